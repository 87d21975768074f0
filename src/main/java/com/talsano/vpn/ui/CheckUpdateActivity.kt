/*
 * The screen's view is inflated on first use and set as the content, and the pre-release switch
 * gets a listener. The companion's static handlers write the switch state to settings and act on
 * the update dialog's buttons.
 */
package com.talsano.vpn.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import app.callbacks.CheckChangeListener

import com.talsano.vpn.R
import com.talsano.vpn.dto.CheckUpdateResult
import com.talsano.vpn.handler.MmkvManager

/**
 * Update settings: whether pre-releases count as updates, and the found update's download.
 */
class CheckUpdateActivity : BaseActivity() {
    /**
     * Inflated with no parent, so the root's own layout_* attributes are not applied.
     */
    private val contentView: View by lazy { provideState(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        contentView.findViewById<CompoundButton>(R.id.check_pre_release)?.setOnCheckedChangeListener(CheckChangeListener(0))
    }

    companion object {
        @JvmStatic
        fun provideState(activity: CheckUpdateActivity): View = activity.layoutInflater.inflate(R.layout.activity_check_update, null)

        /**
         * Saves the switch state under pref_check_update_pre_release; the button argument is not
         * read.
         */
        @JvmStatic
        fun onSwitchCheckedChanged(button: CompoundButton, checked: Boolean) =
            MmkvManager.encodeSettings("pref_check_update_pre_release", checked)

        /**
         * "Update now" opens the update's download; the dialog closes either way.
         */
        @JvmStatic
        fun onUpdateDialogClick(result: CheckUpdateResult, activity: CheckUpdateActivity, dialog: DialogInterface, which: Int) {
            // A negative or neutral button, or a result with no download URL, goes straight to
            // dismissing.
            if (which == DialogInterface.BUTTON_POSITIVE && result.downloadUrl != null) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.downloadUrl)))
            }
            dialog.dismiss()
        }
    }
}
