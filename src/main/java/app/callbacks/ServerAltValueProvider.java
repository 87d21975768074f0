package app.callbacks;

import com.talsano.vpn.ui.ServerActivity;

import kotlin.jvm.functions.Function0;

/**
 * Thirty ServerActivity suppliers behind one class, with the mode fixed at construction choosing
 * lazyAltValueN. Nothing is cached, so each invoke calls the activity again.
 */
public final class ServerAltValueProvider implements Function0 {

    public final int mode;

    public ServerAltValueProvider(ServerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final ServerActivity activity;

    @Override
    public final Object invoke() {
        // Modes 0 to 28 map to the same-numbered lazyAltValue; 29 and any value outside that
        // range, such as -1 or 40, return lazyAltValue29. A new supplier needs case 29 added
        // first.
        switch (mode) {
            case 0:
                return ServerActivity.lazyAltValue0(activity);
            case 1:
                return ServerActivity.lazyAltValue1(activity);
            case 2:
                return ServerActivity.lazyAltValue2(activity);
            case 3:
                return ServerActivity.lazyAltValue3(activity);
            case 4:
                return ServerActivity.lazyAltValue4(activity);
            case 5:
                return ServerActivity.lazyAltValue5(activity);
            case 6:
                return ServerActivity.lazyAltValue6(activity);
            case 7:
                return ServerActivity.lazyAltValue7(activity);
            case 8:
                return ServerActivity.lazyAltValue8(activity);
            case 9:
                return ServerActivity.lazyAltValue9(activity);
            case 10:
                return ServerActivity.lazyAltValue10(activity);
            case 11:
                return ServerActivity.lazyAltValue11(activity);
            case 12:
                return ServerActivity.lazyAltValue12(activity);
            case 13:
                return ServerActivity.lazyAltValue13(activity);
            case 14:
                return ServerActivity.lazyAltValue14(activity);
            case 15:
                return ServerActivity.lazyAltValue15(activity);
            case 16:
                return ServerActivity.lazyAltValue16(activity);
            case 17:
                return ServerActivity.lazyAltValue17(activity);
            case 18:
                return ServerActivity.lazyAltValue18(activity);
            case 19:
                return ServerActivity.lazyAltValue19(activity);
            case 20:
                return ServerActivity.lazyAltValue20(activity);
            case 21:
                return ServerActivity.lazyAltValue21(activity);
            case 22:
                return ServerActivity.lazyAltValue22(activity);
            case 23:
                return ServerActivity.lazyAltValue23(activity);
            case 24:
                return ServerActivity.lazyAltValue24(activity);
            case 25:
                return ServerActivity.lazyAltValue25(activity);
            case 26:
                return ServerActivity.lazyAltValue26(activity);
            case 27:
                return ServerActivity.lazyAltValue27(activity);
            case 28:
                return ServerActivity.lazyAltValue28(activity);
            default:
                return ServerActivity.lazyAltValue29(activity);
        }
    }
}
