/*
 * Shows one subscription for editing. The subId extra names it, and onCreate fills the name, link
 * and enabled switch from the matching entry among MmkvManager's stored subscriptions.
 */
package com.talsano.vpn.ui

import android.content.DialogInterface
import android.os.Bundle

import app.callbacks.SubEditSupplier

import com.talsano.vpn.databinding.ActivitySubEditBinding
import com.talsano.vpn.handler.MmkvManager

/**
 * One subscription's name, link and switch.
 */
class SubEditActivity : BaseActivity() {
    @Suppress("UNCHECKED_CAST")
    private val binding: ActivitySubEditBinding by lazy(SubEditSupplier(this, 0) as () -> ActivitySubEditBinding)

    @Suppress("UNCHECKED_CAST")
    private val editSubId: String by lazy(SubEditSupplier(this, 1) as () -> String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The subscriptions are read fresh here and matched by guid. With no match, onCreate
        // returns after setContentView and leaves the fields as the layout has them.
        val item = MmkvManager.decodeSubscriptions().firstOrNull { it.guid == editSubId }?.item ?: return
        binding.etRemarks.setText(item.remarks)
        binding.etUrl.setText(item.url)
        binding.chkEnable.isChecked = item.enabled
    }

    companion object {
        @JvmStatic
        fun provideBinding(activity: SubEditActivity) = ActivitySubEditBinding.inflate(activity.layoutInflater)

        /**
         * A missing extra becomes an empty string rather than null, so editSubId is never null.
         */
        @JvmStatic
        fun provideSubId(activity: SubEditActivity) = activity.intent.getStringExtra("subId").orEmpty()

        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
