/*
 * The main screen binds a tab pager to the group list, wires the start button, test line and menu,
 * and listens for the service's broadcasts. A state flow in SettingsChangeManager drives the tabs:
 * after each request made through makeSetupGroupTab, the collector in onCreate rebuilds the group
 * list and reloads every attached page. Views, launchers and dialogs get callback objects from
 * app.callbacks, each built with this activity and an index. The companion's static handlers take
 * the activity as an argument. The current tab decides which group imports and deletions act on.
 */
package com.talsano.vpn.ui

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.net.VpnService
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import app.callbacks.BaseActivityRunnable
import app.callbacks.DialogClickListener
import app.callbacks.MainActivityCheck
import app.callbacks.MainActivityFunction
import app.callbacks.MainActivityResultCallback
import app.callbacks.MainClickListener
import app.callbacks.MainDialogClickListener

import com.google.android.material.tabs.TabLayoutMediator
import com.talsano.vpn.R
import com.talsano.vpn.databinding.ActivityMainBinding
import com.talsano.vpn.dto.GroupMapItem
import com.talsano.vpn.dto.SubscriptionItem
import com.talsano.vpn.handler.AngConfigManager
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.handler.SettingsChangeManager
import com.talsano.vpn.handler.TalsaNoServiceManager
import com.talsano.vpn.util.MessageUtil
import com.talsano.vpn.util.Utils

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The server list: one tab per group (the default subscription, then each stored one), the
 * start/stop button and the connection test line. Its menu imports keys (QR code, clipboard, file)
 * and a subscription link from the clipboard, and deletes or restarts once confirmed.
 */
