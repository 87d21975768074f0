/*
 * Drives the main VPN screen. It reads the stored token, server key and routing mode from secure
 * prefs, loads the server list, profile and ping through the API on the IO dispatcher, and shows
 * subscription, ping and connection state. Connecting goes through VpnService.prepare;
 * runStartVpnNow then asks the API for a config, imports it with applyVlessConfig and starts the
 * service through TalsaNoServiceManager. The vpnRunning and connecting flags are shared by every
 * render method: user actions set them locally, and broadcasts handled by uiMessageReceiver
 * correct them. Between onResume and onPause the receiver is registered and statusTicker repeats
 * its refresh; server and routing choices return from picker activities and may trigger a timed
 * reconnect.
 */
package com.talsano.vpn.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.talsano.vpn.R
import com.talsano.vpn.databinding.ActivityLibertyDashboardBinding
import com.talsano.vpn.handler.AngConfigManager
import com.talsano.vpn.handler.TalsaNoServiceManager
import com.talsano.vpn.handler.SettingsManager
import com.talsano.vpn.liberty.LibertyDiagnosticsLog
import com.talsano.vpn.liberty.LibertyMeResult
import com.talsano.vpn.liberty.LibertyMobileApi
import com.talsano.vpn.liberty.LibertySecurePrefs
import com.talsano.vpn.liberty.LibertyServerCache
import com.talsano.vpn.liberty.LibertyServerItem
import com.talsano.vpn.liberty.LibertySessionManager
import com.talsano.vpn.liberty.LibertySubscriptionReminderScheduler
import com.talsano.vpn.util.MessageUtil
import com.talsano.vpn.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LibertyDashboardActivity : AppCompatActivity() {
    internal lateinit var binding: ActivityLibertyDashboardBinding

    /**
     * Created on first access, which happens in onCreate after the activity is attached. It is
     * internal so that the companion's provideState can return it.
     */
    internal val securePrefs by lazy {
        LibertySecurePrefs.get(this)
    }

    /**
     * Main-looper handler that runs statusTicker and the delayed restart in
     * reconnectVpnWithNewSelection, so both touch views on the UI thread.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Read once in onCreate. A null or blank value sends the user to email sign-in, and most
     * network methods return early without it.
     */
    private var token: String? = null
    private var purchaseUrl: String? = null
    /**
     * The defaults match the fallbacks used when prefs hold no value or a blank one.
     * fetchServersAndRefreshUi replaces this key with the first listed server when the list does
     * not contain it.
     */
    internal var selectedServerKey: String = "primary"
    private var routingModeKey: String = "all_vpn"
    /**
     * Display name only. It is updated from the server list or the picker result and passed
     * together with the key to normalizeServerName.
     */
    internal var selectedServerName: String = "Германия"
    private var latestServerItems: List<LibertyServerItem> = emptyList()
    /**
     * Text shown after "Пинг:"; "—" means no positive ping is known.
     */
    private var pingText: String = "—"

    /**
     * vpnRunning wins over connecting in every render. connecting also blocks both pickers, and
     * reconnectAfterSelection stops a second reconnect from being queued while the 1100 ms restart
     * is pending.
     */
    private var vpnRunning = false
    internal var connecting = false
    private var reconnectAfterSelection = false

    /**
     * Guards register and unregister, so onResume and onPause can call them repeatedly.
     */
    private var uiReceiverRegistered = false

    /**
     * Each animator is built only when null and set back to null on stop, so at most one pulse of
     * each kind runs.
     */
    private var logoPulseAnimator: AnimatorSet? = null
    private var togglePulseAnimator: AnimatorSet? = null

    private val vpnPermissionLauncher =
        registerForActivityResult(StartActivityForResult()) { _ ->
            startVpnNow()
        }

    private val serverPickerLauncher =
        registerForActivityResult(StartActivityForResult(), ::onServerPicked)

    /**
     * A blank or missing key is ignored. The key is saved even when it is not in
     * latestServerItems, and in that case the shown name stays the old one. Example: the VPN is
     * running on "primary" and the picker returns another key, so changed is true; the button and
     * ping refresh, then a reconnect starts.
     */
    private fun onServerPicked(result: ActivityResult) {
            if (result.resultCode != RESULT_OK) return

            val key = result.data?.getStringExtra("selected_server").orEmpty()
            if (key.isNotBlank()) {
                val changed = key != selectedServerKey
                selectedServerKey = key
                latestServerItems.firstOrNull { it.serverKey == selectedServerKey }?.let { item ->
                    selectedServerName = item.serverName
                }
                // apply() writes asynchronously; the in-memory field is what the rest of the
                // screen reads.
                securePrefs.edit()
                    .putString("server_key", selectedServerKey)
                    .apply()

                renderServerSwitchButton()
                updateServerPing()
                // Only a running tunnel on a different server is restarted. Picking the same
                // server again only refreshes the ping.
                if (vpnRunning && changed) {
                    reconnectVpnWithNewSelection("Переподключаю VPN к новому серверу…")
                }
            }
        }

    private val routingPickerLauncher =
        registerForActivityResult(StartActivityForResult(), ::onRoutingPicked)

    /**
     * Same flow as onServerPicked, but for the routing mode: save it, rebuild the rulesets with
     * applyRoutingPreset, relabel the button, and restart a running tunnel only when the mode
     * changed.
     */
    private fun onRoutingPicked(result: ActivityResult) {
            if (result.resultCode != RESULT_OK) return

            val key = result.data?.getStringExtra("selected_routing").orEmpty()
            if (key.isNotBlank()) {
                val changed = key != routingModeKey
                routingModeKey = key
                securePrefs.edit()
                    .putString("routing_mode", routingModeKey)
                    .apply()

                applyRoutingPreset()
                renderRoutingModeButton()
                if (vpnRunning && changed) {
                    reconnectVpnWithNewSelection("Применяю новую маршрутизацию…")
                }
            }
        }

    /**
     * "foreign_vpn" maps to preset 4, and every other key, including the default "all_vpn", maps
     * to preset 2. The rulesets are rebuilt from that preset on each call, and applyVlessConfig
     * also calls this before each start.
     */
    private fun applyRoutingPreset() {
        val preset = when (routingModeKey) {
            "foreign_vpn" -> 4
            else -> 2
        }

        SettingsManager.resetRoutingRulesetsFromPresets(this, preset)
    }

    /**
     * Self-rescheduling loop: each run posts itself again 25 000 ms later. onResume posts it and
     * onPause removes the pending run, so it only ticks while the screen is in the foreground. A
     * measure request goes to the service only while the tunnel is up.
     */
    private val statusTicker = object : Runnable {
        override fun run() {
            updateVpnStatus()
            refreshProfile()
            if (vpnRunning) {
                requestVpnMeasure()
            }
            uiHandler.postDelayed(this, 25_000L)
        }
    }

    /**
     * Acts only on the action "com.talsano.action.activity" and reads the int extra "key". A
     * missing key reads as 0, and 0 and any unlisted value are ignored.
     */
    private val uiMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val safeIntent = intent ?: return
            if (safeIntent.action != "com.talsano.action.activity") return

            when (safeIntent.getIntExtra("key", 0)) {
                // These keys mark the tunnel as up, end the connecting state and ask the service
                // for a fresh measurement.
                11, 31 -> {
                    vpnRunning = true
                    connecting = false
                    updateVpnStatus()
                    requestVpnMeasure()
                }

                // These keys mark the tunnel as down. That also stops the logo pulse through
                // stopConnectAnimation and the button pulse through updateVpnStatus.
                12, 32, 41 -> {
                    vpnRunning = false
                    connecting = false
                    stopConnectAnimation()
                    updateVpnStatus()
                }

                // The serializable extra is turned into text. A missing extra gives an empty
                // string, which applyMeasurePayload ignores.
                61 -> {
                    val content = safeIntent.getSerializableExtra("content")?.toString().orEmpty()
                    applyMeasurePayload(content)
                }
            }
        }
    }

    /**
     * Stored state is loaded before the buttons are wired, so the first render already uses the
     * saved server key and routing mode. Blank stored keys fall back to "primary" and "all_vpn".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLibertyDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        token = securePrefs.getString("token", null)
        purchaseUrl = securePrefs.getString("purchase_url", null)
        selectedServerKey = securePrefs.getString("server_key", "primary").orEmpty().ifBlank { "primary" }
        routingModeKey = securePrefs.getString("routing_mode", "all_vpn").orEmpty().ifBlank { "all_vpn" }

        binding.btnToggleVpn.setOnClickListener { onToggleVpn() }
        binding.btnServerSwitch.setOnClickListener { onSwitchServer() }
        binding.btnRoutingMode.setOnClickListener { onRoutingModePick() }
        binding.btnTest.setOnClickListener { onTest() }
        binding.btnRenew.setOnClickListener { onRenew() }

        // Rendering with null shows the fallback values (status "Закончилась", devices 0 / 3)
        // until refreshProfile returns. fetchServersAndRefreshUi returns at once when there is no
        // token.
        renderSubscription(null)
        fetchServersAndRefreshUi()
        renderServerSwitchButton()
        renderRoutingModeButton()
        updateVpnStatus()

        if (!token.isNullOrBlank()) {
            // Напоминания о подписке планируются только при наличии токена
            LibertySubscriptionReminderScheduler.schedule(this)
            refreshProfile()
            updateTrialNoticeVisibility()
        } else {
            // Without a token nothing on this screen can load, so sign-in is opened and this
            // activity is closed.
            startActivity(
                Intent(this, LibertyEmailAuthActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
            )
            finish()
        }
    }

    /**
     * The receiver is registered before the service is messaged, so any broadcast sent in reply
     * can be received. Posting statusTicker also runs one refresh right away.
     */
    override fun onResume() {
        super.onResume()
        registerUiReceiver()
        MessageUtil.sendMsg2Service(this, 1, "")
        uiHandler.post(statusTicker)
        // The direct measurement runs only when no tunnel is up.
        if (!vpnRunning) {
            updateIpDirect()
        }
    }

    /**
     * Undoes onResume. connecting is cleared so the status stops showing progress, but a connect
     * coroutine that was already launched keeps running, because lifecycleScope is only cancelled
     * on destroy.
     */
    override fun onPause() {
        super.onPause()
        uiHandler.removeCallbacks(statusTicker)
        MessageUtil.sendMsg2Service(this, 2, "")
        unregisterUiReceiver()
        connecting = false
        updateTogglePulse()
        stopConnectAnimation()
    }

    /**
     * A disconnect is applied to local state at once instead of waiting for the service broadcast.
     * A connect first checks VPN consent: VpnService.prepare returns an intent only while consent
     * is still needed; otherwise it returns null and the start goes ahead directly.
     */
    private fun onToggleVpn() {
        if (vpnRunning) {
            LibertyDiagnosticsLog.append(this, "VPN: запрос на отключение")
            TalsaNoServiceManager.stopVService(this)
            vpnRunning = false
            connecting = false
            stopConnectAnimation()
            updateVpnStatus()
            return
        }

        LibertyDiagnosticsLog.append(this, "VPN: запрос на подключение")

        val intent = VpnService.prepare(this)
        if (intent != null) {
            vpnPermissionLauncher.launch(intent)
        } else {
            startVpnNow()
        }
    }

    /**
     * The progress bar stays visible for the whole coroutine. Any failure of the IO measurement
     * sets the ping text to "ошибка".
     */
    private fun onTest() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            // сначала всегда тянем актуальные данные сервера (включая host/port для device-ping)
            updateServerPing()

            // updateServerPing only launches its own coroutine and returns. Its result may
            // therefore land after onTestPingAndIp's.
            runCatching { withContext(Dispatchers.IO) { onTestPingAndIp() } }
                .onSuccess { renderPingIp() }
                .onFailure { pingText = "ошибка"; renderPingIp() }
            binding.progress.visibility = View.GONE
        }
    }

    /**
     * The picker is refused while connecting, because a pick could queue a second start. The
     * current key goes out in the "selected_server" extra, the same name the result is read from.
     */
    private fun onSwitchServer() {
        if (connecting) {
            Toast.makeText(this, "Подожди завершения текущего подключения", Toast.LENGTH_SHORT).show()
            return
        }
        serverPickerLauncher.launch(
            Intent(this, LibertyServerPickerActivity::class.java)
                .putExtra("selected_server", selectedServerKey),
        )
    }

    /**
     * Same guard as onSwitchServer; the mode travels in the "selected_routing" extra in both
     * directions.
     */
    private fun onRoutingModePick() {
        if (connecting) {
            Toast.makeText(this, "Подожди завершения текущего подключения", Toast.LENGTH_SHORT).show()
            return
        }
        routingPickerLauncher.launch(
            Intent(this, LibertyRoutingPickerActivity::class.java)
                .putExtra("selected_routing", routingModeKey),
        )
    }

    private fun onRenew() {
        startActivity(Intent(this, LibertySubscriptionManageActivity::class.java))
    }

    /**
     * Runs only when neither a connect nor an earlier reconnect is in progress, so rapid picks
     * cause a single restart. The service is stopped and connecting is set, so the UI shows
     * progress and the pickers stay blocked. After 1100 ms the flag is cleared and startVpnNow
     * runs with the new selection.
     */
    private fun reconnectVpnWithNewSelection(message: String) {
        if (!connecting && !reconnectAfterSelection) {
            reconnectAfterSelection = true
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            TalsaNoServiceManager.stopVService(this)
            vpnRunning = false
            connecting = true
            updateVpnStatus()
            uiHandler.postDelayed({
                reconnectAfterSelection = false
                startVpnNow()
            }, 1100L)
        }
    }

    /**
     * Shows the logo, hides vvConnectAnimation, and starts an endless 1000 ms pulse of 1 -> 1.06
     * -> 1 on both axes, but only if no pulse is already running.
     */
    private fun startConnectAnimation() {
        // Liberty-фишка: анимация пульсации бренд-знака при подключении
        binding.vvConnectAnimation.visibility = View.GONE
        binding.ivLogo.visibility = View.VISIBLE

        if (logoPulseAnimator == null) {
            val scaleX =
                ObjectAnimator.ofFloat(binding.ivLogo, View.SCALE_X, 1f, 1.06f, 1f).apply {
                    duration = 1000L
                    repeatCount = ObjectAnimator.INFINITE
                }
            val scaleY =
                ObjectAnimator.ofFloat(binding.ivLogo, View.SCALE_Y, 1f, 1.06f, 1f).apply {
                    duration = 1000L
                    repeatCount = ObjectAnimator.INFINITE
                }
            logoPulseAnimator = AnimatorSet().apply {
                playTogether(scaleX, scaleY)
                start()
            }
        }
    }

    /**
     * Cancelling an animator leaves the view at its current scale, so the scale is reset to 1
     * afterwards.
     */
    internal fun stopConnectAnimation() {
        logoPulseAnimator?.cancel()
        logoPulseAnimator = null
        binding.ivLogo.scaleX = 1f
        binding.ivLogo.scaleY = 1f
        binding.ivLogo.visibility = View.VISIBLE
        binding.vvConnectAnimation.visibility = View.GONE
    }

    /**
     * Only a null token skips the call; a blank one still fetches. Failures are swallowed and the
     * last rendered subscription stays; the progress bar is hidden either way.
     */
    private fun refreshProfile() {
        if (token == null) return
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            runCatching { withContext(Dispatchers.IO) { fetchProfile() } }
                .onSuccess { applyMe(it) }
            binding.progress.visibility = View.GONE
        }
    }

    /**
     * Saves the purchase URL from the profile, then redraws the subscription and the ping.
     */
    private fun applyMe(profile: LibertyMeResult) {
        purchaseUrl = profile.purchaseUrl
        securePrefs.edit()
            .putString("purchase_url", purchaseUrl)
            .apply()
        renderSubscription(profile)
        renderPingIp()
    }

    /**
     * Splits the payload into trimmed, non-blank lines; blank or whitespace-only content returns
     * early. Whatever the content, the visible result is only a redraw of the current pingText.
     */
    private fun applyMeasurePayload(content: String) {
        if (content.isBlank()) return

        val items = content.lines()
            .map { it.trim() }
            .filter { it.isNotBlank() }

        if (items.isEmpty()) return

        // Строка задержки в скобках пока не выводится; пинг только перерисовывается.
        val delayText = items.firstOrNull { it.startsWith("(") && it.endsWith(")") }
        if (delayText != null) {
            delayText.isBlank()
        }

        renderPingIp()
    }

    /**
     * Every field has a fallback for a null profile or subscription. The status counts as active
     * only when its lowercased value is "active". For the period, a positive remainingSeconds is
     * formatted, e.g. 90 061 -> "1 дн 1 ч 1 мин"; otherwise expiresAtText or "—" is shown.
     */
    private fun renderSubscription(profile: LibertyMeResult?) {
        val sub = profile?.subscription
        val statusRaw = sub?.status?.lowercase()
        val statusText = if (statusRaw == "active") "Активна" else "Закончилась"
        binding.tvAccountStatus.text = "Статус: $statusText"

        val remaining = sub?.remainingSeconds ?: 0
        val periodText = if (remaining > 0) formatRemainingCompact(remaining) else (sub?.expiresAtText ?: "—")
        binding.tvPeriod.text = "Срок: $periodText"

        val devConnected = sub?.devicesConnected ?: 0
        val devLimit = sub?.devicesLimit ?: 3
        binding.tvDevices.text = "Устройства: $devConnected / $devLimit"

        binding.btnRenew.text = getString(R.string.liberty_btn_manage_subscription)

        updateVpnStatus()
        renderPingIp()
    }

    /**
     * Refreshes the server list and the ping, then runs the IO measurement; on failure nothing is
     * redrawn. The two earlier calls launch their own coroutines, so this one does not wait for
     * them.
     */
    private fun updateIpDirect() {
        lifecycleScope.launch {
            fetchServersAndRefreshUi()
            updateServerPing()

            runCatching { withContext(Dispatchers.IO) { fetchDirectIp() } }
                .onSuccess {
                    renderPingIp()
                }
        }
    }

    /**
     * The connecting state and animation are set before the token check. If the token is null or
     * blank they are undone and subscription management opens. Otherwise runStartVpnNow does the
     * network work on lifecycleScope, and connecting stays true until a broadcast or the failure
     * path clears it.
     */
    private fun startVpnNow() {
        connecting = true
        startConnectAnimation()
        updateVpnStatus()
        val t = token
        if (t.isNullOrBlank()) {
            connecting = false
            stopConnectAnimation()
            updateVpnStatus()
            startActivity(Intent(this, LibertySubscriptionManageActivity::class.java))
            return
        }

        lifecycleScope.launch {
            runStartVpnNow()
        }
    }

    /**
     * Falls back to the cached list when the live call fails or returns nothing, and returns
     * without change when both are empty. Only a non-empty live list overwrites the cache. A saved
     * key that is missing from the list is replaced by the list's first server, and that choice is
     * saved.
     */
    private fun fetchServersAndRefreshUi() {
        if (token == null) return

        lifecycleScope.launch {
            val servers =
                runCatching { withContext(Dispatchers.IO) { fetchServersLiveList() } }
                    .getOrNull()
                    .orEmpty()
            val finalServers = servers.ifEmpty { LibertyServerCache.load(this@LibertyDashboardActivity) }

            if (finalServers.isEmpty()) return@launch

            if (servers.isNotEmpty()) {
                LibertyServerCache.save(this@LibertyDashboardActivity, servers)
            }
            latestServerItems = finalServers

            val selected = finalServers.firstOrNull { it.serverKey == selectedServerKey } ?: finalServers.first()
            selectedServerKey = selected.serverKey
            selectedServerName = selected.serverName

            securePrefs.edit()
                .putString("server_key", selectedServerKey)
                .apply()

            renderServerSwitchButton()
            updateServerPing()
        }
    }

    /**
     * Пинг сервера: сначала пробуем замер с устройства до host/port сервера,
     * а если это не удалось — берём pingMs из ответа сервера.
     */
    private fun updateServerPing() {
        // Without a token, the cached pingMs of the selected server is shown. Zero, negative or
        // missing values show "—".
        val currentToken = token
        if (currentToken.isNullOrBlank()) {
            val current = latestServerItems.firstOrNull { it.serverKey == selectedServerKey }
            pingText = current?.pingMs?.takeIf { it > 0 }?.let { "$it мс" } ?: "—"
            renderPingIp()
            return
        }

        // A TCP ping from the device is tried only when the API returned a non-blank host and a
        // port above 0; a null port counts as 0. Example: host set and port null gives no device
        // ping, so pingMs from the response is used, and if that is also null or not positive, "—"
        // is shown.
        lifecycleScope.launch {
            val serverPing =
                runCatching { withContext(Dispatchers.IO) { pingResponse() } }
                    .getOrNull()

            // Сначала пробуем прямой замер с устройства, если известны host/port
            val devicePing =
                if (!serverPing?.host.isNullOrBlank() && serverPing?.port ?: 0 > 0) {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            devicePing(serverPing!!.host!!, serverPing.port!!)
                        }
                    }
                        .getOrNull()
                } else {
                    null
                }

            val resultPing = (devicePing ?: serverPing?.pingMs)
            pingText = resultPing?.takeIf { it > 0 }?.let { "$it мс" } ?: "—"
            renderPingIp()
        }
    }

    private fun renderServerSwitchButton() {
        binding.btnServerSwitch.text = normalizeServerName(selectedServerName, selectedServerKey)
    }

    internal fun normalizeServerName(raw: String, key: String): String {
        return LibertyServerNameFormatter.format(raw, key)
    }

    /**
     * Any key other than "foreign_vpn" gets the all-through-VPN label, matching the default branch
     * of applyRoutingPreset.
     */
    private fun renderRoutingModeButton() {
        binding.btnRoutingMode.text =
            if (routingModeKey == "foreign_vpn") {
                "Маршрутизация: Раздельный VPN\nРФ сайты напрямую, остальное через VPN"
            } else {
                "Маршрутизация: Все через VPN\n(весь трафик через VPN)"
            }
    }

    private fun renderPingIp() {
        binding.tvPingMs.text = "Пинг: $pingText"
    }

    /**
     * Each when checks vpnRunning before connecting, so a running tunnel shows as connected even
     * if connecting is still true. The button, its background and the logo have only two states,
     * running or not, and the connection info block is visible only while running.
     */
    private fun updateVpnStatus() {
        val statusText =
            when {
                vpnRunning -> "Подключено"
                connecting -> "Подключение..."
                else -> "Не подключено"
            }
        binding.tvVpnStatus.text = statusText
        binding.tvVpnStatus.setTextColor(
            when {
                vpnRunning -> 0xFF86EFAC.toInt()
                connecting -> 0xFFFCD34D.toInt()
                else -> 0xFFFDA4AF.toInt()
            },
        )

        val buttonLabel = if (vpnRunning) "Отключить VPN" else "Подключить VPN"
        binding.btnToggleVpn.text = buttonLabel
        binding.btnToggleVpn.setBackgroundResource(
            if (vpnRunning) R.drawable.bg_liberty_disconnect_button else R.drawable.bg_liberty_connect_button,
        )
        binding.ivLogo.setImageResource(
            if (vpnRunning) R.drawable.liberty_logo_golden else R.drawable.liberty_logo_normal,
        )

        binding.layoutConnectionInfo.visibility = if (vpnRunning) View.VISIBLE else View.GONE

        updateTogglePulse()
    }

    /**
     * The pulse runs only while connecting and not yet running. The null check keeps a single 900
     * ms, 1 -> 1.04 -> 1 animator, and stopping resets the button scale that cancel leaves
     * mid-pulse.
     */
    private fun updateTogglePulse() {
        val shouldPulse = connecting && !vpnRunning
        if (shouldPulse) {
            if (togglePulseAnimator == null) {
                val scaleX =
                    ObjectAnimator.ofFloat(binding.btnToggleVpn, View.SCALE_X, 1f, 1.04f, 1f).apply {
                        duration = 900L
                        repeatCount = ObjectAnimator.INFINITE
                    }
                val scaleY =
                    ObjectAnimator.ofFloat(binding.btnToggleVpn, View.SCALE_Y, 1f, 1.04f, 1f).apply {
                        duration = 900L
                        repeatCount = ObjectAnimator.INFINITE
                    }
                togglePulseAnimator = AnimatorSet().apply {
                    playTogether(scaleX, scaleY)
                    start()
                }
            }
        } else {
            togglePulseAnimator?.cancel()
            togglePulseAnimator = null
            binding.btnToggleVpn.scaleX = 1f
            binding.btnToggleVpn.scaleY = 1f
        }
    }

    /**
     * Sends message 6 with empty content to the service. Both callers reach this only while
     * vpnRunning is true.
     */
    private fun requestVpnMeasure() {
        MessageUtil.sendMsg2Service(this, 6, "")
    }

    /**
     * The flag makes repeated calls register the receiver only once; the filter holds the same
     * single action that onReceive checks again.
     */
    private fun registerUiReceiver() {
        if (uiReceiverRegistered) return

        val filter = IntentFilter("com.talsano.action.activity")
        ContextCompat.registerReceiver(this, uiMessageReceiver, filter, Utils.receiverFlags())
        uiReceiverRegistered = true
    }

    /**
     * Any exception from unregistering is swallowed and the flag is cleared anyway, so the next
     * onResume registers again.
     */
    private fun unregisterUiReceiver() {
        if (!uiReceiverRegistered) return
        runCatching { unregisterReceiver(uiMessageReceiver) }
        uiReceiverRegistered = false
    }

    /**
     * Negative input is clamped to 0, giving "0 дн 0 ч 0 мин". Minutes come from the remainder
     * within a full hour, so 3 720 s gives "0 дн 1 ч 2 мин".
     */
    private fun formatRemainingCompact(seconds: Int): String {
        val sec = maxOf(seconds, 0)
        val days = sec / 86_400
        val hours = (sec % 86_400) / 3_600
        val minutes = (sec % 3_600) / 60
        return "$days дн $hours ч $minutes мин"
    }

    private fun updateTrialNoticeVisibility() {
        binding.tvTrialNotice.visibility = View.GONE
    }

    /**
     * The API helpers go through LibertySessionManager.callWithAccessToken, which passes the token
     * to the lambda. pingResponse reads selectedServerKey at the moment it is called.
     */
    private suspend fun fetchProfile() =
        LibertySessionManager.callWithAccessToken(this) { LibertyMobileApi.me(it) }

    private suspend fun fetchServersLiveList() =
        LibertySessionManager.callWithAccessToken(this) { LibertyMobileApi.servers(it) }

    private suspend fun pingResponse() =
                LibertySessionManager.callWithAccessToken(this) { token ->
                    LibertyMobileApi.serverPing(token, selectedServerKey)
                }

    /**
     * Host and port are passed through unchanged on the IO dispatcher.
     */
    private suspend fun devicePing(host: String, port: Int): Int? = withContext(Dispatchers.IO) {
                    LibertyMobileApi.measureTcpPing(host, port)
                }

    /**
     * onTestPingAndIp and fetchDirectIp both call measurePingAndIp on IO. Callers wrap them in
     * another withContext(Dispatchers.IO), which does not switch threads again.
     */
    private suspend fun onTestPingAndIp() = withContext(Dispatchers.IO) {
        LibertyMobileApi.measurePingAndIp()
    }

    private suspend fun fetchDirectIp() = withContext(Dispatchers.IO) {
            LibertyMobileApi.measurePingAndIp()
    }

    /**
     * The given string is sent as the route mode; runStartVpnNow passes selectedServerKey.
     */
    private suspend fun connectRoute(routeMode: String) =
        LibertySessionManager.callWithAccessToken(this) { LibertyMobileApi.connect(it, routeMode) }

    /**
     * Declared as an extension on this class, so this@runStartVpnNow is the activity itself.
     * Everything inside runCatching, the config import included, shares one failure path.
     */
    internal suspend fun LibertyDashboardActivity.runStartVpnNow() {
            runCatching {
                val connected = withContext(Dispatchers.IO) {
                    connectRoute(selectedServerKey)
                }

                // Берём VLESS ссылку, при её отсутствии — subscription_url.
                val vlessUrl = connected.vlessUrl?.trim().orEmpty()
                val subUrl = connected.subscriptionUrl?.trim().orEmpty()
                val configSource = vlessUrl.ifBlank { subUrl }

                if (!configSource.startsWith("vless://", ignoreCase = true)) {
                    throw IllegalStateException("Сервер не вернул VLESS ключ")
                }

                // The import runs on Dispatchers.Default. A zero import count throws there and
                // ends up in onFailure.
                withContext(Dispatchers.Default) {
                    applyVlessConfig(configSource)
                }
            }.onSuccess {
                // connecting is left true here. The status turns to connected only when the
                // service broadcasts one of the running keys.
                LibertyDiagnosticsLog.append(this@runStartVpnNow, "VPN: конфиг получен, запуск сервиса")
                TalsaNoServiceManager.startVService(this@runStartVpnNow)

                MessageUtil.sendMsg2Service(this@runStartVpnNow, 1, "")
                updateVpnStatus()
            }.onFailure { e ->
                // Ловится любой Throwable, включая Error
                val errTrace = e.stackTrace.take(6)
                    .joinToString(" <- ") { "${it.className.substringAfterLast('.')}.${it.methodName}:${it.lineNumber}" }
                // Logs the exception class, its message ("unknown" when blank) and the top six
                // stack frames, each as Class.method:line, joined by " <- ".
                LibertyDiagnosticsLog.append(
                    this@runStartVpnNow,
                    "VPN: ошибка подключения: ${e.javaClass.simpleName}: ${e.message.orEmpty().ifBlank { "unknown" }} | at $errTrace",
                )
                // The connect state and animation are cleared first; then one branch is chosen:
                // subscription redirect, server fallback or plain error toast.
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
                    // A message containing any of the four words, in any case, counts as a network
                    // error, e.g. "connect timed out". The key "auto_fallback" never triggers the
                    // switch.
                    if (isServerError && selectedServerKey != "auto_fallback") {
                        LibertyDiagnosticsLog.append(
                            this@runStartVpnNow,
                            "VPN: авто-переключение на лучший сервер..."
                        )
                        // bestServerKey() — суспенд
                        val bestKey = runCatching { LibertyServerCache.bestServerKey() }.getOrNull()
                        // Retries only when the best key differs from the current one, so a
                        // failure on the best server itself ends with the error toast instead of a
                        // loop. The name is looked up in DEFAULT_SERVERS and falls back to the
                        // key.
                        if (bestKey != null && bestKey != selectedServerKey) {
                            val bestName = LibertyServerCache.DEFAULT_SERVERS
                                .find { it.serverKey == bestKey }?.serverName ?: bestKey
                            selectedServerKey = bestKey
                            selectedServerName = bestName
                            securePrefs.edit().putString("server_key", bestKey).apply()
                            binding.btnServerSwitch.text = normalizeServerName(bestName, bestKey)
                            Toast.makeText(
                                this@runStartVpnNow,
                                "Переключаюсь на $bestName...",
                                Toast.LENGTH_SHORT,
                            ).show()
                            // startVpnNow sets connecting and the animation again and launches a
                            // fresh runStartVpnNow; the return skips the error toast.
                            startVpnNow() // повторная попытка
                            return
                        }
                    }
                    // A blank message shows the generic error string.
                    Toast.makeText(
                        this@runStartVpnNow,
                        message.ifBlank { getString(R.string.liberty_error_generic) },
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
    }

    // Импортирует ключ, применяет пресет маршрутизации и выбирает первый сервер подписки по умолчанию.
    private suspend fun applyVlessConfig(rawUrl: String) {
        // The first value of the returned pair is the number of imported configs. Zero or less
        // throws, and runStartVpnNow treats that as a connect failure.
        val (imported, _) = AngConfigManager.importBatchConfig(rawUrl, "", true)
        if (imported <= 0) throw IllegalStateException("Не удалось импортировать ключ")
        runCatching { applyRoutingPreset() }.onFailure { e ->
            // Сбой пресета не прерывает старт: пишем первые кадры стека в диагностический лог.
            val frames = e.stackTrace.take(4).joinToString(" <- ") { "${it.className.substringAfterLast('.')}.${it.methodName}:${it.lineNumber}" }
            LibertyDiagnosticsLog.append(this, "VPN: applyRoutingPreset сбой (пропущен): ${e.javaClass.simpleName}: ${e.message ?: ""} | at $frames")
        }
        // The first server stored under "__default_subscription__" becomes the selected one; an
        // empty list leaves the selection unchanged.
        val subId = "__default_subscription__"
        val servers = com.talsano.vpn.handler.MmkvManager.decodeServerList(subId)
        servers.firstOrNull()?.let { com.talsano.vpn.handler.MmkvManager.setSelectServer(it) }
    }

    /**
     * Static wrappers that forward to the activity's private handlers; provideState returns the
     * activity's securePrefs.
     */
    companion object {
        // Entry points used by the click listeners and result callbacks
        @JvmStatic
        fun onToggleVpnClick(activity: LibertyDashboardActivity, view: View) = activity.onToggleVpn()

        @JvmStatic
        fun onServerSwitchClick(activity: LibertyDashboardActivity, view: View) = activity.onSwitchServer()

        @JvmStatic
        fun onRoutingModeClick(activity: LibertyDashboardActivity, view: View) = activity.onRoutingModePick()

        @JvmStatic
        fun onTestClick(activity: LibertyDashboardActivity, view: View) = activity.onTest()

        @JvmStatic
        fun onRenewClick(activity: LibertyDashboardActivity, view: View) = activity.onRenew()

        @JvmStatic
        fun onVpnPermissionResult(activity: LibertyDashboardActivity, result: ActivityResult) = activity.startVpnNow()

        @JvmStatic
        fun onServerPickerResult(activity: LibertyDashboardActivity, result: ActivityResult) = activity.onServerPicked(result)

        @JvmStatic
        fun onRoutingPickerResult(activity: LibertyDashboardActivity, result: ActivityResult) = activity.onRoutingPicked(result)

        @JvmStatic
        fun provideState(activity: LibertyDashboardActivity) = activity.securePrefs
    }
}
