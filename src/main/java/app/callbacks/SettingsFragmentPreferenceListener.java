package app.callbacks;

import androidx.preference.Preference;

import com.talsano.vpn.ui.SettingsActivity;

/**
 * Preference listener for SettingsFragment, with the mode selecting one of nine onPreferenceChange
 * handlers.
 */
public final class SettingsFragmentPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final int mode;

    public SettingsFragmentPreferenceListener(SettingsActivity.SettingsFragment settingsFragment, int mode) {
        this.mode = mode;
        this.fragment = settingsFragment;
    }

    public final SettingsActivity.SettingsFragment fragment;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Modes 0 to 7 match their number; 8 and every other value use onPreferenceChange8.
        switch (mode) {
            case 0:
                return SettingsActivity.SettingsFragment.onPreferenceChange0(fragment, preference, newValue);
            case 1:
                return SettingsActivity.SettingsFragment.onPreferenceChange1(fragment, preference, newValue);
            case 2:
                return SettingsActivity.SettingsFragment.onPreferenceChange2(fragment, preference, newValue);
            case 3:
                return SettingsActivity.SettingsFragment.onPreferenceChange3(fragment, preference, newValue);
            case 4:
                return SettingsActivity.SettingsFragment.onPreferenceChange4(fragment, preference, newValue);
            case 5:
                return SettingsActivity.SettingsFragment.onPreferenceChange5(fragment, preference, newValue);
            case 6:
                return SettingsActivity.SettingsFragment.onPreferenceChange6(fragment, preference, newValue);
            case 7:
                return SettingsActivity.SettingsFragment.onPreferenceChange7(fragment, preference, newValue);
            default:
                return SettingsActivity.SettingsFragment.onPreferenceChange8(fragment, preference, newValue);
        }
    }
}
