package app.callbacks;

import com.talsano.vpn.ui.ServerCustomConfigActivity;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a ServerCustomConfigActivity value on every invoke, with the mode fixed at
 * construction.
 */
public final class ServerCustomConfigSupplier implements Function0 {

    public final int mode;

    public ServerCustomConfigSupplier(ServerCustomConfigActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final ServerCustomConfigActivity activity;

    @Override
    public final Object invoke() {
        // Mode 0 gives lazyValue0, mode 1 gives lazyValue1, and all other values give lazyValue2.
        switch (mode) {
            case 0:
                return ServerCustomConfigActivity.lazyValue0(activity);
            case 1:
                return ServerCustomConfigActivity.lazyValue1(activity);
            default:
                return ServerCustomConfigActivity.lazyValue2(activity);
        }
    }
}
