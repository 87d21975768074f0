/*
 * Feeds ServerActivity values to code that takes a Kotlin no-argument function, so one class
 * covers many fields of the server screen. The held activity and mode are final, so each instance
 * always asks the same activity for the same provider.
 */
package app.callbacks;

import com.talsano.vpn.ui.ServerActivity;

import kotlin.jvm.functions.Function0;

/**
 * One class serves as thirty ServerActivity suppliers, and the mode fixed at construction selects
 * which supplier is returned. Nothing is stored, so each invoke calls the activity again.
 */
public final class ServerValueProvider implements Function0 {

    public final int mode;

    /**
     * The mode is not range-checked, so a value such as 30 or -1 is accepted here and later
     * behaves like 29 on invoke.
     */
    public ServerValueProvider(ServerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final ServerActivity activity;

    /**
     * The returned Object is whatever the chosen provider gives, and callers must cast it to the
     * matching type.
     */
    @Override
    public final Object invoke() {
        // Modes 0 to 28 return the matching supplier; 29 and every value outside 0 to 28 return
        // provideSpHeaderTypeTitle. Adding a supplier needs a case 29 first, or the new mode also
        // lands on provideSpHeaderTypeTitle.
        switch (mode) {
            case 0:
                // Modes 0 to 24 call the Et providers and 25 to 28 call the Sp ones. Callers pass
                // these numbers directly, so renumbering a case changes which value every existing
                // caller gets.
                return ServerActivity.provideEtRemarks(activity);
            case 1:
                return ServerActivity.provideEtAddress(activity);
            case 2:
                return ServerActivity.provideEtPort(activity);
            case 3:
                return ServerActivity.provideEtId(activity);
            case 4:
                return ServerActivity.provideEtSecurity(activity);
            case 5:
                return ServerActivity.provideEtPath(activity);
            case 6:
                return ServerActivity.provideEtRequestHost(activity);
            case 7:
                return ServerActivity.provideEtSni(activity);
            case 8:
                return ServerActivity.provideEtPublicKey(activity);
            case 9:
                return ServerActivity.provideEtShortId(activity);
            case 10:
                return ServerActivity.provideEtSpiderX(activity);
            case 11:
                return ServerActivity.provideEtMldsa65Verify(activity);
            case 12:
                return ServerActivity.provideEtPinnedCa256(activity);
            case 13:
                return ServerActivity.provideEtEchConfigList(activity);
            case 14:
                return ServerActivity.provideEtExtra(activity);
            case 15:
                return ServerActivity.provideEtFm(activity);
            case 16:
                return ServerActivity.provideEtLocalAddress(activity);
            case 17:
                return ServerActivity.provideEtLocalMtu(activity);
            case 18:
                return ServerActivity.provideEtObfsPassword(activity);
            case 19:
                return ServerActivity.provideEtPortHop(activity);
            case 20:
                return ServerActivity.provideEtPortHopInterval(activity);
            case 21:
                return ServerActivity.provideEtPresharedKey(activity);
            case 22:
                return ServerActivity.provideEtReserved1(activity);
            case 23:
                return ServerActivity.provideEtBandwidthDown(activity);
            case 24:
                return ServerActivity.provideEtBandwidthUp(activity);
            case 25:
                // Like modes 25 to 28, the default also calls an Sp provider, so mode 29 and any
                // unlisted value give an Sp value rather than an Et one.
                return ServerActivity.provideSpSecurity(activity);
            case 26:
                return ServerActivity.provideSpFlow(activity);
            case 27:
                return ServerActivity.provideSpNetwork(activity);
            case 28:
                return ServerActivity.provideSpHeaderType(activity);
            default:
                return ServerActivity.provideSpHeaderTypeTitle(activity);
        }
    }
}
