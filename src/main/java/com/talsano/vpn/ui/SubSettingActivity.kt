/*
 * Lists the stored subscriptions through SubSettingRecyclerAdapter, which reads its rows straight
 * from the SubscriptionsViewModel. The view model comes from ViewModelProvider, so it outlives
 * configuration changes. The list is reloaded every time the screen returns to the front.
 */
package com.talsano.vpn.ui

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.callbacks.SubSettingSupplier

import com.talsano.vpn.databinding.ActivitySubSettingBinding
import com.talsano.vpn.viewmodel.SubscriptionsViewModel

/**
 * The stored subscriptions, in their order.
 */
class SubSettingActivity : BaseActivity() {
    @Suppress("UNCHECKED_CAST")
    private val binding: ActivitySubSettingBinding by lazy(SubSettingSupplier(this, 0) as () -> ActivitySubSettingBinding)

    @Suppress("UNCHECKED_CAST")
    private val viewModel: SubscriptionsViewModel by lazy(SubSettingSupplier(this, 1) as () -> SubscriptionsViewModel)

    private val adapter by lazy { SubSettingRecyclerAdapter(this, viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up changes made in SubEditActivity. notifyDataSetChanged
        // is needed because the adapter has no other way to learn that getAll now gives a
        // different list.
        viewModel.reload()
        adapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun provideBinding(activity: SubSettingActivity) = ActivitySubSettingBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun provideViewModel(activity: SubSettingActivity) = ViewModelProvider(activity)[SubscriptionsViewModel::class.java]
    }
}
