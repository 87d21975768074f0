/*
 * Binds the four widgets of the routing-picker layout, whose root is a LinearLayout rather than a
 * ScrollView. inflate hands the root to bind. bind resolves btnBack, cardAllVpn, cardForeignVpn
 * and tvCurrent in that order and builds the binding only when all four exist. Otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityLibertyRoutingPickerBinding implements ViewBinding {
    public final TextView btnBack;
    /**
     * Bound as LinearLayout, so the view with this id must be a LinearLayout or subclass, or the
     * assignment in bind throws ClassCastException.
     */
    public final LinearLayout cardAllVpn;
    public final LinearLayout cardForeignVpn;
    /**
     * Typed LinearLayout to match the cast in bind, and returned by getRoot without widening to
     * View.
     */
    private final LinearLayout rootView;
    public final TextView tvCurrent;

    private ActivityLibertyRoutingPickerBinding(LinearLayout rootView, TextView btnBack, LinearLayout cardAllVpn, LinearLayout cardForeignVpn, TextView tvCurrent) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.cardAllVpn = cardAllVpn;
        this.cardForeignVpn = cardForeignVpn;
        this.tvCurrent = tvCurrent;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityLibertyRoutingPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLibertyRoutingPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes parent for layout params only. addView attaches the root just once, and only when
        // requested.
        View root = inflater.inflate(R.layout.activity_liberty_routing_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLibertyRoutingPickerBinding bind(View rootView) {
        // id is reassigned before each lookup. Example: if cardForeignVpn is missing, id stays
        // R.id.cardForeignVpn and tvCurrent is never looked up.
        int id = R.id.btnBack;
        TextView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = R.id.cardAllVpn;
            LinearLayout cardAllVpn = ViewBindings.findChildViewById(rootView, id);
            if (cardAllVpn != null) {
                id = R.id.cardForeignVpn;
                LinearLayout cardForeignVpn = ViewBindings.findChildViewById(rootView, id);
                if (cardForeignVpn != null) {
                    id = R.id.tvCurrent;
                    TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
                    if (tvCurrent != null) {
                        // Runs only after all four lookups succeed. A root that is not a
                        // LinearLayout throws ClassCastException here.
                        return new ActivityLibertyRoutingPickerBinding((LinearLayout) rootView, btnBack, cardAllVpn, cardForeignVpn, tvCurrent);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Names the first missing view through its resource name, so the message points to the
        // layout entry that lacks it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
