package app.callbacks;

import com.talsano.vpn.ui.SubSettingActivity;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a SubSettingActivity value on every invoke: mode 0 gives provideBinding, and any other
 * value gives provideViewModel.
 */
public final class SubSettingSupplier implements Function0 {

    public final int mode;

    public SubSettingSupplier(SubSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final SubSettingActivity activity;

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return SubSettingActivity.provideBinding(activity);
            default:
                return SubSettingActivity.provideViewModel(activity);
        }
    }
}
