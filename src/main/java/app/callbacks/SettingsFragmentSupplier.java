package app.callbacks;

import com.talsano.vpn.ui.SettingsActivity;

import kotlin.jvm.functions.Function0;

/**
 * Twenty-three suppliers for SettingsFragment behind one class. It holds the fragment, not the
 * activity, and the mode chooses lazyValueN. Nothing is cached, so each invoke calls the fragment
 * again.
 */
public final class SettingsFragmentSupplier implements Function0 {

    public final int mode;

    public SettingsFragmentSupplier(SettingsActivity.SettingsFragment settingsFragment, int mode) {
        this.mode = mode;
        this.fragment = settingsFragment;
    }

    public final SettingsActivity.SettingsFragment fragment;

    @Override
    public final Object invoke() {
        // Modes 0 to 21 return the same-numbered supplier; 22 and every out-of-range value return
        // lazyValue22. A new supplier needs a case 22 added before default.
        switch (mode) {
            case 0:
                return SettingsActivity.SettingsFragment.lazyValue0(fragment);
            case 1:
                return SettingsActivity.SettingsFragment.lazyValue1(fragment);
            case 2:
                return SettingsActivity.SettingsFragment.lazyValue2(fragment);
            case 3:
                return SettingsActivity.SettingsFragment.lazyValue3(fragment);
            case 4:
                return SettingsActivity.SettingsFragment.lazyValue4(fragment);
            case 5:
                return SettingsActivity.SettingsFragment.lazyValue5(fragment);
            case 6:
                return SettingsActivity.SettingsFragment.lazyValue6(fragment);
            case 7:
                return SettingsActivity.SettingsFragment.lazyValue7(fragment);
            case 8:
                return SettingsActivity.SettingsFragment.lazyValue8(fragment);
            case 9:
                return SettingsActivity.SettingsFragment.lazyValue9(fragment);
            case 10:
                return SettingsActivity.SettingsFragment.lazyValue10(fragment);
            case 11:
                return SettingsActivity.SettingsFragment.lazyValue11(fragment);
            case 12:
                return SettingsActivity.SettingsFragment.lazyValue12(fragment);
            case 13:
                return SettingsActivity.SettingsFragment.lazyValue13(fragment);
            case 14:
                return SettingsActivity.SettingsFragment.lazyValue14(fragment);
            case 15:
                return SettingsActivity.SettingsFragment.lazyValue15(fragment);
            case 16:
                return SettingsActivity.SettingsFragment.lazyValue16(fragment);
            case 17:
                return SettingsActivity.SettingsFragment.lazyValue17(fragment);
            case 18:
                return SettingsActivity.SettingsFragment.lazyValue18(fragment);
            case 19:
                return SettingsActivity.SettingsFragment.lazyValue19(fragment);
            case 20:
                return SettingsActivity.SettingsFragment.lazyValue20(fragment);
            case 21:
                return SettingsActivity.SettingsFragment.lazyValue21(fragment);
            default:
                return SettingsActivity.SettingsFragment.lazyValue22(fragment);
        }
    }
}
