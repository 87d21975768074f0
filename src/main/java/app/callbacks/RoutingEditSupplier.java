package app.callbacks;

import com.talsano.vpn.ui.RoutingEditActivity;

import kotlin.jvm.functions.Function0;

/**
 * Gets a RoutingEditActivity value on every invoke: mode 0 gives provideBinding, and any other
 * value gives providePosition.
 */
public final class RoutingEditSupplier implements Function0 {

    public final int mode;

    public RoutingEditSupplier(RoutingEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final RoutingEditActivity activity;

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return RoutingEditActivity.provideBinding(activity);
            default:
                return RoutingEditActivity.providePosition(activity);
        }
    }
}
