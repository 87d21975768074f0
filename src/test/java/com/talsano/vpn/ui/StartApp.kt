/*
 * Starts the app the way a user would, following screens that finish at once until one stays open,
 * then prints the visible text of that screen. Every launched activity gets the intent its
 * predecessor started, so extras pass along the chain. visibleTexts walks the view tree depth
 * first and keeps only shown TextViews, so the output lists labels and field hints in layout
 * order.
 */
package com.talsano.vpn.ui

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's start: the API stand-in on this machine, the keystore stand-in, the launcher activity
 * in Robolectric as the Android host, then the visible texts of the screen that the app shows.
 * Run: mvn -B -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        // Printed so that the output shows which local address the app talked to.
        println("API stand-in at " + AppDriver.standIn.baseUrl())
        var screen: Activity = AppDriver.launch(LibertyEmailAuthActivity::class.java)
        // A screen that hands over at once (consent, session) finishes and starts the next one.
        while (screen.isFinishing) {
            // A screen that finishes without starting another ends the chain, and that screen is
            // the one printed.
            val next = shadowOf(AppDriver.app).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(next.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(cls, next).setup().get()
        }
        // Lets posted UI updates land before the texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        println("Screen: " + screen.javaClass.simpleName)
        visibleTexts(screen.window.decorView).forEach { println("  $it") }
    }

    private fun visibleTexts(view: View): List<String> = when {
        // isShown is false if the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        // An empty field prints its hint in brackets; for example, an empty field with hint "Name"
        // prints "[Name]". A blank text with no hint prints nothing.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.let { "[$it]" })
        else -> emptyList()
    }
}
