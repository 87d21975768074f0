/*
 * Lists the routing rulesets held by a RoutingSettingsViewModel, lets each one be enabled or
 * opened for editing, and keeps the chosen domain strategy in settings. Each change writes through
 * the view model, MmkvManager or SettingsManager, then asks SettingsChangeManager for a service
 * restart. Replacing the whole list starts with a confirmation dialog, whose positive listener is
 * built per menu item. For presets, a second dialog lists them. For the clipboard, the text
 * travels with the listener and is parsed in onRoutingDialogClick. After a replacement the view
 * model reloads and every row is redrawn.
 */
package com.talsano.vpn.ui

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callbacks.DialogActionListener
import app.callbacks.DialogClickListener
import app.callbacks.RoutingSettingDialogListener
import app.callbacks.RoutingSettingSupplier

import com.talsano.vpn.R
import com.talsano.vpn.databinding.ActivityRoutingSettingBinding
import com.talsano.vpn.databinding.ItemRecyclerRoutingSettingBinding
import com.talsano.vpn.dto.RulesetItem
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.handler.SettingsChangeManager
import com.talsano.vpn.handler.SettingsManager
import com.talsano.vpn.viewmodel.RoutingSettingsViewModel

import org.json.JSONArray

/**
 * Routing: the domain strategy and the rulesets, which can be reset from a preset or replaced by
 * imported ones.
 */
class RoutingSettingActivity : BaseActivity() {
    /**
     * Three lazy values come from one supplier by index: 0 the binding, 1 the view model, 2 the
     * strategy names. Each cast is unchecked, so each index must yield the declared type.
     */
    @Suppress("UNCHECKED_CAST")
    private val binding: ActivityRoutingSettingBinding by lazy(RoutingSettingSupplier(this, 0) as () -> ActivityRoutingSettingBinding)

    @Suppress("UNCHECKED_CAST")
    private val viewModel: RoutingSettingsViewModel by lazy(RoutingSettingSupplier(this, 1) as () -> RoutingSettingsViewModel)

    @Suppress("UNCHECKED_CAST")
    private val domainStrategies: Array<String> by lazy(RoutingSettingSupplier(this, 2) as () -> Array<String>)

    private class RulesetHolder(val binding: ItemRecyclerRoutingSettingBinding) : RecyclerView.ViewHolder(binding.root)

