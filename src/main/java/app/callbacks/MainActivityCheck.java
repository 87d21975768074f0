/*
 * Forwards a SearchView close event to MainActivity.onSearchClose and hands that boolean back to
 * the SearchView unchanged.
 */
package app.callbacks;

import com.talsano.vpn.ui.MainActivity;

import androidx.appcompat.widget.SearchView;

public final class MainActivityCheck implements SearchView.OnCloseListener {

    public final MainActivity activity;
    
    public MainActivityCheck(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        return MainActivity.onSearchClose(activity);
    }
}
