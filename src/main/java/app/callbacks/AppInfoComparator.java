/*
 * Adapts a two-argument Kotlin function for sorting apps. Each call casts both arguments to
 * AppInfo and returns AppPickerActivity.compareApps, given the stored activity and collator,
 * unchanged.
 */
package app.callbacks;

import com.talsano.vpn.dto.AppInfo;
import com.talsano.vpn.ui.AppPickerActivity;

import kotlin.jvm.functions.Function2;

import java.text.Collator;

/** Compares two {@link AppInfo} entries through {@link AppPickerActivity} using the given collator. */
public final class AppInfoComparator implements Function2 {
    public final AppPickerActivity activity;
    public final Collator collator;

    public AppInfoComparator(AppPickerActivity appPickerActivity, Collator collator) {
        this.activity = appPickerActivity;
        this.collator = collator;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // An argument that is not an AppInfo fails here with ClassCastException.
        return AppPickerActivity.compareApps(this.activity, this.collator, (AppInfo)first, (AppInfo)second);
    }
}
