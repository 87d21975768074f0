/*
 * Sends broadcasts within the app, either to the service side or to the screens, told apart only
 * by action. Every message carries an Int code under "key" and a Serializable under "content".
 */
package com.talsano.vpn.util

import android.content.Context
import android.content.Intent
import java.io.Serializable

/**
 * Messages between the screens and the VPN service, as broadcasts within the app: "key" holds
 * what, "content" the content.
 */
object MessageUtil {
    fun sendMsg2Service(context: Context, what: Int, content: Serializable) =
        sendMsg(context, "com.talsano.action.service", what, content)

    fun sendMsg2UI(context: Context, what: Int, content: Serializable) =
        sendMsg(context, "com.talsano.action.activity", what, content)

    private fun sendMsg(context: Context, action: String, what: Int, content: Serializable) {
        // setPackage limits delivery to receivers in this app's own package.
        context.sendBroadcast(Intent(action).setPackage(context.packageName).putExtra("key", what).putExtra("content", content))
    }
}
