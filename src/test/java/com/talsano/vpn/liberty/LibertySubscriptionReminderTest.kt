/*
 * Robolectric tests check two things. LibertySubscriptionReminderWorker must post each reminder
 * stage once, and LibertySubscriptionReminderScheduler must leave exactly one unique periodic work
 * however often it is called. runWorker calls the worker directly instead of going through
 * WorkManager. The account behind it is signed up by AppDriver and marked paid on ApiStandIn.
 * postedTitles reads the shadow NotificationManager and then clears it, so each check sees only
 * what the last run posted.
 */
package com.talsano.vpn.liberty

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.talsano.vpn.ui.AppDriver.app
import com.talsano.vpn.ui.AppDriver.newEmail
import com.talsano.vpn.ui.AppDriver.signUp
import com.talsano.vpn.ui.AppDriver.standIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LibertySubscriptionReminderTest {

    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    /** One run of the worker, as WorkManager would start it. */
    private fun runWorker() = runBlocking {
        // A same-thread executor runs anything the parameters hand off at once, so doWork
        // completes inside runBlocking.
        val executor = Executor { it.run() }
        // The progress and foreground updaters throw, so the test fails if the worker ever reports
        // progress or asks to run in the foreground.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            Dispatchers.Default, WorkManagerTaskExecutor(executor), Configuration.Builder().build().workerFactory,
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") },
        )
        LibertySubscriptionReminderWorker(app, params).doWork()
    }

    /**
     * cancelAll after reading keeps the same notifications from being counted again by the next
     * call.
     */
    private fun postedTitles() =
        shadowOf(notifications).allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }.also { notifications.cancelAll() }

    @Test
    fun workerPostsEachStageOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val email = newEmail()
        signUp(email)
        // The account is paid with 1. Advancing the ApiStandIn clock by one day plus 60 seconds
        // later is enough to move it from the "ending" stage to the "ended" stage.
        standIn.markPaid(email, 1)

        runWorker()
        assertEquals(listOf("Подписка заканчивается"), postedTitles())
        // A second run in the same stage must post nothing, so the worker has to remember which
        // stage it already announced.
        runWorker()
        assertEquals(emptyList<String>(), postedTitles())

        standIn.advanceClock(TimeUnit.DAYS.toSeconds(1) + 60)
        runWorker()
        assertEquals(listOf("Подписка закончилась"), postedTitles())
    }

    @Test
    fun schedulerLeavesOneUniquePeriodicWork() {
        LibertySubscriptionReminderScheduler.schedule(app)
        // The second call must replace or keep the first enqueue, not add to it, because the work
        // is unique by name.
        LibertySubscriptionReminderScheduler.schedule(app)

        val works = WorkManager.getInstance(app).getWorkInfosForUniqueWork("liberty_subscription_reminder").get()
        assertEquals(1, works.size)
        // The remaining work repeats every 6 hours, which is 21,600,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(6), works.single().periodicityInfo!!.repeatIntervalMillis)
    }
}
