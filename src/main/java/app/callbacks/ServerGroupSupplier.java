package app.callbacks;

import com.talsano.vpn.ui.ServerGroupActivity;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a ServerGroupActivity value on every invoke, chosen by the mode fixed at construction.
 */
public final class ServerGroupSupplier implements Function0 {

    public final int mode;

    public ServerGroupSupplier(ServerGroupActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final ServerGroupActivity activity;

    @Override
    public final Object invoke() {
        // Modes 0 to 2 match their number; any other value returns lazyValue3.
        switch (mode) {
            case 0:
                return ServerGroupActivity.lazyValue0(activity);
            case 1:
                return ServerGroupActivity.lazyValue1(activity);
            case 2:
                return ServerGroupActivity.lazyValue2(activity);
            default:
                return ServerGroupActivity.lazyValue3(activity);
        }
    }
}
