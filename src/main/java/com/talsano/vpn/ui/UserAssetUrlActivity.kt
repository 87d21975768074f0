/*
 * Shows one stored asset link for editing. The assetId extra selects the entry among MmkvManager's
 * asset links, and onCreate copies its name and URL into the fields. With no matching entry the
 * fields stay empty, as for a new link.
 */
package com.talsano.vpn.ui

import android.content.DialogInterface
import android.os.Bundle

import app.callbacks.UserAssetUrlInvoker

import com.talsano.vpn.databinding.ActivityUserAssetUrlBinding
import com.talsano.vpn.dto.AssetUrlCache
import com.talsano.vpn.handler.MmkvManager

/**
 * One stored asset link: its name and URL.
 */
class UserAssetUrlActivity : BaseActivity() {
    @Suppress("UNCHECKED_CAST")
    private val binding: ActivityUserAssetUrlBinding by lazy(UserAssetUrlInvoker(this, 1) as () -> ActivityUserAssetUrlBinding)

    @Suppress("UNCHECKED_CAST")
    private val asset: AssetUrlCache? by lazy(UserAssetUrlInvoker(this, 2) as () -> AssetUrlCache?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // This is the first read of the lazy asset, so the stored list is decoded here, once per
        // screen.
        val asset = asset ?: return
        binding.etRemarks.setText(asset.remarks)
        binding.etUrl.setText(asset.url)
    }

    companion object {
        @JvmStatic
        fun provideState(activity: UserAssetUrlActivity) = activity.intent.getStringExtra("assetId").orEmpty()

        @JvmStatic
        fun provideBinding(activity: UserAssetUrlActivity) = ActivityUserAssetUrlBinding.inflate(activity.layoutInflater)

        /**
         * The edited link as stored, or null for a new one.
         */
        @JvmStatic
        fun provideAsset(activity: UserAssetUrlActivity): AssetUrlCache? {
            val assetId = provideState(activity)
            // Reads the whole stored list and matches on guid; the first match wins.
            return MmkvManager.decodeAssetUrls().firstOrNull { it.guid == assetId }
        }

        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
