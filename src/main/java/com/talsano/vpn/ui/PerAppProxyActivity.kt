/*
 * Lets the user switch the per-app proxy and its bypass mode, and pick the apps they apply to. The
 * two switches write booleans to MmkvManager settings and request a service restart. The app list
 * reads and toggles membership through a PerAppProxyViewModel scoped to this activity, so the set
 * outlives rotation. Installed apps are loaded once in onCreate and listed in package-name order.
 */
package com.talsano.vpn.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callbacks.CheckChangeListener

import com.talsano.vpn.R
import com.talsano.vpn.databinding.ItemRecyclerBypassListBinding
import com.talsano.vpn.dto.AppInfo
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.handler.SettingsChangeManager
import com.talsano.vpn.viewmodel.PerAppProxyViewModel

/**
 * The per-app proxy: its two switches and the apps of the per-app set, checked in the list.
 */
class PerAppProxyActivity : BaseActivity() {
    /**
     * Created on first use through provideState, which runs after the activity is attached.
     */
    private val viewModel: PerAppProxyViewModel by lazy { provideState(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bypass_list)
        // The stored value is set before the listener is attached, so restoring it neither fires
        // the listener nor restarts the service.
        findViewById<CompoundButton>(R.id.switch_per_app_proxy)?.apply {
            isChecked = MmkvManager.decodeSettingsBool(PER_APP_PROXY_KEY)
            setOnCheckedChangeListener(CheckChangeListener(1))
        }
        findViewById<CompoundButton>(R.id.switch_bypass_apps)?.apply {
            isChecked = MmkvManager.decodeSettingsBool(BYPASS_APPS_KEY)
            setOnCheckedChangeListener(CheckChangeListener(2))
        }
        // Flag 0 lists every installed application; all labels and icons are loaded up front on
        // the main thread.
        val apps = packageManager.getInstalledApplications(0)
            .map { AppInfo(it.loadLabel(packageManager).toString(), it.packageName, it.loadIcon(packageManager)) }
            .sortedBy { it.packageName }
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        // A tap on a row toggles its app in the per-app set and checks the row's box to match.
        list.adapter = object : RecyclerView.Adapter<AppHolder>() {
            override fun getItemCount() = apps.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                AppHolder(ItemRecyclerBypassListBinding.inflate(layoutInflater, parent, false))

            override fun onBindViewHolder(holder: AppHolder, position: Int) {
                val app = apps[position]
                val row = holder.binding
                row.icon.setImageDrawable(app.appIcon)
                row.name.text = app.appName
                row.packageName.text = app.packageName
                // Holders are recycled, so the box is set from the set on every bind rather than
                // kept from a previous app.
                row.checkBox.isChecked = viewModel.contains(app.packageName)
                row.root.setOnClickListener {
                    viewModel.toggle(app.packageName)
                    // The box is read back from the set after the toggle, not flipped locally, so
                    // it always matches the view model.
                    row.checkBox.isChecked = viewModel.contains(app.packageName)
                }
            }
        }
    }

    private class AppHolder(val binding: ItemRecyclerBypassListBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val PER_APP_PROXY_KEY = "pref_per_app_proxy"
        private const val BYPASS_APPS_KEY = "pref_bypass_apps"

        /**
         * ViewModelProvider returns the same instance for this activity across configuration
         * changes.
         */
        @JvmStatic
        fun provideState(activity: PerAppProxyActivity) = ViewModelProvider(activity)[PerAppProxyViewModel::class.java]

        /**
         * Turns the per-app proxy on or off.
         */
        @JvmStatic
        fun onPerAppProxySwitchCheckedChanged(button: CompoundButton, checked: Boolean) {
            MmkvManager.encodeSettings(PER_APP_PROXY_KEY, checked)
            SettingsChangeManager.makeRestartService()
        }

        /**
         * On: the set's apps bypass the VPN; off: only they go through it.
         */
        @JvmStatic
        fun onBypassAppsSwitchCheckedChanged(button: CompoundButton, checked: Boolean) {
            MmkvManager.encodeSettings(BYPASS_APPS_KEY, checked)
            SettingsChangeManager.makeRestartService()
        }
    }
}
