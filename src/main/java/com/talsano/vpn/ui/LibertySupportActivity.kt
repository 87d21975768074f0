/*
 * Shows the signed-in account from the secure preferences and lets the user send recent
 * diagnostics to support by Telegram or e-mail, or open an admin contact link. onCreate loads the
 * account e-mail and derives a device key before any button can fire, and every report reuses
 * both. sendLog builds a text header plus the recent log, locks the send buttons, posts the report
 * on the IO dispatcher and reports the outcome by toast on the main thread.
 */
package com.talsano.vpn.ui

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.talsano.vpn.R
import com.talsano.vpn.databinding.ActivityLibertySupportBinding
import com.talsano.vpn.liberty.LibertyDiagnosticsLog
import com.talsano.vpn.liberty.LibertyMobileApi
import com.talsano.vpn.liberty.LibertySecurePrefs

import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Liberty: support hub.
 * Sends the diagnostics log to the admin via Telegram or e-mail
 * and opens the admin contact link.
 */
class LibertySupportActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLibertySupportBinding
    private val securePrefs: SharedPreferences by lazy { LibertySecurePrefs.get(this) }
    /**
     * Stays empty when no e-mail is stored, and a blank value is treated as signed out both on
     * screen and in the report header.
     */
    private var accountEmail: String = ""
    private var deviceKey: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLibertySupportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        accountEmail = securePrefs.getString("account_email", null).orEmpty()
        // Derived once per creation; it stays the same across launches as long as ANDROID_ID does
        // not change.
        deviceKey = buildDeviceStateKey()
        binding.tvAccountValue.text = if (accountEmail.isNotBlank()) {
            accountEmail
        } else {
            "Вход не выполнен"
        }

        binding.btnBack.setOnClickListener { finish() }
        binding.btnSendLogTg.setOnClickListener { sendLog("telegram") }
        binding.btnSendLogEmail.setOnClickListener { sendLog("email") }
        binding.btnContactAdmin.setOnClickListener { openAdminChat() }
    }

    private fun openAdminChat() {
        val url = getString(R.string.liberty_admin_contact_url).trim()
        // A blank resource value makes the button do nothing, with no toast.
        if (url.isBlank()) return
        // If no installed app can handle the URI, startActivity throws, and the failure becomes
        // the generic error toast.
        runCatching {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }.onFailure {
            Toast.makeText(this, getString(R.string.liberty_error_generic), Toast.LENGTH_SHORT).show()
        }
    }

    private fun sendLog(channel: String) {
        // May be null when no token is stored, and it is passed on as is.
        val token = securePrefs.getString("token", null)
        val logText = buildString {
            appendLine("Аккаунт: ${accountEmail.ifBlank { "—" }}")
            appendLine("Device: $deviceKey")
            appendLine("Версия: ${appVersion()}")
            appendLine()
            append(LibertyDiagnosticsLog.recentAsText(this@LibertySupportActivity))
        }
        // Both send buttons are disabled until the request finishes, so repeated taps cannot start
        // parallel reports; the contact button stays enabled.
        setLoading(true)
        lifecycleScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    LibertyMobileApi.supportReport(token, channel, logText, deviceKey)
                }
            }.onSuccess {
                setLoading(false)
                // Any channel other than "email" is labelled as Telegram.
                val destination = if (channel == "email") "на почту" else "в Telegram"
                Toast.makeText(
                    this@LibertySupportActivity,
                    "Лог отправлен администратору $destination",
                    Toast.LENGTH_LONG,
                ).show()
            }.onFailure { err ->
                setLoading(false)
                // Shows the exception's own message when it is not blank, otherwise the generic
                // error string.
                Toast.makeText(
                    this@LibertySupportActivity,
                    err.message?.takeIf { it.isNotBlank() } ?: getString(R.string.liberty_error_generic),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnSendLogTg.isEnabled = !loading
        binding.btnSendLogEmail.isEnabled = !loading
    }

    private fun buildDeviceStateKey(): String {
        val androidId = runCatching {
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        }.getOrNull().orEmpty()
        // If the lookup throws or returns null or blank, the seed is "unknown_device", so all such
        // devices end up with the same key.
        val seed = androidId.ifBlank { "unknown_device" }
        return "mobile_trial_device:${sha256Hex(seed)}"
    }

    private fun sha256Hex(value: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, with negative bytes printed unsigned (-1
        // gives "ff"), so the 32-byte digest yields 64 characters.
        return bytes.joinToString(separator = "") { "%02x".format(it) }
    }

    /**
     * Falls back to "?" when versionName is null or the package lookup throws.
     */
    private fun appVersion(): String = runCatching {
        packageManager.getPackageInfo(packageName, 0).versionName ?: "?"
    }.getOrDefault("?")

    // Entry points used by the click listeners.
    companion object {
        // Companion members can reach the activity's private methods, so these static forms run
        // exactly the same code as the listeners set in onCreate.
        @JvmStatic
        fun onBackClick(activity: LibertySupportActivity, view: View) = activity.finish()

        @JvmStatic
        fun onTelegramClick(activity: LibertySupportActivity, view: View) = activity.sendLog("telegram")

        @JvmStatic
        fun onEmailClick(activity: LibertySupportActivity, view: View) = activity.sendLog("email")

        @JvmStatic
        fun onContactAdminClick(activity: LibertySupportActivity, view: View) = activity.openAdminChat()

        // Calling this on a new activity creates the lazy preferences on the spot.
        @JvmStatic
        fun securePrefsOf(activity: LibertySupportActivity): SharedPreferences = activity.securePrefs
    }
}