class MainActivity : BaseActivity() {
    private val binding: ActivityMainBinding by lazy { provideState(this) }
    /**
     * Starts empty; the first collection in onCreate fills it with the groups.
     */
    private val groupPagerAdapter by lazy { GroupPagerAdapter(this, emptyList()) }
    /**
     * Launchers are registered as fields, during construction, because registerForActivityResult
     * must be called before the activity reaches STARTED.
     */
    @Suppress("UNCHECKED_CAST")
    private val vpnLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MainActivityResultCallback(this, 0) as ActivityResultCallback<ActivityResult>,
    )

    @Suppress("UNCHECKED_CAST")
    private val scanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), MainActivityResultCallback(this, 1) as ActivityResultCallback<ActivityResult>,
    )

    /**
     * GetContent yields a null Uri when the user backs out of the picker.
     */
    private val filePicker = registerForActivityResult(ActivityResultContracts.GetContent(), MainActivityFunction(this, 1)::invoke)

    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActivityFunction(this, 3)::invoke)

    // The service answers the measure message (6) with 61 and the delay.
    private val serviceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing key reads as 0 and a null intent compares as null, so only replies tagged
            // 61 change the text.
            if (intent?.getIntExtra("key", 0) == 61) binding.tvTestState.text = intent.getSerializableExtra("content")?.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.viewPager.adapter = groupPagerAdapter
        // Tab titles come from the adapter's group list at the same position, so tabs and pages
        // share one order.
        TabLayoutMediator(binding.tabGroup, binding.viewPager) { tab, position ->
            tab.text = groupPagerAdapter.groups[position].remarks
        }.attach()
        binding.fab.setOnClickListener(MainClickListener(this, 0))
        binding.layoutTest.setOnClickListener(MainClickListener(this, 1))
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        ContextCompat.registerReceiver(this, serviceReceiver, IntentFilter("com.talsano.action.activity"), Utils.receiverFlags())
        // The tabs are built now and again whenever a change asks for it, and the pages kept reload.
        lifecycleScope.launch {
            // Collects until the lifecycle scope is cancelled when the activity is destroyed.
            SettingsChangeManager.setupGroupTab.collect {
                // Clearing the flag makes a later request a change of value; a state flow skips
                // values equal to the current one.
                SettingsChangeManager.setupGroupTab.value = false
                // The default group always comes first, then the stored subscriptions in decoding
                // order, so tab 0 is the default group.
                groupPagerAdapter.update(
                    listOf(GroupMapItem(DEFAULT_SUBSCRIPTION_ID, getString(R.string.title_server))) +
                        MmkvManager.decodeSubscriptions().map { GroupMapItem(it.guid, it.item.remarks) },
                )
                // Each attached page reloads from storage so its list matches the new data,
                // including imports and deletions.
                supportFragmentManager.fragments.filterIsInstance<GroupServerFragment>().forEach { it.reload() }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        (menu.findItem(R.id.search_view).actionView as SearchView).setOnCloseListener(MainActivityCheck(this))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The permission result decides whether the scanner opens.
            R.id.import_qrcode -> cameraPermission.launch(Manifest.permission.CAMERA)
            R.id.import_clipboard -> MainActivityFunction(this, 0).invoke(clipboardText())
            R.id.add_url -> MainActivityFunction(this, 2).invoke(clipboardText())
            R.id.import_local -> filePicker.launch("*/*")
            // The second number picks the confirm handler (0 delete all, 1 restart, 2 delete
            // invalid) and the third picks the cancel listener.
            R.id.del_all_config -> confirm(R.string.del_config_comfirm, 0, 2)
            R.id.service_restart -> confirm(R.string.title_service_restart, 1, 3)
            R.id.del_invalid_config -> confirm(R.string.del_invalid_config_comfirm, 2, 4)
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the item as handled; unknown ids went to the superclass.
        return true
    }

    /**
     * Null when no clipboard service, clip or text is available; the import handlers then get
     * null.
     */
    private fun clipboardText() = ContextCompat.getSystemService(this, ClipboardManager::class.java)?.primaryClip?.getItemAt(0)?.text?.toString()

    private fun confirm(message: Int, mode: Int, cancel: Int) {
        AlertDialog.Builder(this).setMessage(message)
            .setPositiveButton(android.R.string.ok, MainDialogClickListener(this, mode))
            .setNegativeButton(android.R.string.cancel, DialogClickListener(cancel))
            .show()
    }

    override fun onDestroy() {
        unregisterReceiver(serviceReceiver)
        super.onDestroy()
    }

    companion object {
        private const val DEFAULT_SUBSCRIPTION_ID = "__default_subscription__"

        @JvmStatic
        fun provideState(activity: MainActivity): ActivityMainBinding = ActivityMainBinding.inflate(activity.layoutInflater)

        /**
         * Closing the search shows every server again; false lets the search view close.
         */
        @JvmStatic
        fun onSearchClose(activity: MainActivity): Boolean {
            // Uses the same rebuild request as imports, so every page reloads.
            SettingsChangeManager.makeSetupGroupTab()
            return false
        }

        /**
         * Imports the vless keys of a scanned or pasted text into the shown group. (This and the
         * next three answer MainActivityFunction, a Function1, so they return Unit as a value.)
         */
        @JvmStatic
        fun onImportKeysResult(activity: MainActivity, text: String?): Any {
            // With no tabs yet, the group id is empty and the keys go into that id.
            val group = activity.groupPagerAdapter.groups.getOrNull(activity.binding.viewPager.currentItem)?.id.orEmpty()
            // The first element of the returned pair is the imported count; for example, 3 shows
            // the count message with 3, and 0 shows the failure toast.
            val count = AngConfigManager.importBatchConfig(text, group, true).first
            val message = if (count > 0) activity.getString(R.string.title_import_config_count, count) else activity.getString(R.string.toast_failure)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            // A rebuild is requested even when nothing was imported.
            SettingsChangeManager.makeSetupGroupTab()
            return Unit
        }

        /**
         * Imports the keys in a chosen file, read off the main thread while the progress bar shows.
         */
        @JvmStatic
        fun onImportFileResult(activity: MainActivity, uri: Uri?): Any {
            // A cancelled picker gives null and nothing runs.
            if (uri == null) return Unit
            // The progress bar is shown before the read and hidden, by task 1, before the outcome
            // is handled.
            activity.runOnUiThread(BaseActivityRunnable(activity, 0))
            activity.lifecycleScope.launch {
                // The whole file is read as one string on the IO dispatcher; a null stream from
                // the resolver leaves text null.
                val text = withContext(Dispatchers.IO) { activity.contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() } }
                activity.runOnUiThread(BaseActivityRunnable(activity, 1))
                if (text == null) {
                    Toast.makeText(activity, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show()
                } else {
                    // This runs on the main thread, because lifecycleScope resumes on the main
                    // dispatcher, so the toast and tab rebuild run there.
                    onImportKeysResult(activity, text)
                }
            }
            return Unit
        }

        /**
         * Adds a subscription for an http(s) link and shows it as a new tab.
         */
        @JvmStatic
        fun onAddSubscriptionResult(activity: MainActivity, url: String?): Any {
            // Blank or null input parses to a Uri with no scheme, which the check below rejects.
            val uri = Uri.parse(url.orEmpty().trim())
            // Read as (neither http nor https) or no host; for example, an ftp link or a bare
            // "https:" fails.
            if (uri.scheme != "http" && uri.scheme != "https" || uri.host.isNullOrEmpty()) {
                Toast.makeText(activity, R.string.import_subscription_failure, Toast.LENGTH_SHORT).show()
                return Unit
            }
            // A random key is used each time, so adding the same link twice stores two
            // subscriptions; the host and the full link are stored.
            MmkvManager.encodeSubscription(UUID.randomUUID().toString(), SubscriptionItem(uri.host.orEmpty(), uri.toString()))
            Toast.makeText(activity, R.string.import_subscription_success, Toast.LENGTH_SHORT).show()
            SettingsChangeManager.makeSetupGroupTab()
            return Unit
        }

        /**
         * The camera permission: granted opens the scanner.
         */
        @JvmStatic
        fun onCameraPermissionResult(activity: MainActivity, granted: Boolean?): Any {
            // Only true opens the scanner; null counts as refused.
            if (granted == true) {
                activity.scanLauncher.launch(Intent(activity, ScannerActivity::class.java))
            } else {
                Toast.makeText(activity, R.string.toast_permission_denied, Toast.LENGTH_SHORT).show()
            }
            return Unit
        }

        /**
         * The VPN permission: granted starts the service.
         */
        @JvmStatic
        fun onVpnPermissionResult(activity: MainActivity, result: ActivityResult) {
            // Any other result code, such as the user declining, leaves the service stopped.
            if (result.resultCode == Activity.RESULT_OK) TalsaNoServiceManager.startVService(activity)
        }

        /**
         * The scanner's text is imported.
         */
        @JvmStatic
        fun onScannerResult(activity: MainActivity, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                // Passed through the same function as clipboard text, index 0; a missing extra
                // passes null.
                MainActivityFunction(activity, 0).invoke(result.data?.getStringExtra("SCAN_RESULT"))
            }
        }

        /**
         * The start button: stops a running service, else asks for the VPN permission when needed
         * and starts it.
         */
        @JvmStatic
        fun onToggleVpnClick(activity: MainActivity, view: View) {
            if (TalsaNoServiceManager.isRunning()) {
                TalsaNoServiceManager.stopVService(activity)
                return
            }
            // prepare returns null when this app already holds VPN consent, so only a first start
            // or revoked consent shows the system dialog.
            val intent = VpnService.prepare(activity)
            if (intent == null) TalsaNoServiceManager.startVService(activity) else activity.vpnLauncher.launch(intent)
        }

        /**
         * The test line: the running service measures the delay and answers with it.
         */
        @JvmStatic
        fun onConnectionTestClick(activity: MainActivity, view: View) {
            if (TalsaNoServiceManager.isRunning()) {
                activity.binding.tvTestState.setText(R.string.connection_test_testing)
                // The reply arrives asynchronously through serviceReceiver, which replaces the
                // testing text.
                MessageUtil.sendMsg2Service(activity, 6, "")
            } else {
                activity.binding.tvTestState.setText(R.string.connection_not_connected)
            }
        }

        /**
         * Confirmed: deletes every server of the shown group.
         */
        @JvmStatic
        fun onDeleteGroupServersDialogClick(activity: MainActivity, dialog: DialogInterface, which: Int) {
            // If there is no tab at the current position, this returns without deleting.
            val group = activity.groupPagerAdapter.groups.getOrNull(activity.binding.viewPager.currentItem)?.id ?: return
            // Counted before removal so the toast reports how many were deleted.
            val count = MmkvManager.decodeServerList(group).size
            MmkvManager.removeServerViaSubid(group)
            Toast.makeText(activity, activity.getString(R.string.title_del_config_count, count), Toast.LENGTH_SHORT).show()
            SettingsChangeManager.makeSetupGroupTab()
        }

        /**
         * Confirmed: restarts the service on the current settings.
         */
        @JvmStatic
        fun onRestartServiceDialogClick(activity: MainActivity, dialog: DialogInterface, which: Int) {
            // Stopping first and starting second leaves the service running after the restart.
            TalsaNoServiceManager.stopVService(activity)
            TalsaNoServiceManager.startVService(activity)
        }

        /**
         * Confirmed: drops the shown group's entries whose server is no longer stored.
         */
        @JvmStatic
        fun onDeleteInvalidServersDialogClick(activity: MainActivity, dialog: DialogInterface, which: Int) {
            // If there is no tab at the current position, this returns without changing anything.
            val group = activity.groupPagerAdapter.groups.getOrNull(activity.binding.viewPager.currentItem)?.id ?: return
            val guids = MmkvManager.decodeServerList(group)
            // Keeps the order; for example, 5 ids with 2 missing configs store 3 and report 2.
            val valid = guids.filter { MmkvManager.decodeServerConfig(it) != null }
            MmkvManager.encodeServerList(group, valid)
            Toast.makeText(activity, activity.getString(R.string.title_del_config_count, guids.size - valid.size), Toast.LENGTH_SHORT).show()
            SettingsChangeManager.makeSetupGroupTab()
        }

        /**
         * Plain dismiss handlers for dialogs that need no other action.
         */
        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        @JvmStatic
        fun onDialogConfirm(dialog: DialogInterface, which: Int) = dialog.dismiss()

        @JvmStatic
        fun onDialogDismiss(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
