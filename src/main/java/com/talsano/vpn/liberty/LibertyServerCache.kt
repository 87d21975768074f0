/*
 * Caches the last server list as a JSON array in its own preferences file, and picks the best
 * known server by measuring a TCP ping to each fixed host. save and load round-trip the key, the
 * name and an optional ping.
 */
package com.talsano.vpn.liberty

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Последний полученный список серверов (для работы без API) и известные адреса серверов для
 * замера пинга с устройства.
 */
object LibertyServerCache {

    private const val PREFS_NAME = "liberty_server_cache"
    private const val KEY_SERVERS = "servers"

    val DEFAULT_SERVERS: List<LibertyServerItem> = listOf(
        LibertyServerItem("primary", "Германия", null),
        LibertyServerItem("secondary", "Финляндия", null),
    )

    // Ключ сервера -> host и порт для TCP-замера.
    val SERVER_HOSTS: Map<String, Pair<String, Int>> = mapOf(
        "primary" to ("de.vpn-node.example" to 443),
        "secondary" to ("fi.vpn-node.example" to 443),
    )

    fun save(context: Context, servers: List<LibertyServerItem>) {
        val array = JSONArray()
        servers.forEach {
            // put with a null ping removes the key, which is why load checks has before it calls
            // getInt.
            array.put(JSONObject().put("serverKey", it.serverKey).put("serverName", it.serverName).put("pingMs", it.pingMs))
        }
        // apply writes to disk in the background; a load right after still sees the new list from
        // memory.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_SERVERS, array.toString())
            .apply()
    }

    /** Empty when nothing was saved yet. */
    fun load(context: Context): List<LibertyServerItem> {
        // A stored text that is not a valid JSON array makes JSONArray throw JSONException.
        val text = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_SERVERS, null)
            ?: return emptyList()
        val array = JSONArray(text)
        return (0 until array.length()).map { index ->
            val item = array.getJSONObject(index)
            LibertyServerItem(
                item.getString("serverKey"),
                item.getString("serverName"),
                if (item.has("pingMs")) item.getInt("pingMs") else null,
            )
        }
    }

    /** The key of the server with the lowest measured ping, or null when none answers. */
    suspend fun bestServerKey(): String? = withContext(Dispatchers.IO) {
        // Hosts are measured one after another on the IO dispatcher. A host with no answer gives a
        // null ping and drops out, and on a tie the first host in map order wins.
        SERVER_HOSTS.mapNotNull { (key, target) ->
            LibertyMobileApi.measureTcpPing(target.first, target.second)?.let { key to it }
        }.minByOrNull { it.second }?.first
    }
}
