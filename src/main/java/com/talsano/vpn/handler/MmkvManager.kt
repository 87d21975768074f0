/*
 * Keeps app data as JSON strings in four private SharedPreferences files. MAIN holds each
 * subscription's server list, the selected server, the subscription order, the rulesets and the
 * asset links. SERVER_CONFIG maps server guids to servers, SUB maps subscription ids to
 * subscriptions, and SETTING holds plain settings. Every change goes through write, which commits
 * on the calling thread. Lists are read, changed and written back whole. Everything is reached
 * through TalsaNoApplication.application, so that property must be set before the first call.
 */
package com.talsano.vpn.handler

import android.content.Context
import android.content.SharedPreferences
import com.talsano.vpn.TalsaNoApplication
import com.talsano.vpn.dto.AssetUrlCache
import com.talsano.vpn.dto.ProfileItem
import com.talsano.vpn.dto.RulesetItem
import com.talsano.vpn.dto.SubscriptionCache
import com.talsano.vpn.dto.SubscriptionItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's stored servers, subscriptions, routing rulesets and settings. They are kept in the
 * application's SharedPreferences files and written at once, so they survive a restart.
 */
object MmkvManager {
    private const val ID_MAIN = "MAIN"
    private const val ID_SERVER_CONFIG = "SERVER_CONFIG"
    private const val ID_SUB = "SUB"
    private const val ID_SETTING = "SETTING"
    private const val KEY_SELECTED_SERVER = "SELECTED_SERVER"
    private const val KEY_SUB_IDS = "SUB_IDS"
    private const val KEY_ROUTING_RULESETS = "ROUTING_RULESETS"
    private const val KEY_ASSET_URLS = "ASSET_URLS"

    /**
     * Looked up on every call; Android returns the same SharedPreferences instance for the same
     * name, so the repeated lookup is cheap.
     */
    private fun store(id: String): SharedPreferences =
        TalsaNoApplication.application.getSharedPreferences(id, Context.MODE_PRIVATE)

    private fun write(id: String, action: SharedPreferences.Editor.() -> Unit) {
        // commit, unlike apply, finishes the disk write before returning, so a change survives the
        // process ending right after; the disk work runs on the caller's thread.
        store(id).edit().apply(action).commit()
    }

    /**
     * A null value removes the key, as putString and putStringSet with null do.
     */
    fun encodeSettings(key: String, value: String?) = write(ID_SETTING) { putString(key, value) }

    fun encodeSettings(key: String, value: Boolean) = write(ID_SETTING) { putBoolean(key, value) }

    fun encodeSettings(key: String, value: Set<String>?) = write(ID_SETTING) { putStringSet(key, value) }

    /**
     * The decoders give null, or false for booleans, for a key that was never written.
     */
    fun decodeSettingsString(key: String): String? = store(ID_SETTING).getString(key, null)

    fun decodeSettingsBool(key: String): Boolean = store(ID_SETTING).getBoolean(key, false)

    fun decodeSettingsStringSet(key: String): Set<String>? = store(ID_SETTING).getStringSet(key, null)

    /**
     * The guids of the subscription's servers, in the order they are shown (the latest import
     * first).
     */
    fun decodeServerList(subId: String): MutableList<String> = strings(store(ID_MAIN).getString("SERVER_LIST_$subId", null))

    /**
     * Kept under SERVER_LIST_<subId>, in exactly the order given.
     */
    fun encodeServerList(subId: String, guids: List<String>) =
        write(ID_MAIN) { putString("SERVER_LIST_$subId", JSONArray(guids).toString()) }

    /**
     * Null for an unknown guid; a stored entry that lacks a field makes toProfile throw
     * JSONException.
     */
    fun decodeServerConfig(guid: String): ProfileItem? =
        store(ID_SERVER_CONFIG).getString(guid, null)?.let { JSONObject(it).toProfile() }

    fun encodeServerConfig(guid: String, profile: ProfileItem) =
        write(ID_SERVER_CONFIG) { putString(guid, profile.toJson().toString()) }

    /**
     * Removes every server of the subscription; a selected one among them is unselected.
     */
    fun removeServerViaSubid(subId: String) {
        // Read before anything is removed, so the guids are known for both files.
        val guids = decodeServerList(subId)
        write(ID_SERVER_CONFIG) { guids.forEach(::remove) }
        write(ID_MAIN) {
            remove("SERVER_LIST_$subId")
            // The selection is cleared only when it points into this subscription; a selection in
            // another subscription stays.
            if (getSelectServer() in guids) remove(KEY_SELECTED_SERVER)
        }
    }

    fun getSelectServer(): String? = store(ID_MAIN).getString(KEY_SELECTED_SERVER, null)

    fun setSelectServer(guid: String) = write(ID_MAIN) { putString(KEY_SELECTED_SERVER, guid) }

    /**
     * The ids of the stored subscriptions, in their shown order.
     */
    fun decodeSubsList(): MutableList<String> = strings(store(ID_MAIN).getString(KEY_SUB_IDS, null))

