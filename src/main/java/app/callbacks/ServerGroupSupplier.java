/*
 * Wraps four ServerGroupActivity providers as a Kotlin no-argument function, with a final mode
 * choosing among them. Each invoke calls the activity again rather than keeping an earlier result.
 */
package app.callbacks;

import com.talsano.vpn.ui.ServerGroupActivity;

import kotlin.jvm.functions.Function0;

public final class ServerGroupSupplier implements Function0 {

    public final int mode;

    public ServerGroupSupplier(ServerGroupActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final ServerGroupActivity activity;

    /**
     * The value comes back as Object, so the caller casts it to whatever type the chosen provider
     * gives.
     */
    @Override
    public final Object invoke() {
        // Modes 0 to 2 have their own supplier; any other value returns provideSubscriptions.
        switch (mode) {
            case 0:
                return ServerGroupActivity.provideBinding(activity);
            case 1:
                return ServerGroupActivity.provideGuid(activity);
            case 2:
                return ServerGroupActivity.provideSubscriptionId(activity);
            default:
                return ServerGroupActivity.provideSubscriptions(activity);
        }
    }
}
