/*
 * Returns ServerActivity values through the Kotlin no-argument function interface, so callers that
 * expect a lazy supplier can reach many activity values from one class. The activity and mode are
 * final, so an instance stays tied to one activity and one provider for its whole life.
 */
package app.callbacks;

import com.talsano.vpn.ui.ServerActivity;

import kotlin.jvm.functions.Function0;

/**
 * Thirty ServerActivity suppliers behind one class, with the mode fixed at construction choosing
 * the supplier. Nothing is cached, so each invoke calls the activity again.
 */
public final class ServerAltValueProvider implements Function0 {

    public final int mode;

    /**
     * No range check is done on mode, so an unlisted value such as 30 is accepted here and only
     * shows up on invoke, where it reaches the default provider.
     */
    public ServerAltValueProvider(ServerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final ServerActivity activity;

    /**
     * The result is returned as Object, so each caller must cast it to the type its provider
     * gives; the switch does no checking of its own.
     */
    @Override
    public final Object invoke() {
        // Modes 0 to 28 map to their own supplier; 29 and any value outside that range, such as
        // -1 or 40, return provideStreamsecurityUtlsArray. A new supplier needs case 29 added
        // first.
        switch (mode) {
            case 0:
                return ServerActivity.provideSpStreamSecurity(activity);
            case 1:
                return ServerActivity.provideSpStreamAlpn(activity);
            case 2:
                return ServerActivity.provideSpStreamFingerprint(activity);
            case 3:
                return ServerActivity.provideSpAllowInsecure(activity);
            case 4:
                return ServerActivity.provideSpEchForceQuery(activity);
            case 5:
                // Modes 5 to 15 run the Lay providers. Several of them share a setting name with
                // an Sp provider, such as stream ALPN at modes 1 and 14, so the two numbers must
                // not be swapped by callers.
                return ServerActivity.provideLaySni(activity);
            case 6:
                return ServerActivity.provideLayPublicKey(activity);
            case 7:
                return ServerActivity.provideLayShortId(activity);
            case 8:
                return ServerActivity.provideLaySpiderX(activity);
            case 9:
                return ServerActivity.provideLayMldsa65Verify(activity);
            case 10:
                return ServerActivity.provideLayPinnedCa256(activity);
            case 11:
                return ServerActivity.provideLayEchConfigList(activity);
            case 12:
                return ServerActivity.provideLayEchForceQuery(activity);
            case 13:
                return ServerActivity.provideLayAllowInsecure(activity);
            case 14:
                return ServerActivity.provideLayStreamAlpn(activity);
            case 15:
                return ServerActivity.provideLayStreamFingerprint(activity);
            case 16:
                return ServerActivity.provideTvPath(activity);
            case 17:
                return ServerActivity.provideTvRequestHost(activity);
            case 18:
                return ServerActivity.provideLayoutExtra(activity);
            case 19:
                // Modes 19 to 28 call providers whose names end in Array. With the default added,
                // eleven modes lead to such providers.
                return ServerActivity.provideSecuritysArray(activity);
            case 20:
                return ServerActivity.provideSsSecuritysArray(activity);
            case 21:
                return ServerActivity.provideFlowsArray(activity);
            case 22:
                return ServerActivity.provideNetworksArray(activity);
            case 23:
                return ServerActivity.provideHeaderTypeTcpArray(activity);
            case 24:
                return ServerActivity.provideHeaderTypeKcpAndQuicArray(activity);
            case 25:
                return ServerActivity.provideModeTypeGrpcArray(activity);
            case 26:
                return ServerActivity.provideXhttpModeArray(activity);
            case 27:
                return ServerActivity.provideStreamsecurityxsArray(activity);
            case 28:
                return ServerActivity.provideStreamsecurityAlpnArray(activity);
            default:
                return ServerActivity.provideStreamsecurityUtlsArray(activity);
        }
    }
}
