/*
 * Forwards clicks on a MainRecyclerAdapter row to its share, edit or remove handler, along with
 * the row's text, position and ProfileItem captured when the listener is built. These values are
 * final, so each click carries the values from the moment the listener was created.
 */
package app.callbacks;

import android.view.View;

import com.talsano.vpn.dto.ProfileItem;
import com.talsano.vpn.ui.MainRecyclerAdapter;

public final class MainRecyclerClickListener implements View.OnClickListener {

    public final int mode;

    /**
     * Mode is always 2 here, so clicks always reach onRemoveClick.
     */
    public MainRecyclerClickListener(MainRecyclerAdapter adapter, String text, int position, ProfileItem item) {
        this.mode = 2;
        this.adapter = adapter;
        this.text = text;
        this.position = position;
        this.item = item;
    }

    /**
     * This constructor takes item before position, the reverse of the other one. Because the two
     * types differ, swapping the int and ProfileItem arguments between the constructors fails to
     * compile instead of mixing them up.
     */
    public MainRecyclerClickListener(MainRecyclerAdapter adapter, String text, ProfileItem item, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.text = text;
        this.item = item;
        this.position = position;
    }

    public final MainRecyclerAdapter adapter;
    public final String text;
    public final ProfileItem item;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Modes other than 0 and 1 go to onRemoveClick.
        switch (mode) {
            case 0:
                MainRecyclerAdapter.onShareClick(adapter, text, position, item, view);
                break;
            case 1:
                MainRecyclerAdapter.onEditClick(adapter, text, position, item, view);
                break;
            default:
                MainRecyclerAdapter.onRemoveClick(adapter, text, position, item, view);
                break;
        }
    }
}
