package app.callbacks;

import com.talsano.vpn.ui.ServerActivity;

import kotlin.jvm.functions.Function0;

/**
 * Six ServerActivity suppliers behind one class. The mode chooses lazyExtraValueN, and each invoke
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
        // Modes 0 to 4 match their number; 5 and any other value return lazyExtraValue5.
        switch (mode) {
            case 0:
                return ServerActivity.lazyExtraValue0(activity);
            case 1:
                return ServerActivity.lazyExtraValue1(activity);
            case 2:
                return ServerActivity.lazyExtraValue2(activity);
            case 3:
                return ServerActivity.lazyExtraValue3(activity);
            case 4:
                return ServerActivity.lazyExtraValue4(activity);
            default:
                return ServerActivity.lazyExtraValue5(activity);
        }
    }
}
