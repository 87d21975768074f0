/*
 * A shared test driver walks the app's screens the way a user would. It launches activities with
 * Robolectric, types into and taps views, follows the intents the app starts, and pumps the main
 * looper until an expected state appears. standIn is built lazily and every launch touches it
 * first, so ApiStandIn and the keystore replacement are ready before any screen runs. The flows
 * build on each other: signUp runs acceptConsent, then the e-mail, password and mailed-code steps,
 * and ends on the dashboard. logIn assumes consent was already kept by an earlier step.
 */
package com.talsano.vpn.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talsano.vpn.R
import com.talsano.vpn.stub.AndroidKeyStoreStandIn
import com.talsano.vpn.stub.ApiStandIn
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Drives the app as a user would, against the API stand-in (one per test JVM, since the API reads
 * its address once) and with the keystore stand-in installed.
 */
object AppDriver {
    const val PASSWORD = "secret-1"

    val standIn: ApiStandIn by lazy {
        ApiStandIn().also {
            // Port 0 lets the system pick a free port, and baseUrl then reports the one chosen.
            it.start(0)
            // The properties are set before any screen issues a request, since the addresses are
            // read only once.
            System.setProperty("talsano.api.base.urls", it.baseUrl())
            System.setProperty("talsano.probe.urls", it.probeUrls())
            AndroidKeyStoreStandIn.install()
        }
    }

    private var emails = 0

    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * A counter plus nanoTime keeps addresses unique across every test sharing the one ApiStandIn.
     * This way no test meets an account another test registered.
     */
    fun newEmail() = "user${++emails}.${System.nanoTime()}@mail.example"

    /** Runs the main looper until the condition holds (the API's answers arrive off it). */
    fun idleUntil(what: String, condition: () -> Boolean) {
        // The condition is checked after each idle. It gets up to 20 s, with a 10 ms sleep so the
        // background threads that carry API answers can post them.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /**
     * Lets the screens' requests still under way land (until the main looper stays quiet for
     * 300 ms, at most 10 s), so that none lands in the next test.
     */
    fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 10_000
        var quietSince = System.currentTimeMillis()
        // quietSince resets whenever queued work is found and run. For example, work at 0, 50 and
        // 120 ms ends the loop at about 420 ms, unless the 10 s deadline comes first.
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < deadline) {
            if (!looper.isIdle) {
                looper.idle()
                quietSince = System.currentTimeMillis()
            }
            Thread.sleep(10)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        // Reading standIn forces its lazy start, so the API address and keystore are in place
        // before the activity is created.
        standIn
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The intent of the last activity the app started; it must be of class cls. */
    fun startedIntent(cls: Class<out Activity>): Intent {
        // Every started intent is drained, so only the last counts. A second call with no new
        // start fails with "no activity started".
        val intents = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        val intent = intents.lastOrNull() ?: error("no activity started")
        assertEquals(cls.name, intent.component?.className)
        return intent
    }

    /** Starts the activity the app asked for last, as Android would. */
    fun <T : Activity> follow(cls: Class<T>): T = launch(cls, startedIntent(cls))

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    fun Activity.tap(id: Int) = check(findViewById<View>(id).performClick())

    fun acceptConsent() {
        launch(LibertyEmailAuthActivity::class.java)
        // The consent screen is opened from the intent the auth screen started. After accepting,
        // the dashboard intent is consumed so it does not confuse a later startedIntent.
        follow(LibertyConsentActivity::class.java).tap(R.id.btnAccept)
        startedIntent(LibertyDashboardActivity::class.java)
    }

    /** A new user: consent, e-mail, password, the mailed code. Ends on the dashboard. */
    fun signUp(email: String): LibertyDashboardActivity {
        acceptConsent()
        val auth = launch(LibertyEmailAuthActivity::class.java)
        auth.type(R.id.etEmail, email)
        auth.tap(R.id.btnPrimary)
        idleUntil("password step") { auth.text(R.id.btnPrimary) == "Зарегистрироваться" }
        auth.type(R.id.etPassword, PASSWORD)
        auth.tap(R.id.btnPrimary)
        idleUntil("code step") { auth.text(R.id.btnPrimary) == "Подтвердить" }
        // The code is taken from the latest "verify" mail sent to this address.
        auth.type(R.id.etCode, standIn.mails().last { it.to() == email && it.kind() == "verify" }.code())
        auth.tap(R.id.btnPrimary)
        // Finishing the auth screen marks a successful sign-in. The dashboard it started is then
        // launched and returned.
        idleUntil("sign-in") { auth.isFinishing }
        return follow(LibertyDashboardActivity::class.java)
    }

    /** A known user signs in with the e-mail and password on a fresh start of the app. */
    fun logIn(email: String, password: String = PASSWORD): LibertyEmailAuthActivity {
        val auth = launch(LibertyEmailAuthActivity::class.java)
        auth.type(R.id.etEmail, email)
        auth.tap(R.id.btnPrimary)
        idleUntil("password step") { auth.text(R.id.btnPrimary) == "Войти" }
        auth.type(R.id.etPassword, password)
        auth.tap(R.id.btnPrimary)
        // The wait ends on either outcome, finishing or an error shown, and the caller checks
        // which one happened.
        idleUntil("answer") { auth.isFinishing || auth.text(R.id.tvError).isNotEmpty() }
        return auth
    }
}
