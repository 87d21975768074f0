/*
 * A device-binding screen with two flows. getCode asks the server for a PIN through
 * LibertySessionManager.callWithAccessToken and shows it. bindByCode signs in with an entered PIN,
 * saves the session and moves to the dashboard. Both run their network calls on the IO dispatcher
 * inside lifecycleScope and report any failure as a toast. setLoading brackets each request, and
 * the buttons reach these methods through DeviceBindClickListener and the companion's entry
 * points.
 */
package com.talsano.vpn.ui

import app.callbacks.DeviceBindClickListener
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.talsano.vpn.R
import com.talsano.vpn.databinding.ActivityLibertyDeviceBindBinding
import com.talsano.vpn.liberty.LibertyMobileApi
import com.talsano.vpn.liberty.LibertySecurePrefs
import com.talsano.vpn.liberty.LibertySessionManager
import com.talsano.vpn.liberty.LibertySubscriptionReminderScheduler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Liberty: binding a new device.
 * A signed-in device gets a PIN and shows it with its expiry; the new device signs in with it.
 */
class LibertyDeviceBindActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLibertyDeviceBindBinding
    /**
     * Built on first access, here or through securePrefsOf.
     */
    private val securePrefs: SharedPreferences by lazy { LibertySecurePrefs.get(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLibertyDeviceBindBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnBack.setOnClickListener(DeviceBindClickListener(this, 0))
        binding.btnGetCode.setOnClickListener(DeviceBindClickListener(this, 1))
        binding.btnBindByCode.setOnClickListener(DeviceBindClickListener(this, 2))
    }

    private fun getCode() {
        setLoading(true)
        lifecycleScope.launch {
            // runCatching sends any exception from the token call or the request to the onFailure
            // branch.
            runCatching {
                withContext(Dispatchers.IO) {
                    LibertySessionManager.callWithAccessToken(this@LibertyDeviceBindActivity) { current ->
                        LibertyMobileApi.createDeviceBindCode(current)
                    }
                }
            }.onSuccess { result ->
                binding.tvCode.text = result.pinCode
                // Minutes come from the lifetime in seconds, so 300 shows as 5.
                binding.tvCodeHint.text =
                    "Введите этот PIN на новом устройстве. Код действует ${result.expiresInSeconds / 60} мин."
            }.onFailure {
                // A null or blank exception message falls back to the generic error string.
                Toast.makeText(
                    this@LibertyDeviceBindActivity,
                    it.message?.takeIf { message -> message.isNotBlank() } ?: getString(R.string.liberty_error_generic),
                    Toast.LENGTH_LONG,
                ).show()
            }
            // Reached after either outcome, so the buttons are enabled again.
            setLoading(false)
        }
    }

    private fun bindByCode() {
        // Trimmed and upper-cased, so " ab12 " is sent as "AB12"; missing text becomes empty.
        val pin = binding.etPinCode.text?.toString()?.trim()?.uppercase().orEmpty()
        if (pin.isBlank()) {
            Toast.makeText(this, "Введите PIN-код", Toast.LENGTH_SHORT).show()
            return
        }
        setLoading(true)
        lifecycleScope.launch {
            runCatching {
                val auth = withContext(Dispatchers.IO) { LibertyMobileApi.auth(null, pin) }
                // Runs back on the main dispatcher after the IO call; a failure here also reaches
                // onFailure.
                LibertyAuthActivity.saveSessionAndImport(this@LibertyDeviceBindActivity, auth, null)
            }.onSuccess {
                LibertySubscriptionReminderScheduler.schedule(this@LibertyDeviceBindActivity)
                // CLEAR_TOP removes activities above an existing dashboard instance in the task.
                startActivity(
                    Intent(this@LibertyDeviceBindActivity, LibertyDashboardActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK),
                )
                // setLoading(false) is not needed on success because the screen finishes.
                finish()
            }.onFailure {
                setLoading(false)
                Toast.makeText(
                    this@LibertyDeviceBindActivity,
                    it.message?.takeIf { message -> message.isNotBlank() } ?: getString(R.string.liberty_error_generic),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        // Both request buttons are disabled while loading so a second request cannot start; the
        // back button stays usable.
        binding.btnGetCode.isEnabled = !loading
        binding.btnBindByCode.isEnabled = !loading
    }

    // Entry points used by the click listeners.
    companion object {
        @JvmStatic
        fun onBackClick(activity: LibertyDeviceBindActivity, view: View) = activity.finish()

        @JvmStatic
        fun onGetCodeClick(activity: LibertyDeviceBindActivity, view: View) = activity.getCode()

        @JvmStatic
        fun onBindByCodeClick(activity: LibertyDeviceBindActivity, view: View) = activity.bindByCode()

        @JvmStatic
        fun securePrefsOf(activity: LibertyDeviceBindActivity): SharedPreferences = activity.securePrefs
    }
}
