package app.callbacks;

import com.talsano.vpn.ui.ServerActivity;

import kotlin.jvm.functions.Function0;

/**
 * Six ServerActivity suppliers behind one class. The mode chooses the supplier, and each invoke
 * calls the activity again.
 */
public final class ServerExtraValueProvider implements Function0 {

    public ServerExtraValueProvider(ServerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final int mode;
    
    public final ServerActivity activity;

    @Override
    public final Object invoke() {
        // Modes 0 to 4 have their own supplier; 5 and any other value return provideServiceRunning.
        switch (mode) {
            case 0:
                return ServerActivity.provideAllowinsecuresArray(activity);
            case 1:
                return ServerActivity.provideEchForceQueryValueArray(activity);
            case 2:
                return ServerActivity.provideGuid(activity);
            case 3:
                return ServerActivity.provideSubscriptionId(activity);
            case 4:
                return ServerActivity.provideProfile(activity);
            default:
                return ServerActivity.provideServiceRunning(activity);
        }
    }
}
