/*
 * Sends dialog button clicks to one of three MainActivity handlers chosen by a final mode. The
 * dialog and the pressed button index are passed along unchanged, so each handler decides what the
 * button means.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.talsano.vpn.ui.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public MainDialogClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Held so the static handlers, which take the activity as their first argument, can act on it.
     */
    public final MainActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every mode other than 0 and 1 reaches onDeleteInvalidServersDialogClick.
        switch (mode) {
            case 0:
                MainActivity.onDeleteGroupServersDialogClick(activity, dialog, which);
                break;
            case 1:
                MainActivity.onRestartServiceDialogClick(activity, dialog, which);
                break;
            default:
                MainActivity.onDeleteInvalidServersDialogClick(activity, dialog, which);
                break;
        }
    }
}
