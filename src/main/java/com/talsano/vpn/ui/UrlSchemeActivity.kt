/*
 * Handles an opened link without showing anything of its own. It imports the intent's data string
 * through AngConfigManager and reports how many items came in. It then asks for the group tabs to
 * be set up again and finishes at once.
 */
package com.talsano.vpn.ui

import android.os.Bundle
import android.widget.Toast

import com.talsano.vpn.R
import com.talsano.vpn.databinding.ActivityNoneBinding
import com.talsano.vpn.handler.AngConfigManager
import com.talsano.vpn.handler.SettingsChangeManager

/**
 * Opened with a key link: imports it and closes.
 */
class UrlSchemeActivity : BaseActivity() {
    private val binding: ActivityNoneBinding by lazy { provideState(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val count = AngConfigManager.importBatchConfig(intent.dataString, "", true).first
        // A count of 0 or less shows the failure toast. For example, 3 imported items show the
        // count message with 3.
        val message = if (count > 0) getString(R.string.title_import_config_count, count) else getString(R.string.toast_failure)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        SettingsChangeManager.makeSetupGroupTab()
        finish()
    }

    companion object {
        @JvmStatic
        fun provideState(activity: UrlSchemeActivity) = ActivityNoneBinding.inflate(activity.layoutInflater)
    }
}
