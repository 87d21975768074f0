/*
 * Routes clicks on RoutingEditActivity views to one of three static handlers picked by a mode set
 * at construction, giving each the activity and the clicked view.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.RoutingEditActivity;

public final class RoutingEditClickListener implements View.OnClickListener {

    public final int mode;

    public RoutingEditClickListener(RoutingEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Kept for the handlers, which are static and take the activity as their first argument.
     */
    public final RoutingEditActivity activity;

    @Override
    public final void onClick(View view) {
        // Values other than 0 and 1 go to onOutboundTagClick.
        switch (mode) {
            case 0:
                RoutingEditActivity.onOutboundTagDropdownClick(activity, view);
                break;
            case 1:
                RoutingEditActivity.onProcessPickerClick(activity, view);
                break;
            default:
                RoutingEditActivity.onOutboundTagClick(activity, view);
                break;
        }
    }
}
