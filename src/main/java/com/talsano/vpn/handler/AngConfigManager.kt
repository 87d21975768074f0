package com.talsano.vpn.handler

import com.talsano.vpn.dto.ProfileItem
import java.net.URI
import java.net.URLEncoder
import java.util.UUID

object AngConfigManager {
    private const val DEFAULT_SUBSCRIPTION_ID = "__default_subscription__"

    /**
     * Imports every vless:// key of text (keys split by white space) as a server of subId, or of
     * the default subscription when subId is blank. The imported servers go first in its list, so
     * its first server is the latest key; a key imported again keeps its guid and moves up. Without
     * append the subscription's other servers are removed. Both values of the result are the
     * number of imported keys.
     */
    fun importBatchConfig(text: String?, subId: String, append: Boolean): Pair<Int, Int> {
        val subscriptionId = subId.ifBlank { DEFAULT_SUBSCRIPTION_ID }
        // Null or blank text yields only empty tokens, and parseVless rejects those.
        val profiles = text.orEmpty().split(Regex("\\s+")).mapNotNull { parseVless(it, subscriptionId) }
        if (!append) MmkvManager.removeServerViaSubid(subscriptionId)
        val guids = profiles.map { profile ->
            UUID.nameUUIDFromBytes("$subscriptionId ${profile.password}@${profile.server}:${profile.serverPort}".toByteArray()).toString()
                .also { MmkvManager.encodeServerConfig(it, profile) }
        }
        MmkvManager.encodeServerList(subscriptionId, (guids + MmkvManager.decodeServerList(subscriptionId)).distinct())
        return Pair(profiles.size, profiles.size)
    }

    /**
     * vless://id@host:port?params#name; null for any other text or a key without host or port.
     */
    private fun parseVless(key: String, subscriptionId: String): ProfileItem? {
        if (!key.startsWith("vless://", ignoreCase = true)) return null
        val uri = runCatching { URI(key) }.getOrNull() ?: return null
        val host = uri.host ?: return null
        // URI reports -1 when the key has no port, so such keys are dropped.
        if (uri.port <= 0) return null
        return ProfileItem(subscriptionId, uri.fragment ?: host, host, uri.port, uri.userInfo.orEmpty(), uri.rawQuery.orEmpty())
    }

    /**
     * The server as a vless:// key again.
     */
    fun shareConfig(profile: ProfileItem): String = with(profile) {
        "vless://$password@$server:$serverPort" + (if (params.isBlank()) "" else "?$params") +
            "#" + URLEncoder.encode(remarks, "UTF-8").replace("+", "%20")
    }
}
