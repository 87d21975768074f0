/*
 * Shows the stored routing ruleset at the "position" extra in an edit form. The binding and the
 * position are lazy values from RoutingEditSupplier. setContentView reads the binding first, and
 * the position then indexes the ruleset list from MmkvManager. The outbound field is a dropdown of
 * three tags, and the process field is filled from an app picker's result.
 */
package com.talsano.vpn.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter

import androidx.activity.result.contract.ActivityResultContracts

import app.callbacks.RoutingEditClickListener
import app.callbacks.RoutingEditSupplier

import com.talsano.vpn.databinding.ActivityRoutingEditBinding
import com.talsano.vpn.handler.MmkvManager

/**
 * One routing ruleset: its name, domains, addresses, port and outbound.
 */
class RoutingEditActivity : BaseActivity() {
    /**
     * The supplier is cast to the initializer type without a check, so what it yields for index 0
     * must be an ActivityRoutingEditBinding, or reading the property fails.
     */
    @Suppress("UNCHECKED_CAST")
    private val binding: ActivityRoutingEditBinding by lazy(RoutingEditSupplier(this, 0) as () -> ActivityRoutingEditBinding)

    /**
     * Same rule as above: index 1 must yield an Int.
     */
    @Suppress("UNCHECKED_CAST")
    private val position: Int by lazy(RoutingEditSupplier(this, 1) as () -> Int)

    // The picked app's package name goes into the process field.
    private val appPicker = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringExtra("packageName")?.let { binding.etProcess.setText(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first read of binding inflates the layout here.
        setContentView(binding.root)
        // The choices are fixed, but the field can still show a different stored tag, which is set
        // below.
        binding.spOutboundTag.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, listOf("proxy", "direct", "block")))
        binding.btnOutboundTagDropdown.setOnClickListener(RoutingEditClickListener(this, 0))
        binding.btnProcessPicker.setOnClickListener(RoutingEditClickListener(this, 1))
        binding.spOutboundTag.setOnClickListener(RoutingEditClickListener(this, 2))
        // A missing "position" extra gives -1, and getOrNull(-1) yields null, as does a missing
        // list. The form then stays empty, but its buttons are already wired.
        val ruleset = MmkvManager.decodeRoutingRulesets()?.getOrNull(position) ?: return
        binding.etRemarks.setText(ruleset.remarks)
        // Lists are shown comma-joined, so ["a.com", "b.com"] becomes "a.com,b.com".
        binding.etDomain.setText(ruleset.domain.joinToString(","))
        binding.etIp.setText(ruleset.ip.joinToString(","))
        binding.etPort.setText(ruleset.port)
        // Passing false turns off filtering, so setting the text does not narrow the dropdown to
        // the current tag.
        binding.spOutboundTag.setText(ruleset.outboundTag, false)
        binding.chkLocked.isChecked = ruleset.locked
    }

    companion object {
        @JvmStatic
        fun provideBinding(activity: RoutingEditActivity) = ActivityRoutingEditBinding.inflate(activity.layoutInflater)

        /**
         * Returns -1 when the caller gave no position.
         */
        @JvmStatic
        fun providePosition(activity: RoutingEditActivity) = activity.intent.getIntExtra("position", -1)

        /**
         * The dropdown button opens the outbound list.
         */
        @JvmStatic
        fun onOutboundTagDropdownClick(activity: RoutingEditActivity, view: View) = activity.binding.spOutboundTag.showDropDown()

        /**
         * The process button picks an app.
         */
        @JvmStatic
        fun onProcessPickerClick(activity: RoutingEditActivity, view: View) =
            activity.appPicker.launch(android.content.Intent(activity, AppPickerActivity::class.java))

        /**
         * A tap on the outbound field opens its list too.
         */
        @JvmStatic
        fun onOutboundTagClick(activity: RoutingEditActivity, view: View) = activity.binding.spOutboundTag.showDropDown()

        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
