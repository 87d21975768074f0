/*
 * Exercises the older screens on real activities under Robolectric by calling their listener and
 * callback classes directly, and by clicking menus, dialog buttons and list rows. After each step,
 * the test checks the result in MmkvManager storage, in the clipboard, in toasts, or in the queue
 * of started activities and services. Every activity is launched through `launch`, which records
 * its controller so that `closeScreens` can destroy it after the test. Helpers cover the shared
 * moves: draining the main looper, pressing a button on the latest dialog, and comparing a group's
 * visible rows with its stored servers.
 */
package com.talsano.vpn.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AboutClickListener
import app.callbacks.AppInfoComparator
import app.callbacks.AssetUrlClickListener
import app.callbacks.BackupDialogListener
import app.callbacks.BackupUriFunction
import app.callbacks.CheckChangeListener
import app.callbacks.DialogActionListener
import app.callbacks.DialogClickListener
import app.callbacks.MainActivityFunction
import app.callbacks.MainActivityResultCallback
import app.callbacks.MainClickListener
import app.callbacks.RoutingEditClickListener
import app.callbacks.RoutingSettingDialogListener
import app.callbacks.ServerExtraValueProvider
import app.callbacks.ServerGroupSupplier
import app.callbacks.ServerItemClickListener
import app.callbacks.SettingsFragmentPreferenceListener
import app.callbacks.SubSettingRecyclerClickListener
import app.callbacks.SwitchInvoker
import app.callbacks.UserAssetCallback
import app.callbacks.UserAssetUrlInvoker
import com.google.android.material.tabs.TabLayout
import com.talsano.vpn.R
import com.talsano.vpn.databinding.ActivityLogcatBinding
import com.talsano.vpn.databinding.DialogWebdavBinding
import com.talsano.vpn.dto.AppInfo
import com.talsano.vpn.dto.AssetUrlCache
import com.talsano.vpn.dto.CheckUpdateResult
import com.talsano.vpn.dto.GroupMapItem
import com.talsano.vpn.dto.RulesetItem
import com.talsano.vpn.dto.SubscriptionItem
import com.talsano.vpn.handler.AngConfigManager
import com.talsano.vpn.handler.MmkvManager
import com.talsano.vpn.service.TalsaNoVpnService
import com.talsano.vpn.ui.AppDriver.idleUntil
import io.github.g00fy2.quickie.QRScannerActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.io.File
import java.text.Collator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The older screens and adapters, each driven through its callbacks on a real instance.
 */
