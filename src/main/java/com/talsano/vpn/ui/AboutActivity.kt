/*
 * Shows the about screen and gives each of its five rows an AboutClickListener holding the
 * activity and that row's index. The companion's static handlers open the update check, a share
 * chooser carrying the app's name, a dialog with the name and version, the contact link from
 * resources and the privacy page.
 */
package com.talsano.vpn.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import app.callbacks.AboutClickListener
import app.callbacks.DialogClickListener

import com.talsano.vpn.R

/**
 * About the app: update check, sharing, licences, feedback and the privacy policy.
 */
class AboutActivity : BaseActivity() {
    /**
     * Inflated once, on first use in onCreate, with no parent.
     */
    private val contentView: View by lazy { provideState(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        // A row missing from the layout gives null, and ?. then skips it instead of crashing.
        contentView.findViewById<View>(R.id.layout_check_update)?.setOnClickListener(AboutClickListener(this, 0))
        contentView.findViewById<View>(R.id.layout_share)?.setOnClickListener(AboutClickListener(this, 1))
        contentView.findViewById<View>(R.id.layout_oss_licenses)?.setOnClickListener(AboutClickListener(this, 2))
        contentView.findViewById<View>(R.id.layout_feedback)?.setOnClickListener(AboutClickListener(this, 3))
        contentView.findViewById<View>(R.id.layout_privacy_policy)?.setOnClickListener(AboutClickListener(this, 4))
    }

    companion object {
        private const val PRIVACY_POLICY_URL = "https://examplevpn.example/privacy"

        @JvmStatic
        fun provideState(activity: AboutActivity): View = activity.layoutInflater.inflate(R.layout.activity_about, null)

        @JvmStatic
        fun onUpdateClick(activity: AboutActivity, view: View) =
            activity.startActivity(Intent(activity, CheckUpdateActivity::class.java))

        @JvmStatic
        fun onShareClick(activity: AboutActivity, view: View) = activity.startActivity(
            Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)), null),
        )

        /**
         * Names the app and its version in a dialog.
         */
        @JvmStatic
        fun onLicenseClick(activity: AboutActivity, view: View) {
            // versionName may be null; orEmpty then leaves the app's name followed by a space.
            val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName.orEmpty()
            AlertDialog.Builder(activity)
                .setTitle(R.string.title_about)
                .setMessage("${activity.getString(R.string.app_name)} $version")
                .setPositiveButton(android.R.string.ok, DialogClickListener(0))
                .show()
        }

        @JvmStatic
        fun onFeedbackClick(activity: AboutActivity, view: View) =
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.liberty_admin_contact_url))))

        @JvmStatic
        fun onPrivacyClick(activity: AboutActivity, view: View) =
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)))

        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
