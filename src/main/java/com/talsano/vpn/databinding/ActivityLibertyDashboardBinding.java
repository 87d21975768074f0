/*
 * Binds sixteen widgets of the dashboard layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up each required child by id in a fixed, alphabetical order and builds an
 * instance only when every view is found. Otherwise it stops at the first absent view and throws
 * with that view's resource name. The root comes back from getRoot as the view to display.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityLibertyDashboardBinding implements ViewBinding {
    /**
     * Kept private and typed as ScrollView because bind casts the inflated root to ScrollView.
     * getRoot returns it with that narrower type instead of plain View.
     */
    private final ScrollView rootView;
    /**
     * Each public field is final and non-null once constructed, because bind reaches the
     * constructor only after every lookup returned a view.
     */
    public final Button btnRenew;
    public final Button btnRoutingMode;
    public final Button btnServerSwitch;
    public final Button btnTest;
    public final Button btnToggleVpn;
    public final ImageView ivLogo;
    public final LinearLayout layoutConnectionInfo;
    public final ProgressBar progress;
    public final TextView tvAccountStatus;
    public final TextView tvDevices;
    public final TextView tvPeriod;
    public final TextView tvPingMs;
    public final TextView tvTitle;
    public final TextView tvTrialNotice;
    public final TextView tvVpnStatus;
    public final VideoView vvConnectAnimation;

    /**
     * Private, so instances come only from bind, which has already checked every argument. The
     * constructor checks nothing and stores the references as given.
     */
    private ActivityLibertyDashboardBinding(ScrollView rootView, Button btnRenew, Button btnRoutingMode, Button btnServerSwitch, Button btnTest, Button btnToggleVpn, ImageView ivLogo, LinearLayout layoutConnectionInfo, ProgressBar progress, TextView tvAccountStatus, TextView tvDevices, TextView tvPeriod, TextView tvPingMs, TextView tvTitle, TextView tvTrialNotice, TextView tvVpnStatus, VideoView vvConnectAnimation) {
        this.rootView = rootView;
        this.btnRenew = btnRenew;
        this.btnRoutingMode = btnRoutingMode;
        this.btnServerSwitch = btnServerSwitch;
        this.btnTest = btnTest;
        this.btnToggleVpn = btnToggleVpn;
        this.ivLogo = ivLogo;
        this.layoutConnectionInfo = layoutConnectionInfo;
        this.progress = progress;
        this.tvAccountStatus = tvAccountStatus;
        this.tvDevices = tvDevices;
        this.tvPeriod = tvPeriod;
        this.tvPingMs = tvPingMs;
        this.tvTitle = tvTitle;
        this.tvTrialNotice = tvTrialNotice;
        this.tvVpnStatus = tvVpnStatus;
        this.vvConnectAnimation = vvConnectAnimation;
    }

    /**
     * Covariant override: the interface declares View, but this returns ScrollView, so callers get
     * the scroll container without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Shorthand with no parent, so the root gets no parent-derived layout params and stays
     * unattached.
     */
    public static ActivityLibertyDashboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, addView
     * throws NullPointerException.
     */
    public static ActivityLibertyDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use parent only to build the root's layout params. The
        // one attach, if asked for, is the explicit addView below.
        View root = inflater.inflate(R.layout.activity_liberty_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a lookup fails, the exception leaves the root already
        // added to parent.
        return bind(root);
    }

    /**
     * Accepts any inflated view, not only one from inflate. The root must be a ScrollView or the
     * final cast throws ClassCastException. A child whose id matches but whose class does not fit
     * its field type also throws ClassCastException at that assignment.
     */
    public static ActivityLibertyDashboardBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, and a failed check falls through the
        // nested ifs with it unchanged. Example: if ivLogo is absent, the five buttons are found,
        // id stays R.id.ivLogo, the ten later lookups never run, and the exception names ivLogo.
        int id = R.id.btnRenew;
        // findChildViewById searches below rootView and returns null when no view there has this
        // id.
        Button btnRenew = ViewBindings.findChildViewById(rootView, id);
        if (btnRenew != null) {
            id = R.id.btnRoutingMode;
            Button btnRoutingMode = ViewBindings.findChildViewById(rootView, id);
            if (btnRoutingMode != null) {
                id = R.id.btnServerSwitch;
                Button btnServerSwitch = ViewBindings.findChildViewById(rootView, id);
                if (btnServerSwitch != null) {
                    id = R.id.btnTest;
                    Button btnTest = ViewBindings.findChildViewById(rootView, id);
                    if (btnTest != null) {
                        id = R.id.btnToggleVpn;
                        Button btnToggleVpn = ViewBindings.findChildViewById(rootView, id);
                        if (btnToggleVpn != null) {
                            id = R.id.ivLogo;
                            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
                            if (ivLogo != null) {
                                id = R.id.layoutConnectionInfo;
                                LinearLayout layoutConnectionInfo = ViewBindings.findChildViewById(rootView, id);
                                if (layoutConnectionInfo != null) {
                                    id = R.id.progress;
                                    ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                                    if (progress != null) {
                                        id = R.id.tvAccountStatus;
                                        TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
                                        if (tvAccountStatus != null) {
                                            id = R.id.tvDevices;
                                            TextView tvDevices = ViewBindings.findChildViewById(rootView, id);
                                            if (tvDevices != null) {
                                                id = R.id.tvPeriod;
                                                TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
                                                if (tvPeriod != null) {
                                                    id = R.id.tvPingMs;
                                                    TextView tvPingMs = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvPingMs != null) {
                                                        id = R.id.tvTitle;
                                                        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvTitle != null) {
                                                            id = R.id.tvTrialNotice;
                                                            TextView tvTrialNotice = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTrialNotice != null) {
                                                                id = R.id.tvVpnStatus;
                                                                TextView tvVpnStatus = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvVpnStatus != null) {
                                                                    id = R.id.vvConnectAnimation;
                                                                    VideoView vvConnectAnimation = ViewBindings.findChildViewById(rootView, id);
                                                                    if (vvConnectAnimation != null) {
                                                                        // Reached only when all sixteen lookups returned
                                                                        // non-null, so every field of the new binding refers
                                                                        // to a view in this hierarchy.
                                                                        return new ActivityLibertyDashboardBinding((ScrollView) rootView, btnRenew, btnRoutingMode, btnServerSwitch, btnTest, btnToggleVpn, ivLogo, layoutConnectionInfo, progress, tvAccountStatus, tvDevices, tvPeriod, tvPingMs, tvTitle, tvTrialNotice, tvVpnStatus, vvConnectAnimation);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its "package:type/entry" name, e.g.
        // "com.talsano.vpn:id/tvPingMs" when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, not returning null, makes a layout that lacks a required id fail at bind
        // time rather than at a later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
