package com.talsano.vpn.ui

import com.talsano.vpn.handler.AngConfigManager
import com.talsano.vpn.liberty.LibertyDiagnosticsLog

// Импортирует ключ, применяет пресет маршрутизации и выбирает первый сервер подписки по умолчанию.
private suspend fun LibertyDashboardActivity.startVpnNow(rawUrl: String) {
    val (imported, _) = AngConfigManager.importBatchConfig(rawUrl, "", true)
    // A zero or negative count aborts before routing or server selection happens.
    if (imported <= 0) throw IllegalStateException("Не удалось импортировать ключ")
    // Preset failures are caught, so a successful import still reaches server selection.
    runCatching { applyRoutingPreset() }.onFailure { e ->
        // Сбой пресета не прерывает старт: пишем первые кадры стека в диагностический лог.
        val frames = e.stackTrace.take(4).joinToString(" <- ") { "${it.className.substringAfterLast('.')}.${it.methodName}:${it.lineNumber}" }
        LibertyDiagnosticsLog.append(this, "VPN: applyRoutingPreset сбой (пропущен): ${e.javaClass.simpleName}: ${e.message ?: ""} | at $frames")
    }
    val subId = "__default_subscription__"
    val servers = com.talsano.vpn.handler.MmkvManager.decodeServerList(subId)
    // An empty list leaves the current selection unchanged.
    servers.firstOrNull()?.let { com.talsano.vpn.handler.MmkvManager.setSelectServer(it) }
}
