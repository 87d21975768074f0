/*
 * Binds the support screen layout, a ScrollView root with six required children: two TextViews
 * named as buttons, two send-log Buttons, a ProgressBar and an account value TextView. The inflate
 * overloads inflate the layout and hand the root to bind. bind resolves each child or throws, then
 * passes them all to the private constructor.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityLibertySupportBinding implements ViewBinding {
    @NonNull
    public final TextView btnBack;
    /**
     * Here this field is a TextView, while the subscription screen's binding types its field of
     * the same name as a Button. Code shared by both screens cannot assume one type for it.
     */
    @NonNull
    public final TextView btnContactAdmin;
    @NonNull
    public final Button btnSendLogEmail;
    @NonNull
    public final Button btnSendLogTg;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final TextView tvAccountValue;
    @NonNull
    private final ScrollView rootView;
    /**
     * Arguments are positional, and three of them are TextViews. Their order must match the call
     * in bind.
     */
    private ActivityLibertySupportBinding(@NonNull ScrollView rootView, @NonNull TextView btnBack, @NonNull TextView btnContactAdmin, @NonNull Button btnSendLogEmail, @NonNull Button btnSendLogTg, @NonNull ProgressBar progress, @NonNull TextView tvAccountValue) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnContactAdmin = btnContactAdmin;
        this.btnSendLogEmail = btnSendLogEmail;
        this.btnSendLogTg = btnSendLogTg;
        this.progress = progress;
        this.tvAccountValue = tvAccountValue;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLibertySupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for layout params, and it is attached only through addView. It must therefore
     * be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityLibertySupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_liberty_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLibertySupportBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // A failed lookup breaks out with id set to the absent view's id, skipping the return. The
        // lookups are checked in this order, so btnBack is reported first if several views are
        // missing.
        missingId: {
            id = R.id.btnBack;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnContactAdmin;
            TextView btnContactAdmin = ViewBindings.findChildViewById(rootView, id);
            if (btnContactAdmin == null) {
                break missingId;
            }

            id = R.id.btnSendLogEmail;
            Button btnSendLogEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnSendLogEmail == null) {
                break missingId;
            }

            id = R.id.btnSendLogTg;
            Button btnSendLogTg = ViewBindings.findChildViewById(rootView, id);
            if (btnSendLogTg == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.tvAccountValue;
            TextView tvAccountValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountValue == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ScrollView. This line is reached only
            // when all six lookups succeeded.
            return new ActivityLibertySupportBinding((ScrollView) rootView, btnBack, btnContactAdmin, btnSendLogEmail,
                    btnSendLogTg, progress, tvAccountValue);
        }
        // Example: if only btnSendLogTg is missing, the two TextViews and btnSendLogEmail were
        // found, and id equals R.id.btnSendLogTg.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
