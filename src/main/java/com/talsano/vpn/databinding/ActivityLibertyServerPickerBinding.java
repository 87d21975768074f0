/*
 * Binds the four widgets of the server-picker layout under a LinearLayout root. inflate inflates
 * the layout and passes the root to bind. bind resolves btnBack, progress, serversContainer and
 * tvCurrent in that order. It returns a binding with all four set, or throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityLibertyServerPickerBinding implements ViewBinding {
    public final TextView btnBack;
    public final ProgressBar progress;
    /**
     * Typed LinearLayout to match the cast in bind, so getRoot returns it without a cast by the
     * caller.
     */
    private final LinearLayout rootView;
    /**
     * Exposed as LinearLayout, so code using it can add child views directly. Only the view is
     * stored here, not any children it holds.
     */
    public final LinearLayout serversContainer;
    public final TextView tvCurrent;

    private ActivityLibertyServerPickerBinding(LinearLayout rootView, TextView btnBack, ProgressBar progress, LinearLayout serversContainer, TextView tvCurrent) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.progress = progress;
        this.serversContainer = serversContainer;
        this.tvCurrent = tvCurrent;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLibertyServerPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLibertyServerPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params to the inflater. The explicit addView below is the
        // single attach, and it runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_liberty_server_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLibertyServerPickerBinding bind(View rootView) {
        // id follows each lookup. Example: if progress is absent, id stays R.id.progress,
        // serversContainer and tvCurrent are skipped, and the exception names progress.
        int id = R.id.btnBack;
        TextView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress != null) {
                id = R.id.serversContainer;
                LinearLayout serversContainer = ViewBindings.findChildViewById(rootView, id);
                if (serversContainer != null) {
                    id = R.id.tvCurrent;
                    TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
                    if (tvCurrent != null) {
                        // Reached only with all four views found. A non-LinearLayout root throws
                        // ClassCastException at this cast.
                        return new ActivityLibertyServerPickerBinding((LinearLayout) rootView, btnBack, progress, serversContainer, tvCurrent);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only when a check failed. The message is the prefix plus the resource name of
        // the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
