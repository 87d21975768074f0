package com.talsano.vpn.ui

import android.app.Activity
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AboutClickListener
import app.callbacks.AppInfoComparator
import app.callbacks.AssetUrlClickListener
import app.callbacks.BackupDialogListener
import app.callbacks.BackupUriFunction
import app.callbacks.BaseActivityRunnable
import app.callbacks.CheckChangeListener
import app.callbacks.DialogActionListener
import app.callbacks.DialogClickListener
import app.callbacks.MainActivityFunction
import app.callbacks.MainActivityResultCallback
import app.callbacks.MainClickListener
import app.callbacks.MainDialogClickListener
import app.callbacks.MainRecyclerClickListener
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
import com.talsano.vpn.viewmodel.PerAppProxyViewModel
import io.github.g00fy2.quickie.QRScannerActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.Collator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The older screens and adapters, each driven through its callbacks on a real instance.
 */
@RunWith(RobolectricTestRunner::class)
class OlderScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val default = "__default_subscription__"
    private val key = "vless://user-id@host.example:443#one"

    private fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    private fun started(): Intent = shadowOf(app).nextStartedActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun dialog(activity: Activity) = AlertDialog.Builder(activity).show()

    private fun clipboardText() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    private fun importedGuid(): String {
        AngConfigManager.importBatchConfig(key, "", true)
        return MmkvManager.decodeServerList(default).first()
    }

    @Test
    fun mainScreenImportsTestsStartsAndDeletes() {
        importedGuid()
        val activity = launch(MainActivity::class.java)
        idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<GroupServerFragment>().single()
        assertEquals(1, page.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        val view = View(activity)
        MainClickListener(activity, 1).onClick(view)
        assertEquals(app.getString(R.string.connection_not_connected), activity.findViewById<android.widget.TextView>(R.id.tv_test_state).text)
        MainActivityFunction(activity, 0).invoke("vless://other-id@two.example:8443#two")
        assertEquals(2, MmkvManager.decodeServerList(default).size)
        MainActivityFunction(activity, 2).invoke("https://sub.example/list")
        idle()
        assertEquals(listOf("sub.example"), MmkvManager.decodeSubscriptions().map { it.item.remarks })
        assertEquals(2, (activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).adapter as GroupPagerAdapter).itemCount)
        MainActivityFunction(activity, 3).invoke(false)
        assertEquals(app.getString(R.string.toast_permission_denied), ShadowToast.getTextOfLatestToast())
        MainActivityResultCallback(activity, 0).onActivityResult(ActivityResult(Activity.RESULT_OK, null))
        assertEquals(TalsaNoVpnService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        BaseActivityRunnable(activity, 1).run()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)
        val confirm = dialog(activity)
        MainDialogClickListener(activity, 0).onClick(confirm, DialogInterface.BUTTON_POSITIVE)
        assertEquals(emptyList<String>(), MmkvManager.decodeServerList(default))
        DialogClickListener(2).onClick(confirm, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(confirm.isShowing)
    }

    @Test
    fun groupPagerGivesOnePagePerGroupWithMatchingIds() {
        val activity = launch(MainActivity::class.java)
        val adapter = GroupPagerAdapter(activity, listOf(GroupMapItem("x", "X"), GroupMapItem("y", "Y")))
        assertEquals(2, adapter.itemCount)
        assertEquals("y".hashCode().toLong(), adapter.getItemId(1))
        assertTrue(adapter.containsItem(adapter.getItemId(0)))
        assertFalse(adapter.containsItem(1L))
        assertEquals("y", GroupServerFragment.provideFirstValue(adapter.createFragment(1)))
    }

    @Test
    fun serverRowsSelectShareEditAndRemove() {
        val guid = importedGuid()
        val profile = MmkvManager.decodeServerConfig(guid)!!
        val adapter = MainRecyclerAdapter(launch(MainActivity::class.java))
        val view = View(app)
        ServerItemClickListener(1, adapter, guid).onClick(view)
        assertEquals(guid, MmkvManager.getSelectServer())
        MainRecyclerClickListener(adapter, guid, profile, 0, 0).onClick(view)
        assertEquals(AngConfigManager.shareConfig(profile), clipboardText())
        MainRecyclerClickListener(adapter, guid, profile, 0, 1).onClick(view)
        assertEquals(guid, started().getStringExtra("guid"))
        MainRecyclerClickListener(adapter, guid, 0, profile).onClick(view)
        assertEquals(emptyList<String>(), MmkvManager.decodeServerList(default))
    }

    @Test
    fun subscriptionScreensEditCopyAndRemove() {
        MmkvManager.encodeSubscription("a", SubscriptionItem("A", "https://a.example/sub"))
        MmkvManager.encodeSubscription("b", SubscriptionItem("B", "https://b.example/sub"))
        val activity = launch(SubSettingActivity::class.java)
        val adapter = activity.findViewById<RecyclerView>(R.id.recycler_view).adapter as SubSettingRecyclerAdapter
        val view = View(app)
        SubSettingRecyclerClickListener(adapter, "a", 0, 0).onClick(view)
        assertEquals("a", started().getStringExtra("subId"))
        ServerItemClickListener(2, adapter, SubscriptionItem("B", "https://b.example/sub")).onClick(view)
        assertEquals("https://b.example/sub", clipboardText())
        SubSettingRecyclerClickListener(adapter, "a", 0, 1).onClick(view)
        assertEquals(listOf("b"), MmkvManager.decodeSubscriptions().map { it.guid })
        val edit = launch(SubEditActivity::class.java, Intent(app, SubEditActivity::class.java).putExtra("subId", "b"))
        assertEquals("https://b.example/sub", edit.findViewById<android.widget.EditText>(R.id.et_url).text.toString())
    }

    @Test
    fun routingScreensStoreStrategyPresetAndImport() {
        val activity = launch(RoutingSettingActivity::class.java)
        val pick = dialog(activity)
        RoutingSettingDialogListener(activity, 0).onClick(pick, 1)
        assertEquals("IPIfNonMatch", MmkvManager.decodeSettingsString("pref_routing_domain_strategy"))
        assertFalse(pick.isShowing)
        RoutingSettingDialogListener(activity, 1).onClick(dialog(activity), 4)
        assertEquals(2, MmkvManager.decodeRoutingRulesets()!!.size)
        DialogActionListener(2, activity, """[{"remarks":"r","domain":["d.example"]}]""").onClick(dialog(activity), DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(RulesetItem(remarks = "r", domain = listOf("d.example"))), MmkvManager.decodeRoutingRulesets())
        DialogActionListener(2, activity, "nope").onClick(dialog(activity), DialogInterface.BUTTON_POSITIVE)
        assertEquals(app.getString(R.string.toast_malformed_josn), ShadowToast.getTextOfLatestToast())
        val edit = launch(RoutingEditActivity::class.java, Intent(app, RoutingEditActivity::class.java).putExtra("position", 0))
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
        assertEquals(profile, ServerExtraValueProvider(server, 4).invoke())
        val custom = launch(ServerCustomConfigActivity::class.java, withGuid(ServerCustomConfigActivity::class.java))
        assertEquals(AngConfigManager.shareConfig(profile!!), custom.findViewById<android.widget.EditText>(R.id.editor).text.toString())
        val group = launch(ServerGroupActivity::class.java, withGuid(ServerGroupActivity::class.java))
        assertEquals(MmkvManager.decodeSubscriptions(), ServerGroupSupplier(group, 3).invoke())
        val confirm = dialog(group)
        DialogClickListener(11).onClick(confirm, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(confirm.isShowing)
    }

    @Test
    fun settingsSwitchesAboutUpdateAndAppOrder() {
        val settings = launch(SettingsActivity::class.java)
        val fragment = settings.supportFragmentManager.fragments.single() as SettingsActivity.SettingsFragment
        assertTrue(fragment.findPreference<Preference>("pref_vpn_dns")!!.onPreferenceChangeListener is SettingsFragmentPreferenceListener)
        val sharing = Preference(app).apply { key = "pref_proxy_sharing_enabled" }
        assertTrue(SettingsFragmentPreferenceListener(fragment, 4).onPreferenceChange(sharing, true))
        assertTrue(MmkvManager.decodeSettingsBool("pref_proxy_sharing_enabled"))
        assertEquals(app.getString(R.string.toast_warning_pref_proxysharing_short), ShadowToast.getTextOfLatestToast())
        val button = android.widget.CheckBox(app)
        CheckChangeListener(1).onCheckedChanged(button, true)
        CheckChangeListener(0).onCheckedChanged(button, true)
        assertTrue(MmkvManager.decodeSettingsBool("pref_per_app_proxy") && MmkvManager.decodeSettingsBool("pref_check_update_pre_release"))
        val perApp = launch(PerAppProxyActivity::class.java)
        assertTrue(SwitchInvoker(8, perApp).invoke() is PerAppProxyViewModel)
        val update = launch(CheckUpdateActivity::class.java)
        val found = dialog(update)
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
        assertEquals(-1, order.invoke(AppInfo("b", "b", null, true), AppInfo("a", "a", null)))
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
        assertEquals(AngConfigManager.shareConfig(profile), written.toString())
        MmkvManager.removeServerViaSubid(default)
        resolver.registerInputStream(Uri.parse("content://files/restore.txt"), ByteArrayInputStream(written.toByteArray()))
        BackupUriFunction(backup, 1).invoke(Uri.parse("content://files/restore.txt"))
        assertEquals(profile, MmkvManager.decodeServerConfig(MmkvManager.decodeServerList(default).single()))
        BackupDialogListener(backup, 0).onClick(dialog(backup), 1)
        assertEquals(app.getString(R.string.title_webdav_config_setting_unknown), ShadowToast.getTextOfLatestToast())
        val webdav = DialogWebdavBinding.inflate(backup.layoutInflater).apply { etWebdavUrl.setText("https://dav.example") }
        DialogActionListener(0, webdav, backup).onClick(dialog(backup), DialogInterface.BUTTON_POSITIVE)
        assertEquals("https://dav.example", MmkvManager.decodeSettingsString("pref_webdav_url"))

        val cache = AssetUrlCache("g", "geo", "https://files.example/geo.dat")
        MmkvManager.encodeAssetUrl(cache)
        val assetUrl = launch(UserAssetUrlActivity::class.java, Intent(app, UserAssetUrlActivity::class.java).putExtra("assetId", "g"))
        assertEquals(cache, UserAssetUrlInvoker(assetUrl, 2).invoke())
        val assets = launch(UserAssetActivity::class.java)
        val adapter = assets.findViewById<RecyclerView>(R.id.recycler_view).adapter as UserAssetAdapter
        AssetUrlClickListener(adapter, cache, 0, 0).onClick(View(app))
        assertEquals("g", started().getStringExtra("assetId"))
        AssetUrlClickListener(adapter, cache, 0, 1).onClick(View(app))
        assertEquals(emptyList<AssetUrlCache>(), MmkvManager.decodeAssetUrls())
        resolver.registerInputStream(Uri.parse("content://files/geoip.dat"), ByteArrayInputStream(byteArrayOf(1, 2)))
        UserAssetCallback(assets, 0).invoke(Uri.parse("content://files/geoip.dat"))
        assertEquals(2L, File(app.filesDir, "assets/geoip.dat").length())
        UserAssetCallback(assets, 1).invoke("ftp://files.example/x.dat")
        assertEquals(app.getString(R.string.toast_invalid_url), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun linkTaskerScannerAndLogScreens() {
        val link = launch(UrlSchemeActivity::class.java, Intent(app, UrlSchemeActivity::class.java).setData(Uri.parse(key)))
        assertTrue(link.isFinishing)
        val guid = MmkvManager.decodeServerList(default).single()
        val tasker = launch(TaskerActivity::class.java)
        val list = tasker.findViewById<ListView>(R.id.listview)
        list.performItemClick(null, 0, 0)
        assertEquals(guid, shadowOf(tasker).resultIntent.getStringExtra("guid"))
        val scanner = launch(ScannerActivity::class.java)
        assertEquals(QRScannerActivity::class.java.name, shadowOf(scanner).nextStartedActivity.component!!.className)
        assertTrue(SwitchInvoker(6, launch(LogcatActivity::class.java)).invoke() is ActivityLogcatBinding)
    }
}
