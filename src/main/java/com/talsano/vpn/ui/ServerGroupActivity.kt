/*
 * Shows one policy group for editing. The spinner lists every stored subscription by its remarks
 * and preselects the one whose guid came in the intent's subscriptionId extra. The subscription
 * list is read from MmkvManager once, on first use of the lazy field, so the spinner labels and
 * the index lookup see the same list in the same order.
 */
package com.talsano.vpn.ui

import android.content.DialogInterface
import android.os.Bundle
import android.widget.ArrayAdapter

import app.callbacks.ServerGroupSupplier

import com.talsano.vpn.databinding.ActivityServerGroupBinding
import com.talsano.vpn.dto.SubscriptionCache
import com.talsano.vpn.handler.MmkvManager

/**
 * A policy group of servers: its name, the subscription it draws from and its filter.
 */
class ServerGroupActivity : BaseActivity() {
    @Suppress("UNCHECKED_CAST")
    private val binding: ActivityServerGroupBinding by lazy(ServerGroupSupplier(this, 0) as () -> ActivityServerGroupBinding)

    @Suppress("UNCHECKED_CAST")
    private val subscriptionId: String by lazy(ServerGroupSupplier(this, 2) as () -> String)

    @Suppress("UNCHECKED_CAST")
    private val subscriptions: List<SubscriptionCache> by lazy(ServerGroupSupplier(this, 3) as () -> List<SubscriptionCache>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Labels keep the list's order, so spinner position n always stands for subscriptions[n].
        binding.spPolicyGroupSubId.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, subscriptions.map { it.item.remarks })
        // indexOfFirst gives -1 when no subscription matches, for example when the extra was
        // absent. coerceAtLeast(0) turns that -1 into 0, so the first entry is selected instead.
        binding.spPolicyGroupSubId.setSelection(subscriptions.indexOfFirst { it.guid == subscriptionId }.coerceAtLeast(0))
    }

    companion object {
        @JvmStatic
        fun provideBinding(activity: ServerGroupActivity) = ActivityServerGroupBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun provideGuid(activity: ServerGroupActivity) = activity.intent.getStringExtra("guid").orEmpty()

        @JvmStatic
        fun provideSubscriptionId(activity: ServerGroupActivity) = activity.intent.getStringExtra("subscriptionId").orEmpty()

        @JvmStatic
        fun provideSubscriptions(activity: ServerGroupActivity) = MmkvManager.decodeSubscriptions()

        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
