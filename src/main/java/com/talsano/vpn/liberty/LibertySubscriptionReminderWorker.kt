/*
 * A WorkManager coroutine worker fetches the profile through LibertySessionManager, maps the
 * subscription's status and remaining time to a reminder stage, and posts a notification only when
 * that stage differs from the one stored under "sub_reminder_last_stage". Storing the stage after
 * posting keeps repeated runs at the same stage silent. Every path returns success, so a missing
 * token, a failed fetch or a missing subscription ends the run without asking WorkManager to
 * retry.
 */
package com.talsano.vpn.liberty

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import com.talsano.vpn.R

class LibertySubscriptionReminderWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * On Android 13 and later without notification permission this returns silently, yet doWork
     * still records the stage, so that reminder is not shown on a later run.
     */
    private fun showNotification(title: String, text: String) {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                applicationContext,
                "android.permission.POST_NOTIFICATIONS"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        val manager = NotificationManagerCompat.from(applicationContext)
        // Channels exist only from Android O, and creating one with an existing id on every run
        // reuses that channel.
        if (sdk >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "liberty_subscription_reminders",
                "Напоминания о подписке",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            manager.createNotificationChannel(channel)
        }
        val notification = NotificationCompat.Builder(applicationContext, "liberty_subscription_reminders")
            .setSmallIcon(R.drawable.liberty_logo)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .build()
        // The fixed id makes each new reminder replace the previous one instead of stacking.
        manager.notify(11003, notification)
    }

    override suspend fun doWork(): Result {
        val prefs = LibertySecurePrefs.get(applicationContext)
        val token = prefs.getString("token", null).orEmpty()
        if (token.isBlank()) return Result.success()

        // Any Throwable, including a failed refresh, becomes null and ends the run.
        val me = try {
            LibertySessionManager.callWithAccessToken(applicationContext) { accessToken -> LibertyMobileApi.me(accessToken) }
        } catch (_: Throwable) {
            null
        } ?: return Result.success()

        val sub = me.subscription ?: return Result.success()
        // A null remaining time counts as 0, which falls into the expired stage.
        val remaining = (sub.remainingSeconds ?: 0).coerceAtLeast(0)
        val status = sub.status ?: ""
        // Reminder stage by time left: under 1 day, under 3 days, or already expired
        val stage = when {
            // Status is checked first, so an inactive subscription with days left is expired; an
            // active one with 200000 seconds skips day1 (over 86400) and lands in day3 (at most
            // 259200).
            !status.equals("active", ignoreCase = true) || remaining <= 0 -> "expired"
            remaining <= 86400 -> "day1"
            remaining <= 259200 -> "day3"
            else -> "none"
        }
        // A stored null becomes an empty string, which matches no stage, so a notification
        // follows.
        val previousStage = prefs.getString("sub_reminder_last_stage", "none") ?: ""
        if (stage == previousStage) return Result.success()
        // Resetting to none lets reminders fire again once a renewed subscription nears expiry.
        if (stage == "none") {
            prefs.edit().putString("sub_reminder_last_stage", "none").apply()
            return Result.success()
        }

        val (title, text) = when (stage) {
            "day1" -> "Подписка заканчивается" to "Осталось меньше 24 часов. Продлите подписку заранее."
            "day3" -> "Подписка скоро закончится" to "Осталось меньше 3 дней. Продлите подписку."
            else -> "Подписка закончилась" to "Оформите подписку, чтобы снова подключиться."
        }
        showNotification(title, text)
        prefs.edit().putString("sub_reminder_last_stage", stage).apply()
        return Result.success()
    }

    companion object
}
