/*
 * Runs an API call with the stored access token and, if it fails as unauthorized, refreshes the
 * session once and retries. The token and refresh token are read from and written back to
 * LibertySecurePrefs, so later calls pick up the refreshed values.
 */
package com.talsano.vpn.liberty

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LibertySessionManager {

    /**
     * Detection goes only by message text, so an unauthorized error whose message lacks both
     * phrases is rethrown with no refresh attempt.
     */
    private fun isUnauthorized(error: Exception): Boolean {
        val msg = error.message.orEmpty()
        return msg.contains("HTTP 401") || msg.contains("Сессия истекла")
    }

    suspend fun <T> callWithAccessToken(context: Context, block: (String) -> T): T {
        val prefs = LibertySecurePrefs.get(context)
        val token = prefs.getString("token", null).orEmpty()
        if (token.isBlank()) {
            throw IllegalStateException("Сессия истекла. Войдите в приложение заново.")
        }

        return try {
            block(token)
        } catch (e: Exception) {
            if (!isUnauthorized(e)) throw e

            val refreshToken = prefs.getString("refresh_token", null).orEmpty()
            if (refreshToken.isBlank()) throw e

            // Only the refresh runs on the IO dispatcher; the block runs in the caller's context
            // both times.
            val refreshed = Dispatchers.IO.let {
                withContext(it) {
                    LibertyMobileApi.refreshSession(refreshToken)
                }
            }
            if (refreshed.token.isBlank()) {
                throw IllegalStateException("Сессия истекла. Войдите в приложение заново.")
            }
            prefs.edit().putString("token", refreshed.token).apply()
            // The stored refresh token is replaced only when the server returns one; otherwise the
            // old one is kept.
            refreshed.refreshToken?.let { prefs.edit().putString("refresh_token", it).apply() }
            // The retry is not wrapped, so a second failure goes straight to the caller.
            block(refreshed.token)
        }
    }
}
