/*
 * Shows one stored server for editing as raw text. The guid from the launching intent selects a
 * profile in MmkvManager, and onCreate fills the remarks field and the editor from that profile.
 * The binding and the profile are lazy, so both are first computed inside onCreate, and the
 * binding is ready before setContentView needs it.
 */
package com.talsano.vpn.ui

import android.content.DialogInterface
import android.os.Bundle

import app.callbacks.ServerCustomConfigSupplier

import com.talsano.vpn.databinding.ActivityServerCustomConfigBinding
import com.talsano.vpn.dto.ProfileItem
import com.talsano.vpn.handler.AngConfigManager
import com.talsano.vpn.handler.MmkvManager

/**
 * A server as its raw key, in the text editor.
 */
class ServerCustomConfigActivity : BaseActivity() {
    @Suppress("UNCHECKED_CAST")
    private val binding: ActivityServerCustomConfigBinding by lazy(ServerCustomConfigSupplier(this, 0) as () -> ActivityServerCustomConfigBinding)

    @Suppress("UNCHECKED_CAST")
    private val profile: ProfileItem? by lazy(ServerCustomConfigSupplier(this, 2) as () -> ProfileItem?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // With no profile stored under the guid, onCreate stops here and the fields stay as the
        // layout draws them.
        val profile = profile ?: return
        binding.etRemarks.setText(profile.remarks)
        // The editor shows the text that AngConfigManager.shareConfig builds from the profile, not
        // a stored copy of anything the user typed.
        binding.editor.setText(AngConfigManager.shareConfig(profile))
    }

    companion object {
        @JvmStatic
        fun provideBinding(activity: ServerCustomConfigActivity) = ActivityServerCustomConfigBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun provideGuid(activity: ServerCustomConfigActivity) = activity.intent.getStringExtra("guid").orEmpty()

        @JvmStatic
        fun provideProfile(activity: ServerCustomConfigActivity) = MmkvManager.decodeServerConfig(provideGuid(activity))

        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
