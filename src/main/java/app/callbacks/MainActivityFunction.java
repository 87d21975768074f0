/*
 * Adapts four MainActivity result handlers to a Kotlin one-argument function. The mode set at
 * construction picks the handler, whose return value comes back as the function result.
 */
package app.callbacks;

import android.net.Uri;

import com.talsano.vpn.ui.MainActivity;

import kotlin.jvm.functions.Function1;

public final class MainActivityFunction implements Function1 {

    public final int mode;

    public MainActivityFunction(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final Object invoke(Object argument) {
        // The argument is cast to the type each handler takes: String for modes 0 and 2, Uri for
        // 1, and Boolean for any other mode. A mismatched argument throws ClassCastException.
        switch (mode) {
            case 0:
                return MainActivity.onImportKeysResult(activity, (String) argument);
            case 1:
                return MainActivity.onImportFileResult(activity, (Uri) argument);
            case 2:
                return MainActivity.onAddSubscriptionResult(activity, (String) argument);
            default:
                return MainActivity.onCameraPermissionResult(activity, (Boolean) argument);
        }
    }
}
