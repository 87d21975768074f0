/*
 * Hosts the settings screen. The activity only places a preference fragment, which inflates
 * pref_settings and hooks handlers to the preferences it finds. Preferences are looked up by key
 * through lazies indexed in KEYS order. Index 0 opens the per-app proxy screen, and indices 1 to 9
 * get change listeners that lead to the companion's handlers, each of which ends in save. save
 * writes the value to MmkvManager and returns true, so the preference library also takes the new
 * value.
 */
package com.talsano.vpn.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import app.callbacks.SettingsFragmentPreferenceListener
import app.callbacks.SettingsFragmentSupplier

import com.talsano.vpn.R
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.handler.SettingsChangeManager

/**
 * The app's settings, kept in MmkvManager's settings.
 */
class SettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is non-null only on recreation, and then the fragment manager has
        // already restored the fragment, so adding a second one is skipped.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SettingsFragment()).commit()
        }
    }

    /**
     * Keeps one lazy per KEYS entry, index for index. A lazy caches its first result, null
     * included.
     */
    class SettingsFragment : PreferenceFragmentCompat() {
        // The preferences of pref_settings, each looked up on first use.
        @Suppress("UNCHECKED_CAST")
        private val preferences = List(KEYS.size) { lazy(SettingsFragmentSupplier(this, it) as () -> Preference?) }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Must run before any lazy in preferences is read. findPreference finds nothing until
            // the resource is inflated, and a null read earlier would stay cached for the
            // fragment's life.
            addPreferencesFromResource(R.xml.pref_settings)
            // The ?. skips the hookup when pref_settings has no preference under that key.
            // Returning true marks the click as handled.
            preferences[0].value?.setOnPreferenceClickListener {
                startActivity(Intent(requireContext(), PerAppProxyActivity::class.java))
                true
            }
            // The nine preferences after the per-app entry store each change themselves.
            for (mode in 0..8) {
                // Offsetting by one pairs loop values 0 to 8 with KEYS[1] through KEYS[9], from
                // pref_mode to pref_vpn_dns. KEYS[10] onward get no change listener from this
                // code.
                preferences[mode + 1].value?.onPreferenceChangeListener = SettingsFragmentPreferenceListener(this, mode)
            }
        }

        companion object {
            /**
             * The order matters. The providers, the lazy list and the listener loop all address
             * keys by index, so inserting or moving a key shifts every later index.
             */
            private val KEYS = arrayOf(
                "pref_per_app_proxy", "pref_mode", "pref_use_hev_tunnel_v2", "pref_local_dns_enabled",
                "pref_fake_dns_enabled", "pref_proxy_sharing_enabled", "pref_socks_port", "pref_auto_update_subscription",
                "pref_auto_update_interval", "pref_vpn_dns", "pref_remote_dns", "pref_domestic_dns",
                "pref_sniffing_enabled", "pref_route_only_enabled", "pref_prefer_ipv6", "pref_mux_enabled",
                "pref_allow_insecure", "pref_speed_enabled", "pref_confirm_remove", "pref_start_scan_immediate",
                "pref_language", "pref_ui_mode_night", "pref_delay_test_url",
            )

            /**
             * Stores a changed value under its preference's key; a running service restarts on it.
             */
            private fun save(preference: Preference, newValue: Any?): Boolean {
                // A Boolean from a switch is stored as a Boolean. Any other value is stored in
                // string form, so a port entered as 10808 is stored as the text "10808", and a
                // null value is passed on as null.
                if (newValue is Boolean) MmkvManager.encodeSettings(preference.key, newValue) else MmkvManager.encodeSettings(preference.key, newValue?.toString())
                SettingsChangeManager.makeRestartService()
                // Returning true tells the preference library to accept the change, so the widget
                // shows the new value as well.
                return true
            }

            /**
             * Each provider finds one preference by its KEYS entry and gives null when
             * pref_settings has no such key.
             */
            @JvmStatic
            fun providePerAppProxyPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[0])

            @JvmStatic
            fun provideModePreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[1])

            @JvmStatic
            fun provideUseHevTunnelV2Preference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[2])

            @JvmStatic
            fun provideLocalDnsEnabledPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[3])

            @JvmStatic
            fun provideFakeDnsEnabledPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[4])

            @JvmStatic
            fun provideProxySharingEnabledPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[5])

            @JvmStatic
            fun provideSocksPortPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[6])

            @JvmStatic
            fun provideAutoUpdateSubscriptionPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[7])

            @JvmStatic
            fun provideAutoUpdateIntervalPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[8])

            @JvmStatic
            fun provideVpnDnsPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[9])

            @JvmStatic
            fun provideRemoteDnsPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[10])

            @JvmStatic
            fun provideDomesticDnsPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[11])

            @JvmStatic
            fun provideSniffingEnabledPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[12])

            @JvmStatic
            fun provideRouteOnlyEnabledPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[13])

            @JvmStatic
            fun providePreferIpv6Preference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[14])

            @JvmStatic
            fun provideMuxEnabledPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[15])

            @JvmStatic
            fun provideAllowInsecurePreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[16])

            @JvmStatic
            fun provideSpeedEnabledPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[17])

            @JvmStatic
            fun provideConfirmRemovePreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[18])

            @JvmStatic
            fun provideStartScanImmediatePreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[19])

            @JvmStatic
            fun provideLanguagePreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[20])

            @JvmStatic
            fun provideUiModeNightPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[21])

            @JvmStatic
            fun provideDelayTestUrlPreference(fragment: SettingsFragment): Preference? = fragment.findPreference(KEYS[22])

            /**
             * Each change handler takes the fragment, the preference and the proposed value, and
             * passes the last two to save. In the shown handlers, only the proxy-sharing one uses
             * the fragment.
             */
            @JvmStatic
            fun onModeChange(fragment: SettingsFragment, preference: Preference, newValue: Any?) = save(preference, newValue)

            @JvmStatic
            fun onUseHevTunnelV2Change(fragment: SettingsFragment, preference: Preference, newValue: Any?) = save(preference, newValue)

            @JvmStatic
            fun onLocalDnsEnabledChange(fragment: SettingsFragment, preference: Preference, newValue: Any?) = save(preference, newValue)

            @JvmStatic
            fun onFakeDnsEnabledChange(fragment: SettingsFragment, preference: Preference, newValue: Any?) = save(preference, newValue)

            /**
             * Proxy sharing opens the proxy to the local network: turning it on warns about that.
             */
            @JvmStatic
            fun onProxySharingEnabledChange(fragment: SettingsFragment, preference: Preference, newValue: Any?): Boolean {
                // Only a Boolean true shows the warning, so switching sharing off saves silently.
                // The toast does not hold back the save that follows.
                if (newValue == true) Toast.makeText(fragment.requireContext(), R.string.toast_warning_pref_proxysharing_short, Toast.LENGTH_LONG).show()
                // The value is stored and the restart is requested whether or not the warning was
                // shown.
                return save(preference, newValue)
            }

            @JvmStatic
            fun onSocksPortChange(fragment: SettingsFragment, preference: Preference, newValue: Any?) = save(preference, newValue)

            @JvmStatic
            fun onAutoUpdateSubscriptionChange(fragment: SettingsFragment, preference: Preference, newValue: Any?) = save(preference, newValue)

            @JvmStatic
            fun onAutoUpdateIntervalChange(fragment: SettingsFragment, preference: Preference, newValue: Any?) = save(preference, newValue)

            @JvmStatic
            fun onVpnDnsChange(fragment: SettingsFragment, preference: Preference, newValue: Any?) = save(preference, newValue)
        }
    }
}
