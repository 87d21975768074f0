/*
 * Edits the stored routing rulesets and the subscription order through MmkvManager: it reads a
 * list, changes it and writes it back whole. Swapping or saving a ruleset does nothing until a
 * ruleset list has been stored, for example by a preset, because the read returns null until then.
 */
package com.talsano.vpn.handler

import android.content.Context
import com.talsano.vpn.dto.RulesetItem
import java.util.Collections

object SettingsManager {
    /**
     * Its port range 0-65535 covers every port, so the rule matches all traffic.
     */
    private val allThroughVpn = RulesetItem(remarks = "Весь трафик через VPN", outboundTag = "proxy", port = "0-65535")

    /**
     * Replaces the stored routing rulesets with a preset: 4 sends only foreign sites through the
     * VPN (Russian sites and local addresses go direct); 2, as any other value, sends all traffic
     * through it.
     */
    fun resetRoutingRulesetsFromPresets(context: Context, preset: Int) {
        // The direct rule is listed before the all-traffic rule, and the service passes the
        // rulesets on in this order.
        val rulesets = when (preset) {
            4 -> listOf(
                RulesetItem(
                    remarks = "РФ сайты напрямую",
                    outboundTag = "direct",
                    domain = listOf("geosite:category-ru", "domain:ru", "domain:su", "domain:xn--p1ai"),
                    ip = listOf("geoip:ru", "geoip:private"),
                ),
                allThroughVpn.copy(remarks = "Остальное через VPN"),
            )
            else -> listOf(allThroughVpn)
        }
        MmkvManager.encodeRoutingRulesets(rulesets)
    }

    fun swapRoutingRuleset(from: Int, to: Int) {
        val rulesets = MmkvManager.decodeRoutingRulesets() ?: return
        // Both indexes must lie within the list, or Collections.swap throws
        // IndexOutOfBoundsException.
        Collections.swap(rulesets, from, to)
        MmkvManager.encodeRoutingRulesets(rulesets)
    }

    fun saveRoutingRuleset(index: Int, item: RulesetItem) {
        val rulesets = MmkvManager.decodeRoutingRulesets() ?: return
        rulesets[index] = item
        MmkvManager.encodeRoutingRulesets(rulesets)
    }

    /**
     * Removes the subscription with its servers; the default subscription, which has no stored
     * entry, loses just its servers.
     */
    fun removeSubscriptionWithDefault(subId: String) {
        MmkvManager.removeSubscription(subId)
        MmkvManager.removeServerViaSubid(subId)
    }

    /**
     * Moves the subscription at from to the place to, as SubscriptionsViewModel.swap does with
     * its list.
     */
    fun swapSubscriptions(from: Int, to: Int) {
        val subIds = MmkvManager.decodeSubsList()
        // A move, not a swap: from 0 to 2 on [a, b, c] removes a, leaving [b, c], then inserts it
        // at 2, giving [b, c, a].
        subIds.add(to, subIds.removeAt(from))
        MmkvManager.encodeSubsList(subIds)
    }
}
