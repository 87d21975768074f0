/*
 * Starts the app: gives WorkManager a default configuration when it asks, and in onCreate installs
 * AndroidKeyStoreStandIn and then publishes itself in the companion for MmkvManager.
 */
package com.talsano.vpn

import android.app.Application

import androidx.work.Configuration

import com.talsano.vpn.stub.AndroidKeyStoreStandIn

/**
 * The app's own WorkManager set-up: no library manifest is merged here, so WorkManager starts on
 * demand from this configuration the first time LibertySubscriptionReminderScheduler asks for it.
 */
class TalsaNoApplication : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        AndroidKeyStoreStandIn.install()
        // Set in onCreate, before any activity runs; application is lateinit, so reading it before
        // this line throws.
        application = this
    }

    companion object {
        /** The running application, for MmkvManager's storage. */
        lateinit var application: TalsaNoApplication
    }
}
