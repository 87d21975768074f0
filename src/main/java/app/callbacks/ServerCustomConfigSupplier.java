/*
 * Acts as a Kotlin no-argument function that returns one ServerCustomConfigActivity value. The
 * value is picked by the mode given at construction and fetched from the activity anew on every
 * invoke.
 */
package app.callbacks;

import com.talsano.vpn.ui.ServerCustomConfigActivity;

import kotlin.jvm.functions.Function0;

public final class ServerCustomConfigSupplier implements Function0 {

    public final int mode;

    /**
     * Neither argument is checked here, so the activity passed in is the one that every later
     * invoke reads from.
     */
    public ServerCustomConfigSupplier(ServerCustomConfigActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final ServerCustomConfigActivity activity;

    @Override
    public final Object invoke() {
        // Mode 0 gives provideBinding, mode 1 gives provideGuid, and all other values give
        // provideProfile.
        switch (mode) {
            case 0:
                return ServerCustomConfigActivity.provideBinding(activity);
            case 1:
                return ServerCustomConfigActivity.provideGuid(activity);
            default:
                return ServerCustomConfigActivity.provideProfile(activity);
        }
    }
}
