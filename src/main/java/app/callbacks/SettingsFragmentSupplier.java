/*
 * Lets code that takes a Kotlin no-argument function read SettingsFragment preferences lazily, one
 * preference per instance. The mode and fragment are final, so an instance always yields the same
 * preference from the same fragment.
 */
package app.callbacks;

import com.talsano.vpn.ui.SettingsActivity;

import kotlin.jvm.functions.Function0;

/**
 * Twenty-three suppliers for SettingsFragment behind one class. It holds the fragment, not the
 * activity, and the mode chooses which preference is looked up. Nothing is cached, so each
 * invoke calls the fragment again.
 */
public final class SettingsFragmentSupplier implements Function0 {

    public final int mode;

    /**
     * No range check is made, so a mode of 23 or -1 is accepted and behaves like 22.
     */
    public SettingsFragmentSupplier(SettingsActivity.SettingsFragment settingsFragment, int mode) {
        this.mode = mode;
        this.fragment = settingsFragment;
    }

    public final SettingsActivity.SettingsFragment fragment;

    /**
     * The value comes back as Object, and callers cast it to the preference type they expect. A
     * wrong mode surfaces only there, as a failed cast or the wrong preference.
     */
    @Override
    public final Object invoke() {
        // Modes 0 to 21 return their own supplier; 22 and every out-of-range value return
        // provideDelayTestUrlPreference. A new supplier needs a case 22 added before default.
        switch (mode) {
            case 0:
                // Mode 0, the per-app proxy preference, has no change handler in
                // SettingsFragmentPreferenceListener. Modes 1 to 9 here line up with that
                // listener's modes 0 to 8, each one lower there. For example, mode 6 here gives
                // the socks port preference, while mode 5 in the listener handles its change.
                return SettingsActivity.SettingsFragment.providePerAppProxyPreference(fragment);
            case 1:
                return SettingsActivity.SettingsFragment.provideModePreference(fragment);
            case 2:
                return SettingsActivity.SettingsFragment.provideUseHevTunnelV2Preference(fragment);
            case 3:
                return SettingsActivity.SettingsFragment.provideLocalDnsEnabledPreference(fragment);
            case 4:
                return SettingsActivity.SettingsFragment.provideFakeDnsEnabledPreference(fragment);
            case 5:
                return SettingsActivity.SettingsFragment.provideProxySharingEnabledPreference(fragment);
            case 6:
                return SettingsActivity.SettingsFragment.provideSocksPortPreference(fragment);
            case 7:
                return SettingsActivity.SettingsFragment.provideAutoUpdateSubscriptionPreference(fragment);
            case 8:
                return SettingsActivity.SettingsFragment.provideAutoUpdateIntervalPreference(fragment);
            case 9:
                return SettingsActivity.SettingsFragment.provideVpnDnsPreference(fragment);
            case 10:
                // From mode 10 on, none of these preferences has a handler in
                // SettingsFragmentPreferenceListener.
                return SettingsActivity.SettingsFragment.provideRemoteDnsPreference(fragment);
            case 11:
                return SettingsActivity.SettingsFragment.provideDomesticDnsPreference(fragment);
            case 12:
                return SettingsActivity.SettingsFragment.provideSniffingEnabledPreference(fragment);
            case 13:
                return SettingsActivity.SettingsFragment.provideRouteOnlyEnabledPreference(fragment);
            case 14:
                return SettingsActivity.SettingsFragment.providePreferIpv6Preference(fragment);
            case 15:
                return SettingsActivity.SettingsFragment.provideMuxEnabledPreference(fragment);
            case 16:
                return SettingsActivity.SettingsFragment.provideAllowInsecurePreference(fragment);
            case 17:
                return SettingsActivity.SettingsFragment.provideSpeedEnabledPreference(fragment);
            case 18:
                return SettingsActivity.SettingsFragment.provideConfirmRemovePreference(fragment);
            case 19:
                return SettingsActivity.SettingsFragment.provideStartScanImmediatePreference(fragment);
            case 20:
                return SettingsActivity.SettingsFragment.provideLanguagePreference(fragment);
            case 21:
                return SettingsActivity.SettingsFragment.provideUiModeNightPreference(fragment);
            default:
                return SettingsActivity.SettingsFragment.provideDelayTestUrlPreference(fragment);
        }
    }
}
