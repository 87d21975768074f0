/*
 * Checks three view models against MmkvManager storage: changes are written through at once, and a
 * fresh view model or a reload shows what was stored. The per-app test counts changes to one
 * SharedPreferences key to see how often the set really changed. The ruleset and subscription
 * tests compare the view model's list with storage after every step, including out-of-range and
 * move cases.
 */
package com.talsano.vpn.viewmodel

import android.content.Context
import android.content.SharedPreferences
import com.talsano.vpn.dto.RulesetItem
import com.talsano.vpn.dto.SubscriptionItem
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.handler.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewModelsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun perAppSetSavesOncePerChangeAndSurvivesANewViewModel() {
        var saves = 0
        val settings = app.getSharedPreferences("SETTING", Context.MODE_PRIVATE)
        // Counts only real changes to the per-app set key in the "SETTING" preferences.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> if (key == "pref_per_app_proxy_set") saves++ }
        settings.registerOnSharedPreferenceChangeListener(listener)
        val viewModel = PerAppProxyViewModel()
        assertTrue(viewModel.add("a.app"))
        assertFalse(viewModel.add("a.app"))
        viewModel.toggle("b.app")
        viewModel.toggle("a.app")
        assertFalse(viewModel.remove("none.app"))
        // Three changes: adding a.app, toggling b.app in, and toggling a.app out. The duplicate
        // add and the removal of an absent app change nothing.
        assertEquals(3, saves)
        // A new view model reads storage, so it sees only b.app.
        assertEquals(setOf("b.app"), PerAppProxyViewModel().getAll())
        viewModel.clear()
        viewModel.clear()
        // Only the first clear changes anything: {b.app} becomes empty, giving 4.
        assertEquals(4, saves)
        assertEquals(emptySet<String>(), MmkvManager.decodeSettingsStringSet("pref_per_app_proxy_set"))
    }

    @Test
    fun rulesetsReloadSwapAndUpdateInStorage() {
        // The preset with this number yields two rulesets, which the next lines depend on.
        SettingsManager.resetRoutingRulesetsFromPresets(app, 4)
        val viewModel = RoutingSettingsViewModel()
        viewModel.reload()
        val loaded = viewModel.getAll()
        assertEquals(2, loaded.size)
        viewModel.swap(0, 1)
        // swap is persisted immediately, in the new order.
        assertEquals(listOf(loaded[1], loaded[0]), MmkvManager.decodeRoutingRulesets())
        assertEquals(MmkvManager.decodeRoutingRulesets(), viewModel.getAll())
        val edited = RulesetItem(remarks = "edited", outboundTag = "direct")
        viewModel.update(1, edited)
        // Index 2 is past the end of a two-item list, so storage stays as after the first update.
        viewModel.update(2, edited)
        assertEquals(listOf(loaded[1], edited), MmkvManager.decodeRoutingRulesets())
        viewModel.reload()
        assertEquals(MmkvManager.decodeRoutingRulesets(), viewModel.getAll())
    }

    @Test
    fun subscriptionsReloadUpdateMoveAndRemoveInShownOrder() {
        listOf("a", "b", "c").forEach { MmkvManager.encodeSubscription(it, SubscriptionItem(it, "https://$it.example/sub")) }
        val viewModel = SubscriptionsViewModel()
        fun shown() = viewModel.getAll().map { it.guid }
        fun stored() = MmkvManager.decodeSubscriptions().map { it.guid }
        // Acts as a move, not an exchange: "a" leaves position 0 and is inserted at 2, so a, b, c
        // becomes b, c, a.
        viewModel.swap(0, 2)
        assertEquals(listOf("b", "c", "a"), shown())
        assertEquals(shown(), stored())
        viewModel.update("c", SubscriptionItem("renamed", "https://c.example/new"))
        // In the order b, c, a, "c" is at index 1; updating it keeps its place.
        assertEquals("renamed", MmkvManager.decodeSubscriptions()[1].item.remarks)
        assertTrue(viewModel.remove("b"))
        assertEquals(listOf("c", "a"), shown())
        assertEquals(shown(), stored())
        MmkvManager.encodeSubscription("d", SubscriptionItem("d"))
        viewModel.reload()
        // A subscription stored outside the view model appears only after reload, at the end of
        // the stored order.
        assertEquals(listOf("c", "a", "d"), shown())
    }
}
