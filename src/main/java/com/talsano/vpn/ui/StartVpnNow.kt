package com.talsano.vpn.ui

import android.content.Intent
import android.widget.Toast
import com.talsano.vpn.R
import com.talsano.vpn.handler.TalsaNoServiceManager
import com.talsano.vpn.liberty.LibertyDiagnosticsLog
import com.talsano.vpn.liberty.LibertyMobileApi
import com.talsano.vpn.liberty.LibertyServerCache
import com.talsano.vpn.util.MessageUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a config for the selected server and starts the VPN service. On failure it resets the
 * UI, opens subscription management or retries once with a better server.
 */
internal suspend fun LibertyDashboardActivity.runStartVpnNow() {
        runCatching {
            val connected = withContext(Dispatchers.IO) {
                LibertyMobileApi.connectServer(this@runStartVpnNow, selectedServerKey)
            }

            // Берём VLESS ссылку, при её отсутствии — subscription_url.
            val vlessUrl = connected.vlessUrl?.trim().orEmpty()
            val subUrl = connected.subscriptionUrl?.trim().orEmpty()
            // The subscription URL is used only when the VLESS link is blank. If both are blank
            // the source is empty and fails the check below.
            val configSource = vlessUrl.ifBlank { subUrl }

            if (!configSource.startsWith("vless://", ignoreCase = true)) {
                throw IllegalStateException("Сервер не вернул VLESS ключ")
            }

            withContext(Dispatchers.Default) {
                TalsaNoServiceManager.applyVlessConfig(configSource, this@runStartVpnNow)
            }
        }.onSuccess {
            LibertyDiagnosticsLog.append(this@runStartVpnNow, "VPN: конфиг получен, запуск сервиса")
            TalsaNoServiceManager.startVService(this@runStartVpnNow)

            MessageUtil.sendMsg2Service(this@runStartVpnNow, 1, "")
            updateVpnStatus()
        }.onFailure { e ->
            // Ловится любой Throwable, включая Error
            val errTrace = e.stackTrace.take(6)
                .joinToString(" <- ") { "${it.className.substringAfterLast('.')}.${it.methodName}:${it.lineNumber}" }
            LibertyDiagnosticsLog.append(
                this@runStartVpnNow,
                "VPN: ошибка подключения: ${e.javaClass.simpleName}: ${e.message.orEmpty().ifBlank { "unknown" }} | at $errTrace",
            )
            // Cleared before updateVpnStatus so the refreshed status no longer shows a connection
            // in progress.
            connecting = false
            stopConnectAnimation()
            updateVpnStatus()
            val message = e.message.orEmpty()
            // 409 = подписка истекла — перенаправляем в управление подпиской
            if (message.contains("HTTP 409") || message.contains("Подписка", ignoreCase = true)) {
                Toast.makeText(
                    this@runStartVpnNow,
                    "Подписка закончилась. Открой «Управление подпиской».",
                    Toast.LENGTH_LONG,
                ).show()
                startActivity(Intent(this@runStartVpnNow, LibertySubscriptionManageActivity::class.java))
            } else {
                // Авто-переключение на лучший сервер при сетевой ошибке подключения
                val isServerError = message.contains("timeout", ignoreCase = true) ||
                    message.contains("connect", ignoreCase = true) ||
                    message.contains("abort", ignoreCase = true) ||
                    message.contains("failed", ignoreCase = true)
                // A server already set to auto_fallback never triggers an automatic switch.
                if (isServerError && selectedServerKey != "auto_fallback") {
                    LibertyDiagnosticsLog.append(
                        this@runStartVpnNow,
                        "VPN: авто-переключение на лучший сервер..."
                    )
                    // bestServerKey() — суспенд
                    val bestKey = runCatching { LibertyServerCache.bestServerKey() }.getOrNull()
                    // Retrying only with a different key stops endless retries when the best
                    // server is the one that just failed.
                    if (bestKey != null && bestKey != selectedServerKey) {
                        val bestName = LibertyServerCache.DEFAULT_SERVERS
                            .find { it.serverKey == bestKey }?.serverName ?: bestKey
                        selectedServerKey = bestKey
                        selectedServerName = bestName
                        // Persisted under server_key so the switched server is kept as the saved
                        // choice.
                        securePrefs.edit().putString("server_key", bestKey).apply()
                        binding.btnServerSwitch.text = normalizeServerName(bestName, bestKey)
                        Toast.makeText(
                            this@runStartVpnNow,
                            "Переключаюсь на $bestName...",
                            Toast.LENGTH_SHORT,
                        ).show()
                        startVpnNow() // повторная попытка
                        // Skips the generic error toast, since the retry reports its own outcome.
                        return
                    }
                }
                Toast.makeText(
                    this@runStartVpnNow,
                    message.ifBlank { getString(R.string.liberty_error_generic) },
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
}
