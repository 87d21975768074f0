/*
 * Sign-in screen that first requires consent, then either jumps straight to the dashboard or
 * offers PIN sign-in, a trial start and device binding. Both sign-in paths call the API on the IO
 * dispatcher inside lifecycleScope and store the returned tokens in LibertySecurePrefs. They then
 * go through importKey, which fetches a VLESS key, imports it and selects a server. Any exception
 * in that chain ends in the onFailure branch, which shows the error text. setLoading turns the
 * spinner on and disables the three buttons before a request and restores them in both result
 * branches.
 */
package com.talsano.vpn.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.talsano.vpn.R
import com.talsano.vpn.databinding.ActivityLibertyAuthBinding
import com.talsano.vpn.handler.AngConfigManager
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.liberty.LibertyAuthResult
import com.talsano.vpn.liberty.LibertyDiagnosticsLog
import com.talsano.vpn.liberty.LibertyMobileApi
import com.talsano.vpn.liberty.LibertySecurePrefs
import com.talsano.vpn.liberty.LibertySubscriptionReminderScheduler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LibertyAuthActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLibertyAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLibertyAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The consent check runs before any prefs are read, and finish() removes this screen so
        // Back does not return to it without consent.
        if (!LibertyConsentActivity.isConsentAccepted(this)) {
            startActivity(Intent(this, LibertyConsentActivity::class.java))
            finish()
            return
        }

        val prefs = LibertySecurePrefs.get(this)
        val token = prefs.getString("token", null)
        val savedTelegramId = prefs.getString("tg_id", "").orEmpty()
        binding.etTelegramId.setText(savedTelegramId)
        // Both conditions are required. A login with an inactive subscription saves a token but
        // imports no servers, so on the next launch the user stays on this screen instead of
        // skipping to the dashboard.
        if (!token.isNullOrBlank() && hasAnyServer()) {
            openDashboard()
            return
        }

        binding.btnContinue.setOnClickListener { doAuthAndImport() }
        binding.btnStartTrial.setOnClickListener { doStartTrialAndImport() }
        binding.btnBindDevice.setOnClickListener {
            startActivity(Intent(this, LibertyDeviceBindActivity::class.java))
        }
    }

    private fun doAuthAndImport() {
        val tgIdText = binding.etTelegramId.text?.toString()?.trim().orEmpty()
        // The PIN is trimmed and uppercased before sending, so "ab12" is sent as "AB12". The
        // Telegram ID field may be left empty.
        val pin = binding.etCode.text?.toString()?.trim()?.uppercase().orEmpty()
        if (pin.isBlank()) {
            binding.tvError.text = "Введите PIN-код из бота"
            return
        }
        // Invalid or non-positive input becomes null rather than an error: "abc", "0" and "-5" all
        // give null, while "12345" gives 12345. Auth is still attempted with a null ID.
        val tgId = tgIdText.toLongOrNull()?.takeIf { it > 0 }

        setLoading(true)
        binding.tvError.text = ""
        binding.tvStatus.text = getString(R.string.liberty_status_auth)
        lifecycleScope.launch {
            runCatching {
                LibertyDiagnosticsLog.append(this@LibertyAuthActivity, "Auth: попытка входа по Telegram ID")
                val auth = withContext(Dispatchers.IO) { LibertyMobileApi.auth(tgId, pin) }
                // Any exception from auth, the prefs write or the key import lands in onFailure
                // below. An inactive subscription returns normally and so takes the success path.
                saveSessionAndImport(this@LibertyAuthActivity, auth, tgId)
            }.onSuccess {
                LibertyDiagnosticsLog.append(this@LibertyAuthActivity, "Auth: успешный вход")
                LibertySubscriptionReminderScheduler.schedule(this@LibertyAuthActivity)
                setLoading(false)
                binding.tvStatus.text = "Авторизация выполнена."
                openDashboard()
            }.onFailure {
                // The exception message is shown to the user as it is. Only a blank message falls
                // back to the generic string resource.
                val message = it.message.orEmpty()
                LibertyDiagnosticsLog.append(this@LibertyAuthActivity, "Auth: ошибка входа: ${message.ifBlank { "unknown" }}")
                setLoading(false)
                binding.tvStatus.text = ""
                binding.tvError.text = message.ifBlank { getString(R.string.liberty_error_generic) }
            }
        }
    }

    private fun doStartTrialAndImport() {
        // The lookup is wrapped so that an exception or a null ID both become an empty string.
        // That empty string is then rejected by the blank check below.
        val androidId = runCatching {
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull().orEmpty()
        if (androidId.isBlank()) {
            binding.tvError.text = "Не удалось определить устройство. Включи Google Services и попробуй снова."
            return
        }
        setLoading(true)
        binding.tvError.text = ""
        binding.tvStatus.text = "Запускаю тест на 3 дня и импортирую ключ…"
        lifecycleScope.launch {
            // Set when the trial subscription came back inactive
            var trialExpired = false
            runCatching {
                LibertyDiagnosticsLog.append(this@LibertyAuthActivity, "Trial: запуск из экрана входа")
                val trial = withContext(Dispatchers.IO) { LibertyMobileApi.startTrial(androidId) }
                // Tokens are stored before the status check, so even an expired trial leaves a
                // session for the subscription screen. tg_id is not written on this path.
                LibertySecurePrefs.get(this@LibertyAuthActivity).edit()
                    .putString("token", trial.token)
                    .putString("refresh_token", trial.refreshToken)
                    .putString("purchase_url", trial.purchaseUrl)
                    .apply()

                // The safe calls give null when subscription or status is missing, and
                // null.equals("active") is false, so that case counts as inactive. "ACTIVE"
                // lowercases to "active" and counts as active.
                val active = trial.subscription?.status?.lowercase().equals("active")
                trialExpired = !active
                if (active) {
                    // If importKey throws, the flow fails even though the tokens above are already
                    // saved.
                    importKey(trial.token)
                }
            }.onSuccess {
                LibertyDiagnosticsLog.append(this@LibertyAuthActivity, "Trial: активирован из экрана входа")
                LibertySubscriptionReminderScheduler.schedule(this@LibertyAuthActivity)
                setLoading(false)
                if (!trialExpired) {
                    binding.tvStatus.text = "Тест активирован на 3 дня."
                    openDashboard()
                } else {
                    binding.tvStatus.text = "Тестовый период завершён. Можно оформить подписку."
                    // For an inactive trial the dashboard becomes the task root, and the
                    // subscription screen is stacked above it. Backing out of the subscription
                    // screen therefore lands on the dashboard.
                    startActivity(Intent(this@LibertyAuthActivity, LibertyDashboardActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
                    startActivity(Intent(this@LibertyAuthActivity, LibertySubscriptionManageActivity::class.java))
                    finish()
                }
            }.onFailure {
                val message = it.message.orEmpty()
                LibertyDiagnosticsLog.append(this@LibertyAuthActivity, "Trial: ошибка из экрана входа: ${message.ifBlank { "unknown" }}")
                setLoading(false)
                binding.tvStatus.text = ""
                // The failure is classified only by substrings of the message. For example "HTTP
                // 409" matches "409", so it is shown as an already used trial and opens the
                // subscription screen. Unlike the other exits, this branch does not finish this
                // activity.
                if (message.contains("trial", ignoreCase = true) || message.contains("already", ignoreCase = true) ||
                    message.contains("429", ignoreCase = true) || message.contains("409", ignoreCase = true) ||
                    message.contains("Подписка", ignoreCase = true) || message.contains("тест", ignoreCase = true)
                ) {
                    binding.tvError.text = "Тестовый период уже использован. Оформите подписку."
                    startActivity(Intent(this@LibertyAuthActivity, LibertySubscriptionManageActivity::class.java))
                } else {
                    // Failures that match none of the substrings show the raw message, falling
                    // back to a retry hint when it is blank.
                    binding.tvError.text = message.ifBlank {
                        "Не удалось активировать тест. Попробуй снова через 5 секунд."
                    }
                }
            }
        }
    }

    private fun hasAnyServer(): Boolean {
        // Reads the same fixed subscription id that importKey fills, so a successful import makes
        // this return true.
        return MmkvManager.decodeServerList("__default_subscription__").isNotEmpty()
    }

    private fun openDashboard() {
        val intent = Intent(this, LibertyDashboardActivity::class.java).apply {
            // CLEAR_TOP with NEW_TASK plus finish() drops this screen, so Back from the dashboard
            // does not return to sign-in.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        finish()
    }

    /**
     * Called with true before each request and with false in both result branches, so the buttons
     * cannot stay disabled after a request completes.
     */
    private fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnContinue.isEnabled = !loading
        binding.btnStartTrial.isEnabled = !loading
        binding.btnBindDevice.isEnabled = !loading
    }

    // Entry points used by the click listeners.
    companion object {
        @JvmStatic
        fun onContinueClick(activity: LibertyAuthActivity, view: View) = activity.doAuthAndImport()

        @JvmStatic
        fun onStartTrialClick(activity: LibertyAuthActivity, view: View) = activity.doStartTrialAndImport()

        @JvmStatic
        fun onBindDeviceClick(activity: LibertyAuthActivity, view: View) = activity.startActivity(Intent(activity, LibertyDeviceBindActivity::class.java))

        /**
         * Keeps the session of a successful /mobile/auth and, while its subscription is active,
         * imports its key and selects the first server. The PIN sign-in here and on the
         * device-bind screen both end through it.
         */
        internal suspend fun saveSessionAndImport(context: Context, auth: LibertyAuthResult, tgId: Long?) {
            // When tgId is null, an empty tg_id is stored, which replaces any earlier saved ID.
            LibertySecurePrefs.get(context).edit()
                .putString("token", auth.token)
                .putString("refresh_token", auth.refreshToken)
                .putString("tg_id", tgId?.toString().orEmpty())
                .putString("purchase_url", auth.purchaseUrl)
                .apply()

            // Uses the same null-safe comparison as the trial path: a missing subscription or
            // status counts as not active.
            val active = auth.subscription?.status?.lowercase().equals("active")
            if (!active) {
                LibertyDiagnosticsLog.append(context, "Auth: вход выполнен, подписка неактивна")
                // Returning early still counts as success for the caller, so an inactive login
                // opens the dashboard without importing a key.
                return
            }
            importKey(auth.token)
        }

        /**
         * Fetches the VLESS key for a session with an active subscription, imports it and selects
         * the first server of the default subscription. Sign-in and the trial both use it.
         */
        private suspend fun importKey(token: String) {
            // The request runs on the IO dispatcher. Its result supplies the URL checked below.
            val connect = withContext(Dispatchers.IO) { LibertyMobileApi.connect(token, "full_vpn") }
            val subUrl = connect.vlessUrl.orEmpty().trim().ifBlank { connect.subscriptionUrl.orEmpty().trim() }
            if (!subUrl.startsWith("vless://", ignoreCase = true)) {
                throw IllegalStateException("Сервер не вернул VLESS ключ")
            }
            withContext(Dispatchers.Default) {
                // The second value of the returned pair is treated as the number imported. A count
                // of zero or less aborts before any settings are changed.
                val imported = AngConfigManager.importBatchConfig(subUrl, "", true)
                if (imported.second <= 0) {
                    throw IllegalStateException("Не удалось импортировать ключ")
                }
                // These settings are written only after a successful import.
                MmkvManager.encodeSettings("pref_mode", "VPN")
                MmkvManager.encodeSettings("pref_use_hev_tunnel_v2", false)
                val subId = "__default_subscription__"
                val servers = MmkvManager.decodeServerList(subId)
                if (servers.isNotEmpty()) {
                    // The first server of the default subscription becomes the selection. When the
                    // list is empty, the current selection is left as it was.
                    MmkvManager.setSelectServer(servers.first())
                }
            }
        }
    }
}