    fun encodeSubsList(subIds: List<String>) = write(ID_MAIN) { putString(KEY_SUB_IDS, JSONArray(subIds).toString()) }

    /**
     * An id whose entry is missing from SUB is skipped.
     */
    fun decodeSubscriptions(): List<SubscriptionCache> = decodeSubsList().mapNotNull { subId ->
        store(ID_SUB).getString(subId, null)?.let { SubscriptionCache(subId, JSONObject(it).toSubscription()) }
    }

    /**
     * Stores the subscription under subId; a new id goes last in the shown order.
     */
    fun encodeSubscription(subId: String, item: SubscriptionItem) {
        write(ID_SUB) { putString(subId, item.toJson().toString()) }
        val subIds = decodeSubsList()
        // An id that is already listed keeps its place, so storing it again only updates the
        // entry.
        if (subId !in subIds) encodeSubsList(subIds + subId)
    }

    fun removeSubscription(subId: String) {
        write(ID_SUB) { remove(subId) }
        // minus drops one occurrence, and encodeSubscription never adds a second; the
        // subscription's servers stay until removeServerViaSubid runs.
        encodeSubsList(decodeSubsList() - subId)
    }

    /**
     * Null until rulesets were stored.
     */
    fun decodeRoutingRulesets(): MutableList<RulesetItem>? = store(ID_MAIN).getString(KEY_ROUTING_RULESETS, null)
        ?.let { json -> JSONArray(json).let { array -> MutableList(array.length()) { array.getJSONObject(it).toRuleset() } } }

    /**
     * Replaces the whole list; the service builds its rules from it in this order.
     */
    fun encodeRoutingRulesets(rulesets: List<RulesetItem>) =
        write(ID_MAIN) { putString(KEY_ROUTING_RULESETS, JSONArray(rulesets.map { it.toJson() }).toString()) }

    /**
     * Empty, never null, when no links were stored.
     */
    fun decodeAssetUrls(): List<AssetUrlCache> = store(ID_MAIN).getString(KEY_ASSET_URLS, null)
        ?.let { json -> JSONArray(json).let { array -> List(array.length()) { array.getJSONObject(it).toAssetUrl() } } }.orEmpty()

    /**
     * Stores the link in place of the one with its guid, or last when it is new.
     */
    fun encodeAssetUrl(asset: AssetUrlCache) {
        val assets = decodeAssetUrls().toMutableList()
        // With stored guids a and b, an asset with guid b gives index 1 and is replaced in place;
        // one with guid c gives -1 and is appended.
        val index = assets.indexOfFirst { it.guid == asset.guid }
        if (index >= 0) assets[index] = asset else assets += asset
        encodeAssetUrls(assets)
    }

    fun removeAssetUrl(guid: String) = encodeAssetUrls(decodeAssetUrls().filter { it.guid != guid })

    private fun encodeAssetUrls(assets: List<AssetUrlCache>) =
        write(ID_MAIN) { putString(KEY_ASSET_URLS, JSONArray(assets.map { it.toJson() }).toString()) }

    /**
     * A missing key gives a new empty mutable list, which callers can add to and write back.
     */
    private fun strings(json: String?): MutableList<String> = json?.let { JSONArray(it).strings() } ?: mutableListOf()

    private fun JSONArray.strings(): MutableList<String> = MutableList(length()) { getString(it) }

    private fun ProfileItem.toJson() = JSONObject().put("subscriptionId", subscriptionId).put("remarks", remarks)
        .put("server", server).put("serverPort", serverPort).put("password", password).put("params", params)

    private fun JSONObject.toProfile() = ProfileItem(
        getString("subscriptionId"), getString("remarks"), getString("server"), getInt("serverPort"), getString("password"),
        getString("params"),
    )

    private fun SubscriptionItem.toJson() = JSONObject().put("remarks", remarks).put("url", url).put("enabled", enabled)

    private fun JSONObject.toSubscription() = SubscriptionItem(getString("remarks"), getString("url"), getBoolean("enabled"))

    /**
     * domain and ip are stored as JSON arrays because toRuleset reads them back with getJSONArray.
     */
    private fun RulesetItem.toJson() = JSONObject().put("remarks", remarks).put("outboundTag", outboundTag)
        .put("domain", JSONArray(domain)).put("ip", JSONArray(ip)).put("port", port).put("enabled", enabled).put("locked", locked)

    private fun JSONObject.toRuleset() = RulesetItem(
        getString("remarks"), getString("outboundTag"), getJSONArray("domain").strings(), getJSONArray("ip").strings(),
        getString("port"), getBoolean("enabled"), getBoolean("locked"),
    )

    private fun AssetUrlCache.toJson() = JSONObject().put("guid", guid).put("remarks", remarks).put("url", url)

    private fun JSONObject.toAssetUrl() = AssetUrlCache(getString("guid"), getString("remarks"), getString("url"))
}
