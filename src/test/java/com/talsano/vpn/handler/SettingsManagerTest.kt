/*
 * Checks that resetting routing rulesets from a preset replaces the stored list. Preset 2 leaves a
 * single proxy ruleset. Preset 4 leaves a direct ruleset for two geoip ranges followed by a proxy
 * ruleset.
 */
package com.talsano.vpn.handler

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsManagerTest {
    @Test
    fun preset2SendsAllThroughTheVpnAndPreset4OnlyForeignSites() {
        SettingsManager.resetRoutingRulesetsFromPresets(ApplicationProvider.getApplicationContext(), 2)
        assertEquals(listOf("proxy"), MmkvManager.decodeRoutingRulesets()!!.map { it.outboundTag })

        // Applying a second preset replaces the first preset's rulesets instead of adding to them,
        // as the two-item list shows.
        SettingsManager.resetRoutingRulesetsFromPresets(ApplicationProvider.getApplicationContext(), 4)
        val rulesets = MmkvManager.decodeRoutingRulesets()!!
        assertEquals(listOf("direct", "proxy"), rulesets.map { it.outboundTag })
        assertEquals(listOf("geoip:ru", "geoip:private"), rulesets.first().ip)
    }
}
