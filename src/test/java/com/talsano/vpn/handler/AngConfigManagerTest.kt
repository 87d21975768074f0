/*
 * Checks importBatchConfig on share keys. A vless key is parsed into a ProfileItem and placed
 * first in the default subscription's list, ahead of servers imported earlier. Text that holds no
 * key imports nothing.
 */
package com.talsano.vpn.handler

import com.talsano.vpn.dto.ProfileItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AngConfigManagerTest {
    private val defaultSub = "__default_subscription__"

    @Test
    fun oneKeyBecomesTheFirstServerOfTheDefaultSubscription() {
        // The server imported beforehand shows that the new one is inserted ahead of it rather
        // than appended.
        AngConfigManager.importBatchConfig("vless://old@127.0.0.1:1000#Old", "", true)

        val imported = AngConfigManager.importBatchConfig("vless://id-1@127.0.0.1:4433?encryption=none#Node%201\n", "", true)

        assertEquals(Pair(1, 1), imported)
        val servers = MmkvManager.decodeServerList(defaultSub)
        assertEquals(2, servers.size)
        // The %20 in the key's name fragment comes back decoded as a space.
        assertEquals(
            ProfileItem(defaultSub, "Node 1", "127.0.0.1", 4433, "id-1", "encryption=none"),
            MmkvManager.decodeServerConfig(servers.first()),
        )
    }

    @Test
    fun textWithoutKeyImportsNothing() {
        assertEquals(Pair(0, 0), AngConfigManager.importBatchConfig("https://example.invalid/sub", "", true))
        assertTrue(MmkvManager.decodeServerList(defaultSub).isEmpty())
    }
}
