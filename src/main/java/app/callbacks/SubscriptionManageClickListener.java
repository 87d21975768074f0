package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.LibertySubscriptionManageActivity;

/**
 * Routes clicks on the subscription management screen. Kinds 0 to 9 select the first ten handlers
 * in order, and any other value goes to the eleventh.
 */
public final class SubscriptionManageClickListener implements View.OnClickListener {
    public final int kind;
    public final LibertySubscriptionManageActivity target;

    public SubscriptionManageClickListener(LibertySubscriptionManageActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        // A new handler needs its own case ahead of default. Without one, its kind would land on
        // the eleventh handler.
        switch (kind) {
            case 0:
                LibertySubscriptionManageActivity.onFirstButtonClick(target, view);
                return;
            case 1:
                LibertySubscriptionManageActivity.onSecondButtonClick(target, view);
                return;
            case 2:
                LibertySubscriptionManageActivity.onThirdButtonClick(target, view);
                return;
            case 3:
                LibertySubscriptionManageActivity.onFourthButtonClick(target, view);
                return;
            case 4:
                LibertySubscriptionManageActivity.onFifthButtonClick(target, view);
                return;
            case 5:
                LibertySubscriptionManageActivity.onSixthButtonClick(target, view);
                return;
            case 6:
                LibertySubscriptionManageActivity.onSeventhButtonClick(target, view);
                return;
            case 7:
                LibertySubscriptionManageActivity.onEighthButtonClick(target, view);
                return;
            case 8:
                LibertySubscriptionManageActivity.onNinthButtonClick(target, view);
                return;
            case 9:
                LibertySubscriptionManageActivity.onTenthButtonClick(target, view);
                return;
            default:
                LibertySubscriptionManageActivity.onEleventhButtonClick(target, view);
                return;
        }
    }
}
