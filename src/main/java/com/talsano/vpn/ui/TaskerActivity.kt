/*
 * Lets an automation caller pick a server and a start or stop choice. The list shows the servers
 * of "__default_subscription__" by their remarks. A tap returns that server's guid and the
 * switch's state as the activity result, then closes the screen.
 */
package com.talsano.vpn.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter

import com.talsano.vpn.databinding.ActivityTaskerBinding
import com.talsano.vpn.handler.MmkvManager

/**
 * The automation set-up: pick a server and whether the service starts or stops; the choice is
 * returned as "guid" and "start".
 */
class TaskerActivity : BaseActivity() {
    private val binding: ActivityTaskerBinding by lazy { provideState(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val guids = MmkvManager.decodeServerList("__default_subscription__")
        // Labels follow the order of guids, so list position n is guids[n]. A guid without a
        // stored config shows an empty label.
        binding.listview.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, guids.map { MmkvManager.decodeServerConfig(it)?.remarks.orEmpty() })
        binding.listview.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("guid", guids[position]).putExtra("start", binding.switchStartService.isChecked))
            // Leaving without a tap sets no result, so the caller gets the platform default,
            // RESULT_CANCELED.
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun provideState(activity: TaskerActivity) = ActivityTaskerBinding.inflate(activity.layoutInflater)
    }
}
