/*
 * Checks that a selected server, its stored config and a string-set setting written through
 * MmkvManager are all read back after the framework's in-memory preferences cache is dropped, as
 * in a fresh process. The reset clears a static cache in ContextImpl by reflection, so the next
 * getSharedPreferences must load from the file again. assertNotSame confirms that the reload
 * happened.
 */
package com.talsano.vpn.handler

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MmkvManagerTest {
    @Test
    fun storedServerAndSettingsSurviveARestart() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        AngConfigManager.importBatchConfig("vless://id@127.0.0.1:4433#Node", "", true)
        val guid = MmkvManager.decodeServerList("__default_subscription__").first()
        MmkvManager.setSelectServer(guid)
        MmkvManager.encodeSettings("pref_per_app_proxy_set", setOf("org.example"))
        // Kept only to show, after the reset, that a different preferences object is returned.
        val before = app.getSharedPreferences("MAIN", Context.MODE_PRIVATE)

        // A new process has no loaded preferences: drop the framework's cache so they are read from disk.
        Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache").apply { isAccessible = true }.set(null, null)

        assertNotSame(before, app.getSharedPreferences("MAIN", Context.MODE_PRIVATE))
        assertEquals(guid, MmkvManager.getSelectServer())
        assertEquals(4433, MmkvManager.decodeServerConfig(guid)!!.serverPort)
        assertEquals(setOf("org.example"), MmkvManager.decodeSettingsStringSet("pref_per_app_proxy_set"))
    }
}
