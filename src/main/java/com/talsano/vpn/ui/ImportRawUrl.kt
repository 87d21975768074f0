package com.talsano.vpn.ui

import com.talsano.vpn.handler.AngConfigManager
import com.talsano.vpn.handler.MmkvManager

private suspend fun importRawUrl(rawUrl: String) {
    val imported = AngConfigManager.importBatchConfig(rawUrl, "", true)
    // When imported.M is zero or negative, error throws IllegalStateException before any setting
    // is written.
    if (imported.M <= 0) {
        error("Не удалось импортировать ключ")
    }

    MmkvManager.encodeSettings("pref_mode", "VPN")
    MmkvManager.encodeSettings("pref_use_hev_tunnel_v2", false)

    val servers = MmkvManager.decodeServerList("__default_subscription__")
    // An empty default subscription leaves the selected server unchanged.
    if (servers.isNotEmpty()) {
        MmkvManager.setSelectServer(servers.first())
    }
}
