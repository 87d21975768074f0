/*
 * Shows one server per row from its stored config, followed by a footer row, and handles the row
 * buttons. The list keeps only guids; each bind reads the profile, its subscription and the
 * selected guid from MmkvManager, so a row shows storage as it stood when it was bound. Row views
 * get listeners from app.callbacks that carry this adapter and the row's guid. The companion's
 * static handlers take the adapter as their first argument and reach the hosting activity through
 * it. Selection, removal and delay tests change storage or the row's views, then notify the
 * adapter or set the text directly.
 */
package com.talsano.vpn.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.callbacks.MainRecyclerClickListener
import app.callbacks.ServerItemClickListener
import app.callbacks.SubSettingRecyclerClickListener

import androidx.viewbinding.ViewBinding

import com.talsano.vpn.R
import com.talsano.vpn.databinding.ItemRecyclerFooterBinding
import com.talsano.vpn.databinding.ItemRecyclerMainBinding
import com.talsano.vpn.dto.ProfileItem
import com.talsano.vpn.handler.AngConfigManager
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.handler.SettingsChangeManager
import com.talsano.vpn.liberty.LibertyMobileApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The rows of one server group: tap selects, and the row's buttons share, edit, remove and test it.
 * A footer row ends the list.
 */
class MainRecyclerAdapter(private val activity: FragmentActivity) : RecyclerView.Adapter<MainRecyclerAdapter.ViewHolder>() {
    /** The guids of the shown servers. */
    val servers = mutableListOf<String>()

    /**
     * Holds either kind of row binding; onBindViewHolder tells them apart by its type.
     */
    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        if (viewType == FOOTER) ItemRecyclerFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        else ItemRecyclerMainBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    )

    /**
     * One row per guid plus the footer: 3 servers give 4 items, with the footer at position 3.
     */
    override fun getItemCount() = servers.size + 1

    /**
     * The footer sits just past the last guid; every server row has type 0.
     */
    override fun getItemViewType(position: Int) = if (position == servers.size) FOOTER else 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The footer's binding is not a main row binding, so it binds nothing.
        val binding = holder.binding as? ItemRecyclerMainBinding ?: return
        val guid = servers[position]
        val profile = MmkvManager.decodeServerConfig(guid) ?: return
        binding.tvName.text = profile.remarks
        binding.tvStatistics.text = "${profile.server}:${profile.serverPort}"
        binding.tvType.text = "VLESS"
        // The label is the remarks of the subscription whose guid matches the profile's
        // subscriptionId; with no match it is empty.
        binding.tvSubscription.text = MmkvManager.decodeSubscriptions().firstOrNull { it.guid == profile.subscriptionId }?.item?.remarks.orEmpty()
        // Holders are recycled, so this clears a result left by whatever server the row showed
        // before.
        binding.tvTestResult.text = ""
        // INVISIBLE rather than GONE keeps the indicator's space, so rows line up whether selected
        // or not.
        binding.layoutIndicator.visibility = if (guid == MmkvManager.getSelectServer()) View.VISIBLE else View.INVISIBLE
        // Every listener gets this adapter and the row's guid; the share, edit and remove
        // listeners also get the profile and the position as bound here.
        binding.infoContainer.setOnClickListener(ServerItemClickListener(1, this, guid))
        binding.layoutShare.setOnClickListener(MainRecyclerClickListener(this, guid, profile, position, 0))
        binding.layoutEdit.setOnClickListener(MainRecyclerClickListener(this, guid, profile, position, 1))
        binding.layoutRemove.setOnClickListener(MainRecyclerClickListener(this, guid, position, profile))
        binding.layoutMore.setOnClickListener(SubSettingRecyclerClickListener(this, guid, position, 2))
    }

    companion object {
        private const val FOOTER = 1

        /**
         * Selects the server; a running service restarts on it.
         */
        @JvmStatic
        fun onItemClick(adapter: MainRecyclerAdapter, guid: String, view: View) {
            MmkvManager.setSelectServer(guid)
            // Every row is rebound, so the indicator leaves the old selection and appears on the
            // new one.
            adapter.notifyDataSetChanged()
            SettingsChangeManager.makeRestartService()
        }

        /**
         * Copies the server's vless key to the clipboard.
         */
        @JvmStatic
        fun onShareClick(adapter: MainRecyclerAdapter, guid: String, position: Int, profile: ProfileItem, view: View) {
            val key = AngConfigManager.shareConfig(profile)
            // The clip is labelled with the server's remarks.
            ContextCompat.getSystemService(adapter.activity, ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(profile.remarks, key))
            Toast.makeText(adapter.activity, R.string.toast_success, Toast.LENGTH_SHORT).show()
        }

        /**
         * Opens the server's editor.
         */
        @JvmStatic
        fun onEditClick(adapter: MainRecyclerAdapter, guid: String, position: Int, profile: ProfileItem, view: View) {
            // ServerActivity reads the server back through this "guid" extra.
            adapter.activity.startActivity(Intent(adapter.activity, ServerActivity::class.java).putExtra("guid", guid))
        }

        /**
         * Removes the server from its group's list, at the row's current position (earlier
         * removals move rows up without binding them again).
         */
        @JvmStatic
        fun onRemoveClick(adapter: MainRecyclerAdapter, guid: String, position: Int, profile: ProfileItem, view: View) {
            // Only the group's stored guid list, keyed by the profile's subscriptionId, loses the
            // guid.
            MmkvManager.encodeServerList(profile.subscriptionId, MmkvManager.decodeServerList(profile.subscriptionId) - guid)
            val index = adapter.servers.indexOf(guid)
            adapter.servers.remove(guid)
            // notifyItemRemoved, rather than a full refresh, animates just this row out and shifts
            // the rows after it.
            adapter.notifyItemRemoved(index)
        }

        /**
         * Measures the TCP delay to the server and shows it in the row.
         */
        @JvmStatic
        fun onDelayTestClick(adapter: MainRecyclerAdapter, guid: String, position: Int, view: View) {
            val profile = MmkvManager.decodeServerConfig(guid) ?: return
            // Runs in the activity's lifecycle scope, so the test is cancelled if the activity is
            // destroyed. The ping runs on the IO dispatcher, and the text is set back on the main
            // thread.
            adapter.activity.lifecycleScope.launch {
                val delay = withContext(Dispatchers.IO) { LibertyMobileApi.measureTcpPing(profile.server, profile.serverPort) }
                // The result field is found through the clicked view's parent, so the clicked view
                // must sit directly in the layout that holds tv_test_result; if it is not found,
                // nothing is shown.
                val row = (view.parent as? View)?.findViewById<android.widget.TextView>(R.id.tv_test_result)
                // A null or negative delay shows the failure text; a delay of 120 is formatted
                // into the available string.
                row?.text = if (delay != null && delay >= 0) adapter.activity.getString(R.string.connection_test_available, delay) else adapter.activity.getString(R.string.toast_failure)
            }
        }
    }
}
