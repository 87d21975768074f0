/*
 * A log screen inflates its binding on first use and sets it as the content.
 */
package com.talsano.vpn.ui

import android.os.Bundle

import com.talsano.vpn.databinding.ActivityLogcatBinding

/**
 * The log screen.
 */
class LogcatActivity : BaseActivity() {
    private val binding: ActivityLogcatBinding by lazy { provideState(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The refresh gesture only clears its spinner; nothing is reloaded in this listener.
        binding.refreshLayout.setOnRefreshListener { binding.refreshLayout.isRefreshing = false }
    }

    companion object {
        @JvmStatic
        fun provideState(activity: LogcatActivity) = ActivityLogcatBinding.inflate(activity.layoutInflater)
    }
}
