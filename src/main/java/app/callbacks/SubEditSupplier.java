/*
 * Lets code that takes a Kotlin no-argument function fetch a SubEditActivity value later. The
 * activity and mode are final, and nothing is kept between calls.
 */
package app.callbacks;

import com.talsano.vpn.ui.SubEditActivity;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a SubEditActivity value on every invoke: mode 0 gives provideBinding, anything else
 * provideSubId.
 */
public final class SubEditSupplier implements Function0 {

    public final int mode;

    public SubEditSupplier(SubEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final SubEditActivity activity;

    @Override
    public final Object invoke() {
        // An unlisted mode such as 2 or -1 also returns provideSubId.
        switch (mode) {
            case 0:
                return SubEditActivity.provideBinding(activity);
            default:
                return SubEditActivity.provideSubId(activity);
        }
    }
}
