/*
 * Signals settings changes. A StateFlow flag tells the screen that shows server groups to rebuild
 * them, and makeRestartService restarts the VPN service, but only when it is already running.
 */
package com.talsano.vpn.handler

import com.talsano.vpn.TalsaNoApplication
import kotlinx.coroutines.flow.MutableStateFlow

object SettingsChangeManager {
    /**
     * True when the server group tabs must be built again; the screen that shows them clears it.
     */
    val setupGroupTab = MutableStateFlow(false)

    /**
     * Restarts a running VPN service, so that it runs on the changed settings.
     */
    fun makeRestartService() {
        if (TalsaNoServiceManager.isRunning()) TalsaNoServiceManager.startVService(TalsaNoApplication.application)
    }

    fun makeSetupGroupTab() {
        setupGroupTab.value = true
    }
}