    // A row's switch turns its ruleset on or off; its edit area opens the ruleset's editor.
    private val adapter = object : RecyclerView.Adapter<RulesetHolder>() {
        // The count is read from the view model on every call; the adapter keeps no list of its
        // own.
        override fun getItemCount() = viewModel.getAll().size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RulesetHolder(ItemRecyclerRoutingSettingBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: RulesetHolder, position: Int) {
            val ruleset = viewModel.getAll()[position]
            val row = holder.binding
            row.remarks.text = ruleset.remarks
            row.domainIp.text = (ruleset.domain + ruleset.ip).joinToString(",")
            row.outboundTag.text = ruleset.outboundTag
            row.imgLocked.visibility = if (ruleset.locked) View.VISIBLE else View.GONE
            // A recycled row still holds the listener for the ruleset it showed before. Clearing
            // it first stops the isChecked below from updating that ruleset and restarting the
            // service.
            row.chkEnable.setOnCheckedChangeListener(null)
            row.chkEnable.isChecked = ruleset.enabled
            row.chkEnable.setOnCheckedChangeListener { _, checked ->
                viewModel.update(position, ruleset.copy(enabled = checked))
                SettingsChangeManager.makeRestartService()
            }
            row.layoutEdit.setOnClickListener {
                // RoutingEditActivity reads this index back from its "position" extra.
                startActivity(Intent(this@RoutingSettingActivity, RoutingEditActivity::class.java).putExtra("position", position))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Reloading before the adapter is attached makes the first count match storage.
        viewModel.reload()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // With no stored strategy, the first entry of the array is shown.
        binding.tvDomainStrategySummary.text = MmkvManager.decodeSettingsString(DOMAIN_STRATEGY_KEY) ?: domainStrategies[0]
        binding.layoutDomainStrategy.setOnClickListener {
            AlertDialog.Builder(this)
                .setSingleChoiceItems(domainStrategies, domainStrategies.indexOf(binding.tvDomainStrategySummary.text.toString()), RoutingSettingDialogListener(this, 0))
                .setNegativeButton(android.R.string.cancel, DialogClickListener(6))
                .show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_routing_setting, menu)
        return true
    }

    /**
     * Both items replace the rulesets once confirmed: by a preset, or by the clipboard's JSON.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The listener chosen here becomes the confirmation's positive button; any other item goes
        // to the default handling and shows no dialog.
        val confirm = when (item.itemId) {
            R.id.import_predefined_rulesets -> RoutingSettingDialogListener(this, 2)
            // The clipboard's first item is read now, when the menu item is tapped, not when the
            // dialog is confirmed; no clip gives empty text.
            R.id.import_rulesets_from_clipboard -> DialogActionListener(2, this,
                ContextCompat.getSystemService(this, ClipboardManager::class.java)?.primaryClip?.getItemAt(0)?.text?.toString().orEmpty())
            else -> return super.onOptionsItemSelected(item)
        }
        AlertDialog.Builder(this).setMessage(R.string.routing_settings_import_rulesets_tip)
            .setPositiveButton(android.R.string.ok, confirm)
            .setNegativeButton(android.R.string.cancel, DialogClickListener(8))
            .show()
        return true
    }

    companion object {
        private const val DOMAIN_STRATEGY_KEY = "pref_routing_domain_strategy"

        @JvmStatic
        fun provideBinding(activity: RoutingSettingActivity) = ActivityRoutingSettingBinding.inflate(activity.layoutInflater)

        @JvmStatic
        fun provideViewModel(activity: RoutingSettingActivity) = ViewModelProvider(activity)[RoutingSettingsViewModel::class.java]

        @JvmStatic
        fun provideDomainStrategies(activity: RoutingSettingActivity): Array<String> = activity.resources.getStringArray(R.array.routing_domain_strategy)

        /**
         * A domain strategy was picked: it is stored and shown.
         */
        @JvmStatic
        fun onDomainStrategyDialogClick(activity: RoutingSettingActivity, dialog: DialogInterface, which: Int) {
            // which indexes the same strategy array the dialog listed.
            val strategy = activity.domainStrategies[which]
            MmkvManager.encodeSettings(DOMAIN_STRATEGY_KEY, strategy)
            activity.binding.tvDomainStrategySummary.text = strategy
            SettingsChangeManager.makeRestartService()
            dialog.dismiss()
        }

        /**
         * A preset was picked: the rulesets are reset from it.
         */
        @JvmStatic
        fun onPresetDialogClick(activity: RoutingSettingActivity, dialog: DialogInterface, which: Int) {
            // which is the index into the preset_rulesets list shown by
            // onImportPredefinedDialogClick.
            SettingsManager.resetRoutingRulesetsFromPresets(activity, which)
            // The view model is reloaded before notifying, because the adapter reads it directly.
            activity.viewModel.reload()
            activity.adapter.notifyDataSetChanged()
            SettingsChangeManager.makeRestartService()
            dialog.dismiss()
        }

        /**
         * Replacing the rulesets was confirmed: the presets are offered.
         */
        @JvmStatic
        fun onImportPredefinedDialogClick(activity: RoutingSettingActivity, dialog: DialogInterface, which: Int) {
            // This is the second step: the preset list opens only after the confirmation.
            AlertDialog.Builder(activity)
                .setItems(activity.resources.getStringArray(R.array.preset_rulesets), RoutingSettingDialogListener(activity, 1))
                .setNegativeButton(android.R.string.cancel, DialogClickListener(7))
                .show()
        }

        /**
         * Replacing the rulesets by imported ones (a JSON array) was confirmed.
         */
        @JvmStatic
        fun onRoutingDialogClick(activity: RoutingSettingActivity, text: String, dialog: DialogInterface, which: Int) {
            // Any exception while parsing makes the result null, for example text that is not a
            // JSON array or an element that is not an object. The whole import is then dropped.
            val rulesets = runCatching {
                val array = JSONArray(text)
                List(array.length()) { index ->
                    val json = array.getJSONObject(index)
                    val domain = json.optJSONArray("domain") ?: JSONArray()
                    val ip = json.optJSONArray("ip") ?: JSONArray()
                    // Arguments are positional in RulesetItem's order: remarks, outboundTag,
                    // domain, ip, port, enabled, locked. Missing keys default to empty remarks and
                    // port, "proxy", empty lists, enabled and unlocked. For example,
                    // {"domain":["x"]} gives an enabled proxy rule for x.
                    RulesetItem(
                        json.optString("remarks"), json.optString("outboundTag", "proxy"),
                        List(domain.length()) { domain.getString(it) }, List(ip.length()) { ip.getString(it) },
                        json.optString("port"), json.optBoolean("enabled", true), json.optBoolean("locked", false),
                    )
                }
            }.getOrNull()
            // Nothing is written on failure, so the old rulesets stay.
            if (rulesets == null) {
                Toast.makeText(activity, R.string.toast_malformed_josn, Toast.LENGTH_SHORT).show()
                return
            }
            // The parsed list replaces all stored rulesets, even when it is empty, as "[]" gives.
            MmkvManager.encodeRoutingRulesets(rulesets)
            activity.viewModel.reload()
            activity.adapter.notifyDataSetChanged()
            SettingsChangeManager.makeRestartService()
            Toast.makeText(activity, R.string.toast_success, Toast.LENGTH_SHORT).show()
        }

        /**
         * Each of these three only dismisses the dialog it is given.
         */
        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        @JvmStatic
        fun onDialogConfirm(dialog: DialogInterface, which: Int) = dialog.dismiss()

        @JvmStatic
        fun onDialogDismiss(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
