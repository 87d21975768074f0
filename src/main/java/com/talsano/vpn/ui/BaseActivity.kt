/*
 * Static helpers on this shared activity base set the visibility of the view with id progress_bar,
 * taking the activity as an argument.
 */
package com.talsano.vpn.ui

import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.talsano.vpn.R

/**
 * Base of the older screens. Its two tasks show and hide the screen's progress bar; they run on
 * the UI thread through BaseActivityRunnable, so background work can post them.
 */
open class BaseActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun showProgressBar(activity: BaseActivity) {
            // A layout without progress_bar gives null here, and the ?. call then does nothing.
            activity.findViewById<View>(R.id.progress_bar)?.visibility = View.VISIBLE
        }

        @JvmStatic
        fun hideProgressBar(activity: BaseActivity) {
            activity.findViewById<View>(R.id.progress_bar)?.visibility = View.GONE
        }
    }
}
