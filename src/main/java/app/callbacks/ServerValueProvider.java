package app.callbacks;

import com.talsano.vpn.ui.ServerActivity;

import kotlin.jvm.functions.Function0;

/**
 * One class serves as thirty ServerActivity suppliers, and the mode fixed at construction selects
 * which lazyValueN is returned. Nothing is stored, so each invoke calls the activity again.
 */
public final class ServerValueProvider implements Function0 {

    public final int mode;

    public ServerValueProvider(ServerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final ServerActivity activity;

    @Override
    public final Object invoke() {
        // Modes 0 to 28 return the matching supplier; 29 and every value outside 0 to 28 return
        // lazyValue29. Adding a supplier needs a case 29 first, or the new mode also lands on
        // lazyValue29.
        switch (mode) {
            case 0:
                return ServerActivity.lazyValue0(activity);
            case 1:
                return ServerActivity.lazyValue1(activity);
            case 2:
                return ServerActivity.lazyValue2(activity);
            case 3:
                return ServerActivity.lazyValue3(activity);
            case 4:
                return ServerActivity.lazyValue4(activity);
            case 5:
                return ServerActivity.lazyValue5(activity);
            case 6:
                return ServerActivity.lazyValue6(activity);
            case 7:
                return ServerActivity.lazyValue7(activity);
            case 8:
                return ServerActivity.lazyValue8(activity);
            case 9:
                return ServerActivity.lazyValue9(activity);
            case 10:
                return ServerActivity.lazyValue10(activity);
            case 11:
                return ServerActivity.lazyValue11(activity);
            case 12:
                return ServerActivity.lazyValue12(activity);
            case 13:
                return ServerActivity.lazyValue13(activity);
            case 14:
                return ServerActivity.lazyValue14(activity);
            case 15:
                return ServerActivity.lazyValue15(activity);
            case 16:
                return ServerActivity.lazyValue16(activity);
            case 17:
                return ServerActivity.lazyValue17(activity);
            case 18:
                return ServerActivity.lazyValue18(activity);
            case 19:
                return ServerActivity.lazyValue19(activity);
            case 20:
                return ServerActivity.lazyValue20(activity);
            case 21:
                return ServerActivity.lazyValue21(activity);
            case 22:
                return ServerActivity.lazyValue22(activity);
            case 23:
                return ServerActivity.lazyValue23(activity);
            case 24:
                return ServerActivity.lazyValue24(activity);
            case 25:
                return ServerActivity.lazyValue25(activity);
            case 26:
                return ServerActivity.lazyValue26(activity);
            case 27:
                return ServerActivity.lazyValue27(activity);
            case 28:
                return ServerActivity.lazyValue28(activity);
            default:
                return ServerActivity.lazyValue29(activity);
        }
    }
}
