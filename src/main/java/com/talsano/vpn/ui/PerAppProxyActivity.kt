package com.talsano.vpn.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ListView

import androidx.lifecycle.ViewModelProvider

import app.callbacks.CheckChangeListener

import com.talsano.vpn.R
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.handler.SettingsChangeManager
import com.talsano.vpn.viewmodel.PerAppProxyViewModel

/**
 * The per-app proxy: its two switches and the apps of the per-app set, checked in the list.
 */
class PerAppProxyActivity : BaseActivity() {
    private val viewModel: PerAppProxyViewModel by lazy { provideState(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bypass_list)
        findViewById<CompoundButton>(R.id.switch_per_app_proxy)?.apply {
            isChecked = MmkvManager.decodeSettingsBool(PER_APP_PROXY_KEY)
            setOnCheckedChangeListener(CheckChangeListener(1))
        }
        findViewById<CompoundButton>(R.id.switch_bypass_apps)?.apply {
            isChecked = MmkvManager.decodeSettingsBool(BYPASS_APPS_KEY)
            setOnCheckedChangeListener(CheckChangeListener(2))
        }
        val packages = packageManager.getInstalledApplications(0).map { it.packageName }.sorted()
        val list = ListView(this)
        list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, packages)
        packages.forEachIndexed { index, packageName -> list.setItemChecked(index, viewModel.contains(packageName)) }
        list.setOnItemClickListener { _, _, position, _ -> viewModel.toggle(packages[position]) }
        (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).addView(list)
    }

    companion object {
        private const val PER_APP_PROXY_KEY = "pref_per_app_proxy"
        private const val BYPASS_APPS_KEY = "pref_bypass_apps"

        @JvmStatic
        fun provideState(activity: PerAppProxyActivity) = ViewModelProvider(activity)[PerAppProxyViewModel::class.java]

        /**
         * Turns the per-app proxy on or off.
         */
        @JvmStatic
        fun onFirstSwitchCheckedChanged(button: CompoundButton, checked: Boolean) {
            MmkvManager.encodeSettings(PER_APP_PROXY_KEY, checked)
            SettingsChangeManager.makeRestartService()
        }

        /**
         * On: the set's apps bypass the VPN; off: only they go through it.
         */
        @JvmStatic
        fun onSecondSwitchCheckedChanged(button: CompoundButton, checked: Boolean) {
            MmkvManager.encodeSettings(BYPASS_APPS_KEY, checked)
            SettingsChangeManager.makeRestartService()
        }
    }
}
