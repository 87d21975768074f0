/*
 * Forwards a preference change to a static handler on SettingsFragment, passing the fragment, the
 * changed preference and the proposed value, and returns the handler's boolean unchanged. Under
 * the Preference contract, true lets the new value be saved and false rejects it, so each handler
 * decides whether its change sticks.
 */
package app.callbacks;

import androidx.preference.Preference;

import com.talsano.vpn.ui.SettingsActivity;

/**
 * Preference listener for SettingsFragment, with the mode selecting one of nine preference change
 * handlers.
 */
public final class SettingsFragmentPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final int mode;

    /**
     * The fragment is held rather than its activity, because every handler lives on
     * SettingsFragment.
     */
    public SettingsFragmentPreferenceListener(SettingsActivity.SettingsFragment settingsFragment, int mode) {
        this.mode = mode;
        this.fragment = settingsFragment;
    }

    public final SettingsActivity.SettingsFragment fragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Modes 0 to 7 have their own handler; 8 and every other value use onVpnDnsChange.
        switch (mode) {
            // These case numbers differ from SettingsFragmentSupplier's. There, mode 1 gives the
            // mode preference; here, mode 0 handles its change. A mode number from one class
            // therefore cannot be reused in the other.
            case 0:
                return SettingsActivity.SettingsFragment.onModeChange(fragment, preference, newValue);
            case 1:
                return SettingsActivity.SettingsFragment.onUseHevTunnelV2Change(fragment, preference, newValue);
            case 2:
                return SettingsActivity.SettingsFragment.onLocalDnsEnabledChange(fragment, preference, newValue);
            case 3:
                return SettingsActivity.SettingsFragment.onFakeDnsEnabledChange(fragment, preference, newValue);
            case 4:
                return SettingsActivity.SettingsFragment.onProxySharingEnabledChange(fragment, preference, newValue);
            case 5:
                return SettingsActivity.SettingsFragment.onSocksPortChange(fragment, preference, newValue);
            case 6:
                return SettingsActivity.SettingsFragment.onAutoUpdateSubscriptionChange(fragment, preference, newValue);
            case 7:
                return SettingsActivity.SettingsFragment.onAutoUpdateIntervalChange(fragment, preference, newValue);
            default:
                return SettingsActivity.SettingsFragment.onVpnDnsChange(fragment, preference, newValue);
        }
    }
}