@RunWith(RobolectricTestRunner::class)
class OlderScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Id of the group that holds imported servers that belong to no subscription.
     */
    private val default = "__default_subscription__"
    /**
     * One vless share link with the remark "one", used as the server most tests import.
     */
    private val key = "vless://user-id@host.example:443#one"

    /**
     * Filled by `launch` and emptied only by destroying each controller in `closeScreens`.
     */
    private val launched = mutableListOf<ActivityController<*>>()

    /**
     * setup() runs the activity through create, start, resume and visible before returning it.
     */
    private fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).also { launched += it }.setup().get()

    /** Ends the screens, so that no server list of an earlier test takes the change of tabs. */
    @After
    fun closeScreens() = launched.forEach { it.destroy() }

    /**
     * Consumes the next queued activity start. If none is queued, the null fails Kotlin's non-null
     * return check.
     */
    private fun started(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Runs all pending main-looper tasks, so posted UI updates are applied before any assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * An empty dialog that is already showing, passed as the DialogInterface to listeners, so a
     * test can check whether they dismissed it.
     */
    private fun dialog(activity: Activity) = AlertDialog.Builder(activity).show()

    private fun copy(text: String) = app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", text))

    /**
     * performIdentifierAction returns true only if the item exists and was handled, so a missing
     * item fails here. The routing screen passes action_bar because its menu is not on
     * R.id.toolbar.
     */
    private fun menu(activity: Activity, id: Int, bar: Int = R.id.toolbar) =
        assertTrue(activity.findViewById<Toolbar>(bar).menu.performIdentifierAction(id, 0))

    /**
     * Returns the dialog, so callers can assert whether the click dismissed it.
     */
    private fun press(button: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).apply { getButton(button).performClick(); idle() }

    private fun clipboardText() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    /** The rows on the group's page, read off the screen, name the group's stored servers in order. */
    private fun assertPageShowsStorage(activity: MainActivity, group: String = default) {
        idle()
        // ViewPager2 tags each page's fragment "f" plus its item id, and GroupPagerAdapter uses
        // the group id's hashCode as that id (see groupPagerGivesOnePagePerGroupWithMatchingIds).
        val list = activity.supportFragmentManager.findFragmentByTag("f${group.hashCode()}")!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The last adapter position is not a server row, so it is left out. For example, with two
        // servers itemCount is 3, and positions 0 and 1 are read.
        val shown = (0 until list.adapter!!.itemCount - 1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString() }
        // Compares remarks in storage order, so both a missing row and a wrong order fail.
        assertEquals(MmkvManager.decodeServerList(group).map { MmkvManager.decodeServerConfig(it)!!.remarks }, shown)
    }

    private fun importedGuid(): String {
        AngConfigManager.importBatchConfig(key, "", true)
        // The imported server lands in the default group. On an empty store it is the first entry.
        return MmkvManager.decodeServerList(default).first()
    }

    @Test
    fun mainScreenMenuImportsRestartsAndDeletes() {
        val activity = launch(MainActivity::class.java)
        idle()
        // Nothing is connected, so the listener's click puts the not-connected text into the state
        // view.
        MainClickListener(activity, 1).onClick(View(activity))
        assertEquals(app.getString(R.string.connection_not_connected), activity.findViewById<TextView>(R.id.tv_test_state).text)
        copy(key)
        menu(activity, R.id.import_clipboard)
        assertPageShowsStorage(activity)
        // A piped stream has no data until the write below, so the import blocks on reading. That
        // keeps the progress bar visible long enough to check.
        val file = PipedOutputStream()
        shadowOf(app.contentResolver).registerInputStream(Uri.parse("content://files/keys.txt"), PipedInputStream(file))
        menu(activity, R.id.import_local)
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // Hands the picker's result back as if the user had chosen the registered URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/keys.txt")))
        val progress = activity.findViewById<View>(R.id.progress_bar)
        assertEquals(View.VISIBLE, progress.visibility)
        // use() closes the pipe after writing, which ends the stream and lets the import finish.
        file.use { it.write("vless://other-id@two.example:8443#two".toByteArray()) }
        idleUntil("file import") { MmkvManager.decodeServerList(default).size == 2 }
        assertEquals(View.GONE, progress.visibility)
        assertPageShowsStorage(activity)
        copy("https://sub.example/list")
        menu(activity, R.id.add_url)
        idle()
        // Adding a subscription from a clipboard URL names it after the URL's host.
        assertEquals(listOf("sub.example"), MmkvManager.decodeSubscriptions().map { it.item.remarks })
        val tabs = activity.findViewById<TabLayout>(R.id.tab_group)
        // One tab for the default group and one for the new subscription.
        assertEquals(2, tabs.tabCount)
        val search = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search_view).actionView as SearchView
        search.findViewById<View>(androidx.appcompat.R.id.search_button).performClick()
        search.setQuery("two", false)
        // Stored behind the screen's back while the search is open, to check that closing the
        // search rereads the groups.
        MmkvManager.encodeSubscription("x", SubscriptionItem("X", "https://x.example/sub"))
        // The first close clears the query and the second collapses the search. Asserting isShown
        // both times proves the button was still there.
        repeat(2) { search.findViewById<View>(androidx.appcompat.R.id.search_close_btn).apply { assertTrue(isShown) }.performClick() }
        idle()
        // The third tab is the subscription stored during the search, so the groups were reread
        // from storage.
        assertEquals(3, tabs.tabCount)
        MainActivityFunction(activity, 3).invoke(false)
        assertEquals(app.getString(R.string.toast_permission_denied), ShadowToast.getTextOfLatestToast())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        menu(activity, R.id.import_qrcode)
        idle()
        // With the camera permission granted, QR import goes straight to ScannerActivity.
        assertEquals(ScannerActivity::class.java.name, started().component!!.className)
        for (id in listOf(R.id.del_all_config, R.id.service_restart, R.id.del_invalid_config)) {
            menu(activity, id)
            // Cancelling each of the three confirmations only dismisses the dialog.
            assertFalse(press(DialogInterface.BUTTON_NEGATIVE).isShowing)
        }
        // No service was started by the cancelled restart.
        assertEquals(null, shadowOf(app).nextStartedService)
        menu(activity, R.id.service_restart)
        press(DialogInterface.BUTTON_POSITIVE)
        // A confirmed restart first sends a broadcast with an int extra "key", then starts the VPN
        // service.
        assertEquals(4, shadowOf(app).broadcastIntents.last().getIntExtra("key", 0))
        assertEquals(TalsaNoVpnService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val servers = MmkvManager.decodeServerList(default)
        // "gone" has no stored config, which makes it the invalid entry for the next action to
        // drop.
        MmkvManager.encodeServerList(default, servers + "gone")
        menu(activity, R.id.del_invalid_config)
        press(DialogInterface.BUTTON_POSITIVE)
        // Only the dangling id is removed; the real servers keep their order.
        assertEquals(servers, MmkvManager.decodeServerList(default))
        assertPageShowsStorage(activity)
        menu(activity, R.id.del_all_config)
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(emptyList<String>(), MmkvManager.decodeServerList(default))
        assertPageShowsStorage(activity)
        // An OK result from the permission request starts the VPN service.
        MainActivityResultCallback(activity, 0).onActivityResult(ActivityResult(Activity.RESULT_OK, null))
        assertEquals(TalsaNoVpnService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun groupPagerGivesOnePagePerGroupWithMatchingIds() {
        val activity = launch(MainActivity::class.java)
        val adapter = GroupPagerAdapter(activity, listOf(GroupMapItem("x", "X"), GroupMapItem("y", "Y")))
        assertEquals(2, adapter.itemCount)
        // An item id is the group id's hashCode. "y" is one char, so its hashCode is its char
        // code, 121.
        assertEquals("y".hashCode().toLong(), adapter.getItemId(1))
        assertTrue(adapter.containsItem(adapter.getItemId(0)))
        // 1L is not the hashCode of "x" (120) or "y" (121), so the adapter does not report it.
        assertFalse(adapter.containsItem(1L))
        assertEquals("y", GroupServerFragment.provideSubId(adapter.createFragment(1)))
    }

    @Test
    fun serverRowsSelectShareEditAndRemove() {
        // One space-separated batch imports three servers, stored in order A, B, C.
        AngConfigManager.importBatchConfig("vless://a@a.example:443#A vless://b@b.example:443#B vless://c@c.example:443#C", "", true)
        val activity = launch(MainActivity::class.java)
        idle()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<GroupServerFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Looks up a view in the row currently bound at a position. Returns null if that row has
        // no such view.
        val row = { position: Int, id: Int -> list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id) }
        val guid = MmkvManager.decodeServerList(default).first()
        val profile = MmkvManager.decodeServerConfig(guid)!!
        // Clicking a row's info area makes that server the selected one.
        row(0, R.id.info_container).performClick()
        idle()
        assertEquals(guid, MmkvManager.getSelectServer())
        row(0, R.id.layout_share).performClick()
        assertEquals(AngConfigManager.shareConfig(profile), clipboardText())
        row(0, R.id.layout_edit).performClick()
        assertEquals(guid, started().getStringExtra("guid"))
        // Each removal takes whatever now sits at position 0: A, B, C becomes B, C, and then C.
        repeat(2) {
            row(0, R.id.layout_remove).performClick()
            idle()
        }
        val stored = MmkvManager.decodeServerList(default).map { MmkvManager.decodeServerConfig(it)!!.remarks }
        assertEquals(listOf("C"), stored)
        assertPageShowsStorage(activity)
        // After one server, position 1 is the trailing row, which has an edit layout but no name.
        assertTrue(row(1, R.id.tv_name) == null && row(1, R.id.layout_edit) != null)
    }

    @Test
    fun subscriptionScreensEditCopyAndRemove() {
        MmkvManager.encodeSubscription("a", SubscriptionItem("A", "https://a.example/sub"))
        MmkvManager.encodeSubscription("b", SubscriptionItem("B", "https://b.example/sub"))
        val activity = launch(SubSettingActivity::class.java)
        val adapter = activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as SubSettingRecyclerAdapter
        val view = View(app)
        // The listener opens the editor for subscription "a", passing its id as the subId extra.
        SubSettingRecyclerClickListener(adapter, "a", 0, 0).onClick(view)
        assertEquals("a", started().getStringExtra("subId"))
        // Copies the given item's URL to the clipboard.
        ServerItemClickListener(2, adapter, SubscriptionItem("B", "https://b.example/sub")).onClick(view)
        assertEquals("https://b.example/sub", clipboardText())
        // Removes "a" from storage, leaving "b" as the only subscription.
        SubSettingRecyclerClickListener(adapter, "a", 0, 1).onClick(view)
        assertEquals(listOf("b"), MmkvManager.decodeSubscriptions().map { it.guid })
        val edit = launch(SubEditActivity::class.java, Intent(app, SubEditActivity::class.java).putExtra("subId", "b"))
        // The editor fills the URL field from the stored subscription named by the subId extra.
        assertEquals("https://b.example/sub", edit.findViewById<android.widget.EditText>(R.id.et_url).text.toString())
    }

    @Test
    fun routingScreensStoreStrategyPresetAndImport() {
        val activity = launch(RoutingSettingActivity::class.java)
        val pick = dialog(activity)
        // Choosing the second option stores the IPIfNonMatch strategy and closes the dialog.
        RoutingSettingDialogListener(activity, 0).onClick(pick, 1)
        assertEquals("IPIfNonMatch", MmkvManager.decodeSettingsString("pref_routing_domain_strategy"))
        assertFalse(pick.isShowing)
        val bar = androidx.appcompat.R.id.action_bar
        menu(activity, R.id.import_predefined_rulesets, bar)
        assertFalse(press(DialogInterface.BUTTON_NEGATIVE).isShowing)
        menu(activity, R.id.import_predefined_rulesets, bar)
        // The first confirm leads to a second dialog that lists the presets.
        press(DialogInterface.BUTTON_POSITIVE)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 4, 0)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val row = { id: Int -> list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(id) }
        idle()
        // The chosen preset yields two rulesets, the same count ViewModelsTest sees from the
        // preset with that number.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(MmkvManager.decodeRoutingRulesets()!![0].remarks, (row(R.id.remarks) as TextView).text)
        copy("""[{"remarks":"r","domain":["d.example"],"ip":["geoip:private"]}]""")
        menu(activity, R.id.import_rulesets_from_clipboard, bar)
        press(DialogInterface.BUTTON_POSITIVE)
        // A clipboard import replaces the stored rulesets with the parsed list.
        assertEquals(listOf(RulesetItem(remarks = "r", domain = listOf("d.example"), ip = listOf("geoip:private"))), MmkvManager.decodeRoutingRulesets())
        // "nope" is not JSON, so the listener shows the malformed-JSON toast instead of storing
        // anything.
        DialogActionListener(2, activity, "nope").onClick(dialog(activity), DialogInterface.BUTTON_POSITIVE)
        assertEquals(app.getString(R.string.toast_malformed_josn), ShadowToast.getTextOfLatestToast())
        idle()
        // The row joins domain and ip with a comma and shows "proxy", because the imported JSON
        // gave no outbound tag.
        assertEquals(listOf("r", "d.example,geoip:private", "proxy"), listOf(R.id.remarks, R.id.domainIp, R.id.outboundTag).map { (row(it) as TextView).text.toString() })
        row(R.id.chk_enable).performClick()
        // Tapping the checkbox writes the new enabled flag straight to storage.
        assertFalse(MmkvManager.decodeRoutingRulesets()!![0].enabled)
        row(R.id.layout_edit).performClick()
        // Launches the editor with the very intent the row started, so it gets the same extras.
        val edit = launch(RoutingEditActivity::class.java, started())
        assertEquals("d.example", edit.findViewById<android.widget.EditText>(R.id.et_domain).text.toString())
        RoutingEditClickListener(edit, 1).onClick(View(app))
        assertEquals(AppPickerActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun serverEditorsLookUpTheirServer() {
        val guid = importedGuid()
        val profile = MmkvManager.decodeServerConfig(guid)
        val withGuid = { cls: Class<out Activity> -> Intent(app, cls).putExtra("guid", guid) }
        val server = launch(ServerActivity::class.java, withGuid(ServerActivity::class.java))
        // The provider returns the server config stored under the guid extra.
        assertEquals(profile, ServerExtraValueProvider(server, 4).invoke())
        val custom = launch(ServerCustomConfigActivity::class.java, withGuid(ServerCustomConfigActivity::class.java))
        // The custom editor shows the server as its share link.
        assertEquals(AngConfigManager.shareConfig(profile!!), custom.findViewById<android.widget.EditText>(R.id.editor).text.toString())
        val group = launch(ServerGroupActivity::class.java, withGuid(ServerGroupActivity::class.java))
        // The group screen gets its subscription list straight from storage.
        assertEquals(MmkvManager.decodeSubscriptions(), ServerGroupSupplier(group, 3).invoke())
        val confirm = dialog(group)
        DialogClickListener(11).onClick(confirm, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(confirm.isShowing)
    }

    @Test
    fun settingsSwitchesAboutUpdateAndAppOrder() {
        val settings = launch(SettingsActivity::class.java)
        val fragment = settings.supportFragmentManager.fragments.single() as SettingsActivity.SettingsFragment
        // The DNS preference is wired to the listener class tested next.
        assertTrue(fragment.findPreference<Preference>("pref_vpn_dns")!!.onPreferenceChangeListener is SettingsFragmentPreferenceListener)
        val sharing = Preference(app).apply { key = "pref_proxy_sharing_enabled" }
        // Enabling proxy sharing is accepted, stored, and followed by a warning toast.
        assertTrue(SettingsFragmentPreferenceListener(fragment, 4).onPreferenceChange(sharing, true))
        assertTrue(MmkvManager.decodeSettingsBool("pref_proxy_sharing_enabled"))
        assertEquals(app.getString(R.string.toast_warning_pref_proxysharing_short), ShadowToast.getTextOfLatestToast())
        val button = android.widget.CheckBox(app)
        CheckChangeListener(1).onCheckedChanged(button, true)
        CheckChangeListener(0).onCheckedChanged(button, true)
        // The two CheckChangeListener instances write separate settings, and both become true.
        assertTrue(MmkvManager.decodeSettingsBool("pref_per_app_proxy") && MmkvManager.decodeSettingsBool("pref_check_update_pre_release"))
        val perApp = launch(PerAppProxyActivity::class.java).findViewById<RecyclerView>(R.id.recycler_view)
        val appRow = (0 until perApp.adapter!!.itemCount).map { perApp.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { it.findViewById<TextView>(R.id.package_name).text == app.packageName }
        appRow.performClick()
        assertTrue(appRow.findViewById<CheckBox>(R.id.check_box).isChecked)
        // Checking the row stores a set that contains only that package.
        assertEquals(setOf(app.packageName), MmkvManager.decodeSettingsStringSet("pref_per_app_proxy_set"))
        val update = launch(CheckUpdateActivity::class.java)
        val found = dialog(update)
        // The positive button opens the result's download URL and dismisses the dialog.
        DialogActionListener(1, CheckUpdateResult(true, "2.0", "https://dl.example/app.apk"), update).onClick(found, DialogInterface.BUTTON_POSITIVE)
        assertEquals(Uri.parse("https://dl.example/app.apk"), started().data)
        assertFalse(found.isShowing)
        val about = launch(AboutActivity::class.java)
        AboutClickListener(about, 0).onClick(View(app))
        assertEquals(CheckUpdateActivity::class.java.name, started().component!!.className)
        AboutClickListener(about, 3).onClick(View(app))
        assertEquals(app.getString(R.string.liberty_admin_contact_url), started().dataString)
        val picker = launch(AppPickerActivity::class.java)
        val order = AppInfoComparator(picker, Collator.getInstance())
        // The AppInfo built with the extra true argument orders first, even though "b" sorts after
        // "a".
        assertEquals(-1, order.invoke(AppInfo("b", "b", null, true), AppInfo("a", "a", null)))
        // Without that argument, the order falls back to the names, so "b" comes after "a".
        assertTrue(order.invoke(AppInfo("b", "b", null), AppInfo("a", "a", null)) as Int > 0)
    }

    @Test
    fun backupAndAssetsGoThroughStorage() {
        val profile = MmkvManager.decodeServerConfig(importedGuid())!!
        val backup = launch(BackupActivity::class.java)
        val resolver = shadowOf(app.contentResolver)
        val written = ByteArrayOutputStream()
        resolver.registerOutputStream(Uri.parse("content://files/backup.txt"), written)
        BackupUriFunction(backup, 0).invoke(Uri.parse("content://files/backup.txt"))
        // The backup is the share links of the stored servers; with one server, that is exactly
        // its link.
        assertEquals(AngConfigManager.shareConfig(profile), written.toString())
        // Empties the default group, so the restore below has to recreate the server.
        MmkvManager.removeServerViaSubid(default)
        resolver.registerInputStream(Uri.parse("content://files/restore.txt"), ByteArrayInputStream(written.toByteArray()))
        BackupUriFunction(backup, 1).invoke(Uri.parse("content://files/restore.txt"))
        // Restoring the written backup reimports a profile equal to the original.
        assertEquals(profile, MmkvManager.decodeServerConfig(MmkvManager.decodeServerList(default).single()))
        BackupDialogListener(backup, 0).onClick(dialog(backup), 1)
        // With no WebDAV settings stored, this choice only shows the unknown-config toast.
        assertEquals(app.getString(R.string.title_webdav_config_setting_unknown), ShadowToast.getTextOfLatestToast())
        val webdav = DialogWebdavBinding.inflate(backup.layoutInflater).apply { etWebdavUrl.setText("https://dav.example") }
        DialogActionListener(0, webdav, backup).onClick(dialog(backup), DialogInterface.BUTTON_POSITIVE)
        // Confirming the WebDAV dialog stores the URL typed into its field.
        assertEquals("https://dav.example", MmkvManager.decodeSettingsString("pref_webdav_url"))

        val cache = AssetUrlCache("g", "geo", "https://files.example/geo.dat")
        MmkvManager.encodeAssetUrl(cache)
        val assetUrl = launch(UserAssetUrlActivity::class.java, Intent(app, UserAssetUrlActivity::class.java).putExtra("assetId", "g"))
        // The invoker returns the stored cache entry named by the assetId extra.
        assertEquals(cache, UserAssetUrlInvoker(assetUrl, 2).invoke())
        val assets = launch(UserAssetActivity::class.java)
        val adapter = assets.findViewById<RecyclerView>(R.id.recycler_view).adapter as UserAssetAdapter
        AssetUrlClickListener(adapter, cache, 0, 0).onClick(View(app))
        // This click opens the URL editor for the asset; the next one deletes it from storage.
        assertEquals("g", started().getStringExtra("assetId"))
        AssetUrlClickListener(adapter, cache, 0, 1).onClick(View(app))
        assertEquals(emptyList<AssetUrlCache>(), MmkvManager.decodeAssetUrls())
        resolver.registerInputStream(Uri.parse("content://files/geoip.dat"), ByteArrayInputStream(byteArrayOf(1, 2)))
        UserAssetCallback(assets, 0).invoke(Uri.parse("content://files/geoip.dat"))
        // The picked file is copied under filesDir/assets with its original name. Its length 2
        // matches the two bytes supplied.
        assertEquals(2L, File(app.filesDir, "assets/geoip.dat").length())
        UserAssetCallback(assets, 1).invoke("ftp://files.example/x.dat")
        // An ftp URL is rejected with the invalid-URL toast.
        assertEquals(app.getString(R.string.toast_invalid_url), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun linkTaskerScannerAndLogScreens() {
        val link = launch(UrlSchemeActivity::class.java, Intent(app, UrlSchemeActivity::class.java).setData(Uri.parse(key)))
        // A share link arriving as intent data is imported, and the screen finishes at once.
        assertTrue(link.isFinishing)
        val guid = MmkvManager.decodeServerList(default).single()
        val tasker = launch(TaskerActivity::class.java)
        val list = tasker.findViewById<ListView>(R.id.listview)
        list.performItemClick(null, 0, 0)
        // Picking the first list item returns that server's guid as the activity result.
        assertEquals(guid, shadowOf(tasker).resultIntent.getStringExtra("guid"))
        val scanner = launch(ScannerActivity::class.java)
        // The scanner screen immediately hands over to the library's QRScannerActivity.
        assertEquals(QRScannerActivity::class.java.name, shadowOf(scanner).nextStartedActivity.component!!.className)
        assertTrue(SwitchInvoker(6, launch(LogcatActivity::class.java)).invoke() is ActivityLogcatBinding)
    }
}
