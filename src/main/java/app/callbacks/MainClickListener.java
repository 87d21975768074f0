/*
 * Forwards view clicks to MainActivity, passing the held activity and the clicked view to the
 * chosen handler. One class stands in for two listeners, so the mode is set at construction and
 * cannot change afterwards, since the field is final.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.ui.MainActivity;

/**
 * Click listener for MainActivity views: mode 0 runs onToggleVpnClick, and any other value runs
 * onConnectionTestClick.
 */
public final class MainClickListener implements View.OnClickListener {

    public final int mode;

    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // Negative or large modes, such as -1 or 5, also reach onConnectionTestClick, since only 0
        // is matched.
        switch (mode) {
            case 0:
                MainActivity.onToggleVpnClick(activity, view);
                break;
            default:
                MainActivity.onConnectionTestClick(activity, view);
                break;
        }
    }
}
