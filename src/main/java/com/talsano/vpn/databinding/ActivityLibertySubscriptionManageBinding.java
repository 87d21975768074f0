/*
 * Holds typed references to the views of the subscription management layout, whose root is a
 * ScrollView, so callers use fields instead of repeated findViewById calls. Both inflate overloads
 * inflate the layout and pass the root to bind. bind resolves thirty required children under that
 * root and then either builds the binding or throws on the first child that is absent. Every field
 * is final and set once in the private constructor, so a binding always refers to the one view
 * tree it was built from.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityLibertySubscriptionManageBinding implements ViewBinding {
    @NonNull
    public final Button btnApplyPromo;
    /**
     * This field is typed as TextView even though its name starts with btn. bind fails with a
     * ClassCastException if the view under this id is not a TextView or a subclass of it.
     */
    @NonNull
    public final TextView btnBack;
    @NonNull
    public final Button btnBindNewDevice;
    @NonNull
    public final Button btnBindTelegram;
    @NonNull
    public final Button btnContactAdmin;
    /**
     * This field is also a TextView, not a Button. Only TextView methods are available on it
     * without a cast.
     */
    @NonNull
    public final TextView btnLogout;
    @NonNull
    public final Button btnPay180;
    @NonNull
    public final Button btnPay30;
    @NonNull
    public final Button btnPay365;
    @NonNull
    public final Button btnPay90;
    @NonNull
    public final Button btnShareReferral;
    /**
     * Typed text lives in the EditText itself and is read through this field; the binding keeps no
     * copy of it.
     */
    @NonNull
    public final EditText etPromoCode;
    /**
     * progress and progressSubscription are two distinct ProgressBars looked up by different ids.
     * Changing one does not affect the other.
     */
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final ProgressBar progressSubscription;
    @NonNull
    public final TextView tvBindHint;
    @NonNull
    public final TextView tvDiff180;
    @NonNull
    public final TextView tvDiff30;
    @NonNull
    public final TextView tvDiff365;
    @NonNull
    public final TextView tvDiff90;
    @NonNull
    public final TextView tvPremiumStatus;
    @NonNull
    public final TextView tvPrice180;
    @NonNull
    public final TextView tvPrice30;
    @NonNull
    public final TextView tvPrice365;
    @NonNull
    public final TextView tvPrice90;
    @NonNull
    public final TextView tvPromoStatus;
    @NonNull
    public final TextView tvReferralCode;
    @NonNull
    public final TextView tvReferralHistory;
    @NonNull
    public final TextView tvReferralStats;
    @NonNull
    public final TextView tvRemaining;
    @NonNull
    public final TextView tvTotalPeriod;
    /**
     * This is the very view passed to bind, cast to ScrollView, and it is exposed only through
     * getRoot.
     */
    @NonNull
    private final ScrollView rootView;
    /**
     * The constructor is private, so only bind can create a binding, and only after every lookup
     * has succeeded. The arguments are positional and many share the type TextView, so their order
     * must match the call in bind exactly. Two swapped TextViews would still compile and would
     * wire the wrong views.
     */
    private ActivityLibertySubscriptionManageBinding(@NonNull ScrollView rootView, @NonNull Button btnApplyPromo, @NonNull TextView btnBack, @NonNull Button btnBindNewDevice, @NonNull Button btnBindTelegram, @NonNull Button btnContactAdmin, @NonNull TextView btnLogout, @NonNull Button btnPay180, @NonNull Button btnPay30, @NonNull Button btnPay365, @NonNull Button btnPay90, @NonNull Button btnShareReferral, @NonNull EditText etPromoCode, @NonNull ProgressBar progress, @NonNull ProgressBar progressSubscription, @NonNull TextView tvBindHint, @NonNull TextView tvDiff180, @NonNull TextView tvDiff30, @NonNull TextView tvDiff365, @NonNull TextView tvDiff90, @NonNull TextView tvPremiumStatus, @NonNull TextView tvPrice180, @NonNull TextView tvPrice30, @NonNull TextView tvPrice365, @NonNull TextView tvPrice90, @NonNull TextView tvPromoStatus, @NonNull TextView tvReferralCode, @NonNull TextView tvReferralHistory, @NonNull TextView tvReferralStats, @NonNull TextView tvRemaining, @NonNull TextView tvTotalPeriod) {
        this.rootView = rootView;
        this.btnApplyPromo = btnApplyPromo;
        this.btnBack = btnBack;
        this.btnBindNewDevice = btnBindNewDevice;
        this.btnBindTelegram = btnBindTelegram;
        this.btnContactAdmin = btnContactAdmin;
        this.btnLogout = btnLogout;
        this.btnPay180 = btnPay180;
        this.btnPay30 = btnPay30;
        this.btnPay365 = btnPay365;
        this.btnPay90 = btnPay90;
        this.btnShareReferral = btnShareReferral;
        this.etPromoCode = etPromoCode;
        this.progress = progress;
        this.progressSubscription = progressSubscription;
        this.tvBindHint = tvBindHint;
        this.tvDiff180 = tvDiff180;
        this.tvDiff30 = tvDiff30;
        this.tvDiff365 = tvDiff365;
        this.tvDiff90 = tvDiff90;
        this.tvPremiumStatus = tvPremiumStatus;
        this.tvPrice180 = tvPrice180;
        this.tvPrice30 = tvPrice30;
        this.tvPrice365 = tvPrice365;
        this.tvPrice90 = tvPrice90;
        this.tvPromoStatus = tvPromoStatus;
        this.tvReferralCode = tvReferralCode;
        this.tvReferralHistory = tvReferralHistory;
        this.tvReferralStats = tvReferralStats;
        this.tvRemaining = tvRemaining;
        this.tvTotalPeriod = tvTotalPeriod;
    }

    /**
     * Returns the same ScrollView instance on every call. This is the view to put on screen, for
     * example with setContentView.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere; the caller must add it.
     */
    @NonNull
    public static ActivityLibertySubscriptionManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent reaches the inflater only so it can build matching layout params, because
     * attachToRoot is always false here. Attaching happens separately through addView, so parent
     * must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityLibertySubscriptionManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_liberty_subscription_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the inflated root in both overloads. A layout that lacks any required id
        // therefore fails here with the exception from bind.
        return bind(root);
    }

    @NonNull
    public static ActivityLibertySubscriptionManageBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the return and falls
        // through to the throw below while id still holds the id that was not found. The lookups
        // run in this fixed order, so when several views are absent only the first one in this
        // order is reported.
        missingId: {
            id = R.id.btnApplyPromo;
            // findChildViewById is generic, so the cast to Button happens at this assignment. A
            // view of another type under this id throws ClassCastException rather than yielding
            // null.
            Button btnApplyPromo = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyPromo == null) {
                break missingId;
            }

            id = R.id.btnBack;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnBindNewDevice;
            Button btnBindNewDevice = ViewBindings.findChildViewById(rootView, id);
            if (btnBindNewDevice == null) {
                break missingId;
            }

            id = R.id.btnBindTelegram;
            Button btnBindTelegram = ViewBindings.findChildViewById(rootView, id);
            if (btnBindTelegram == null) {
                break missingId;
            }

            id = R.id.btnContactAdmin;
            Button btnContactAdmin = ViewBindings.findChildViewById(rootView, id);
            if (btnContactAdmin == null) {
                break missingId;
            }

            id = R.id.btnLogout;
            TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.btnPay180;
            Button btnPay180 = ViewBindings.findChildViewById(rootView, id);
            if (btnPay180 == null) {
                break missingId;
            }

            id = R.id.btnPay30;
            Button btnPay30 = ViewBindings.findChildViewById(rootView, id);
            if (btnPay30 == null) {
                break missingId;
            }

            id = R.id.btnPay365;
            Button btnPay365 = ViewBindings.findChildViewById(rootView, id);
            if (btnPay365 == null) {
                break missingId;
            }

            id = R.id.btnPay90;
            Button btnPay90 = ViewBindings.findChildViewById(rootView, id);
            if (btnPay90 == null) {
                break missingId;
            }

            id = R.id.btnShareReferral;
            Button btnShareReferral = ViewBindings.findChildViewById(rootView, id);
            if (btnShareReferral == null) {
                break missingId;
            }

            id = R.id.etPromoCode;
            EditText etPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (etPromoCode == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progressSubscription;
            ProgressBar progressSubscription = ViewBindings.findChildViewById(rootView, id);
            if (progressSubscription == null) {
                break missingId;
            }

            id = R.id.tvBindHint;
            TextView tvBindHint = ViewBindings.findChildViewById(rootView, id);
            if (tvBindHint == null) {
                break missingId;
            }

            id = R.id.tvDiff180;
            TextView tvDiff180 = ViewBindings.findChildViewById(rootView, id);
            if (tvDiff180 == null) {
                break missingId;
            }

            id = R.id.tvDiff30;
            TextView tvDiff30 = ViewBindings.findChildViewById(rootView, id);
            if (tvDiff30 == null) {
                break missingId;
            }

            id = R.id.tvDiff365;
            TextView tvDiff365 = ViewBindings.findChildViewById(rootView, id);
            if (tvDiff365 == null) {
                break missingId;
            }

            id = R.id.tvDiff90;
            TextView tvDiff90 = ViewBindings.findChildViewById(rootView, id);
            if (tvDiff90 == null) {
                break missingId;
            }

            id = R.id.tvPremiumStatus;
            TextView tvPremiumStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvPremiumStatus == null) {
                break missingId;
            }

            id = R.id.tvPrice180;
            TextView tvPrice180 = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice180 == null) {
                break missingId;
            }

            id = R.id.tvPrice30;
            TextView tvPrice30 = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice30 == null) {
                break missingId;
            }

            id = R.id.tvPrice365;
            TextView tvPrice365 = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice365 == null) {
                break missingId;
            }

            id = R.id.tvPrice90;
            TextView tvPrice90 = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice90 == null) {
                break missingId;
            }

            id = R.id.tvPromoStatus;
            TextView tvPromoStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoStatus == null) {
                break missingId;
            }

            id = R.id.tvReferralCode;
            TextView tvReferralCode = ViewBindings.findChildViewById(rootView, id);
            if (tvReferralCode == null) {
                break missingId;
            }

            id = R.id.tvReferralHistory;
            TextView tvReferralHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvReferralHistory == null) {
                break missingId;
            }

            id = R.id.tvReferralStats;
            TextView tvReferralStats = ViewBindings.findChildViewById(rootView, id);
            if (tvReferralStats == null) {
                break missingId;
            }

            id = R.id.tvRemaining;
            TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
            if (tvRemaining == null) {
                break missingId;
            }

            id = R.id.tvTotalPeriod;
            TextView tvTotalPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPeriod == null) {
                break missingId;
            }

            // This line is reached only when all thirty lookups returned non-null. The cast
            // requires the layout root itself to be a ScrollView.
            return new ActivityLibertySubscriptionManageBinding((ScrollView) rootView, btnApplyPromo, btnBack,
                    btnBindNewDevice, btnBindTelegram, btnContactAdmin, btnLogout, btnPay180, btnPay30, btnPay365,
                    btnPay90, btnShareReferral, etPromoCode, progress, progressSubscription, tvBindHint, tvDiff180,
                    tvDiff30, tvDiff365, tvDiff90, tvPremiumStatus, tvPrice180, tvPrice30, tvPrice365, tvPrice90,
                    tvPromoStatus, tvReferralCode, tvReferralHistory, tvReferralStats, tvRemaining, tvTotalPeriod);
        }
        // Example: if tvBindHint is absent, the lookups up to tvBindHint have succeeded and id
        // still equals R.id.tvBindHint. getResourceName turns it into the package:type/entry form
        // ending in id/tvBindHint, and that name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned. A missing view always surfaces as this
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
