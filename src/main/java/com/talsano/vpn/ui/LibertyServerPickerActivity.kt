/*
 * Shows a list of VPN servers for the user to choose from, first without ping times and then again
 * with measured TCP ping times. onCreate reads the token and the preselected server key, then
 * refreshPings fetches the list on the IO dispatcher through the session manager and falls back to
 * the cache. Tapping a row returns its server key in the "selected_server" result extra and closes
 * the screen.
 */
package com.talsano.vpn.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.talsano.vpn.R
import com.talsano.vpn.databinding.ActivityLibertyServerPickerBinding
import com.talsano.vpn.liberty.LibertyMobileApi
import com.talsano.vpn.liberty.LibertySecurePrefs
import com.talsano.vpn.liberty.LibertyServerCache
import com.talsano.vpn.liberty.LibertyServerItem
import com.talsano.vpn.liberty.LibertySessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LibertyServerPickerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLibertyServerPickerBinding
    private var token: String? = null
    /**
     * Marks which server the header line shows as current; stays "primary" unless the launching
     * intent names another.
     */
    private var selectedServer: String = "primary"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLibertyServerPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        token = LibertySecurePrefs.get(this).getString("token", null)
        // A null, empty or whitespace-only extra all end up as "primary".
        selectedServer = intent.getStringExtra("selected_server").orEmpty().ifBlank { "primary" }

        binding.btnBack.setOnClickListener { finish() }
        refreshPings()
    }

    private fun normalizeServerName(name: String?, serverKey: String?): String {
        return LibertyServerNameFormatter.format(name, serverKey)
    }

    private fun refreshPings() {
        binding.progress.visibility = View.VISIBLE
        lifecycleScope.launch {
            // Any exception from the fetch, including a failed token call, becomes an empty list,
            // so the cache path is taken instead of crashing.
            val base = runCatching {
                withContext(Dispatchers.IO) {
                    LibertySessionManager.callWithAccessToken(this@LibertyServerPickerActivity) {
                        LibertyMobileApi.servers(it)
                    }
                }
            }.getOrDefault(emptyList())
            // Fresh lists replace the cache; an empty result falls back to it
            if (base.isNotEmpty()) LibertyServerCache.save(this@LibertyServerPickerActivity, base)
            val cached = if (base.isNotEmpty()) base else LibertyServerCache.load(this@LibertyServerPickerActivity)
            // The first render happens before any probing, so rows appear at once with a dash in
            // place of a ping.
            renderServers(cached)
            binding.progress.visibility = View.GONE

            // Probes run one after another inside map, so the second render waits until every
            // server has been tried.
            val withPing = withContext(Dispatchers.IO) {
                cached.map { item ->
                    val target = LibertyServerCache.SERVER_HOSTS[item.serverKey]
                    // A key with no SERVER_HOSTS entry, or a probe that throws, leaves pingMs
                    // null.
                    val ping = if (target != null) runCatching { LibertyMobileApi.measureTcpPing(target.first, target.second) }.getOrNull() else null
                    item.copy(pingMs = ping)
                }
            }
            renderServers(withPing)
        }
    }

    private fun renderServers(items: List<LibertyServerItem>) {
        val container = binding.serversContainer
        // Needed because renderServers runs twice; without it the pinged rows would be appended
        // below the first set.
        container.removeAllViews()
        // Falls back to the first item when the selected key is not listed; an empty list passes
        // two nulls to the formatter.
        val current = items.firstOrNull { it.serverKey == selectedServer } ?: items.firstOrNull()
        binding.tvCurrent.text = getString(
            R.string.liberty_server_current_line,
            normalizeServerName(current?.serverName, current?.serverKey)
        )
        val inflater = LayoutInflater.from(this)

        items.forEach { item ->
            val row = inflater.inflate(R.layout.item_liberty_server_option, binding.serversContainer, false)
            row.findViewById<TextView>(R.id.tvServerName).text =
                normalizeServerName(item.serverName, item.serverKey)
            row.findViewById<TextView>(R.id.tvServerPing).text =
                getString(R.string.liberty_server_ping_line, item.pingMs?.toString() ?: "—")
            row.setOnClickListener { selectAndFinish(item.serverKey) }
            binding.serversContainer.addView(row)
        }
    }

    private fun selectAndFinish(serverKey: String?) {
        // serverKey may be null, in which case the caller receives a null extra.
        setResult(RESULT_OK, Intent().putExtra("selected_server", serverKey))
        finish()
    }

    companion object {
        // Entry point used by the click listener
        @JvmStatic
        fun onServerItemClicked(activity: LibertyServerPickerActivity, item: LibertyServerItem, view: View) =
            activity.selectAndFinish(item.serverKey)
    }
}
