/*
 * Launches the QR scanner once and relays its outcome to whoever started this activity.
 */
package com.talsano.vpn.ui

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts

import com.talsano.vpn.databinding.ActivityNoneBinding

import io.github.g00fy2.quickie.QRScannerActivity

/**
 * Scans a QR code and returns the scanner's result ("SCAN_RESULT") to its caller.
 */
class ScannerActivity : BaseActivity() {
    private val binding: ActivityNoneBinding by lazy { provideState(this) }

    /**
     * Registered at construction, which the result API requires before the activity starts. The
     * code and data pass through unchanged, so a cancelled scan ends this activity with the same
     * code.
     */
    private val scanner = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        setResult(result.resultCode, result.data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Runs only on first creation. After a recreation the pending result still reaches the
        // registered callback, so launching again would open a second scanner.
        if (savedInstanceState == null) scanner.launch(Intent(this, QRScannerActivity::class.java))
    }

    companion object {
        @JvmStatic
        fun provideState(activity: ScannerActivity) = ActivityNoneBinding.inflate(activity.layoutInflater)
    }
}
