/*
 * Lists the installed apps by label in a ListView added to the inflated layout. When an app is
 * tapped, the activity finishes with RESULT_OK and that app's package name. The app list and the
 * content view are lazy values built through AppPickerInvoker, so both are made on first use in
 * onCreate. Sorting goes through AppInfoComparator; the companion's four-argument compareApps puts
 * selected apps first and orders the rest by the collator.
 */
package com.talsano.vpn.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import app.callbacks.AppInfoComparator
import app.callbacks.AppPickerInvoker

import com.talsano.vpn.R
import com.talsano.vpn.dto.AppInfo

import java.text.Collator

/**
 * Picks an installed app and returns its package name ("packageName").
 */
class AppPickerActivity : BaseActivity() {
    @Suppress("UNCHECKED_CAST")
    private val apps: List<AppInfo> by lazy(AppPickerInvoker(this, 0) as () -> List<AppInfo>)

    @Suppress("UNCHECKED_CAST")
    private val contentView: ViewGroup by lazy(AppPickerInvoker(this, 1) as () -> ViewGroup)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        val list = ListView(this)
        // The adapter's rows and apps share indexes, so a tapped position maps straight back to an
        // app.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, apps.map { it.appName })
        // Leaving without a tap keeps the default result, RESULT_CANCELED.
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("packageName", apps[position].packageName))
            finish()
        }
        contentView.addView(list)
    }

    companion object {
        /**
         * The installed apps, in the order compareApps gives.
         */
        @JvmStatic
        fun provideState(activity: AppPickerActivity): List<AppInfo> {
            val comparator = AppInfoComparator(activity, Collator.getInstance())
            // Loads a label and an icon for every app the package manager returns, which takes
            // time on a long list.
            return activity.packageManager.getInstalledApplications(0)
                .map { AppInfo(it.loadLabel(activity.packageManager).toString(), it.packageName, it.loadIcon(activity.packageManager)) }
                .sortedWith { first, second -> compareApps(comparator, first, second) }
        }

        @JvmStatic
        fun provideContentView(activity: AppPickerActivity) = activity.layoutInflater.inflate(R.layout.activity_app_picker, null) as ViewGroup

        /**
         * Selected apps first, then by name in the collator's order.
         */
        @JvmStatic
        fun compareApps(activity: AppPickerActivity, collator: Collator, app: AppInfo, app2: AppInfo): Int =
            if (app.isSelected != app2.isSelected) (if (app.isSelected) -1 else 1) else collator.compare(app.appName, app2.appName)

        /**
         * Casts whatever the comparator returns to Int; any other result throws
         * ClassCastException.
         */
        @JvmStatic
        fun compareApps(comparator: AppInfoComparator, app: Any?, app2: Any?): Int = comparator.invoke(app, app2) as Int
    }
}
