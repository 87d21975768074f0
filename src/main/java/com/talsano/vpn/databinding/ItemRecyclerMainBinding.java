/*
 * Binds one row of item_recycler_main. The binding holds thirteen public views and the
 * LinearLayout root: an info container, edit, indicator, more, remove and share areas, a
 * ConstraintLayout for subscription details, and five text views. The root itself is exposed as
 * itemBg. inflate creates the row detached from its parent. bind resolves the twelve child IDs in
 * a fixed order and returns a binding only when every one is found, otherwise it throws naming the
 * first one missing.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ItemRecyclerMainBinding implements ViewBinding {

    @NonNull
    public final LinearLayout infoContainer;

    /**
     * Not found by ID: bind fills it with the root LinearLayout, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout itemBg;

    @NonNull
    public final LinearLayout layoutEdit;

    @NonNull
    public final LinearLayout layoutIndicator;

    @NonNull
    public final LinearLayout layoutMore;

    @NonNull
    public final LinearLayout layoutRemove;

    @NonNull
    public final LinearLayout layoutShare;

    @NonNull
    public final ConstraintLayout layoutSubscription;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvStatistics;

    @NonNull
    public final TextView tvSubscription;

    @NonNull
    public final TextView tvTestResult;

    @NonNull
    public final TextView tvType;

    /**
     * The parameters follow the root-then-field order; each one is stored unchanged, and itemBg
     * receives the same object as rootView.
     */
    private ItemRecyclerMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout infoContainer, @NonNull LinearLayout itemBg, @NonNull LinearLayout layoutEdit, @NonNull LinearLayout layoutIndicator, @NonNull LinearLayout layoutMore, @NonNull LinearLayout layoutRemove, @NonNull LinearLayout layoutShare, @NonNull ConstraintLayout layoutSubscription, @NonNull TextView tvName, @NonNull TextView tvStatistics, @NonNull TextView tvSubscription, @NonNull TextView tvTestResult, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.infoContainer = infoContainer;
        this.itemBg = itemBg;
        this.layoutEdit = layoutEdit;
        this.layoutIndicator = layoutIndicator;
        this.layoutMore = layoutMore;
        this.layoutRemove = layoutRemove;
        this.layoutShare = layoutShare;
        this.layoutSubscription = layoutSubscription;
        this.tvName = tvName;
        this.tvStatistics = tvStatistics;
        this.tvSubscription = tvSubscription;
        this.tvTestResult = tvTestResult;
        this.tvType = tvType;
    }

    @NonNull
    public static ItemRecyclerMainBinding bind(@NonNull View rootView) {
        // Lookups run info_container, layout_edit, layout_indicator, layout_more, layout_remove,
        // layout_share, layout_subscription, tv_name, tv_statistics, tv_subscription,
        // tv_test_result, tv_type. missingId is set before each lookup, so if tv_statistics is
        // absent the message names tv_statistics and the later three IDs are never searched.
        int missingId = R.id.info_container;
        LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.info_container);
        if (linearLayout2 != null) {
            // The root is cast only after info_container is found, so a missing info_container is
            // reported before any ClassCastException from a root that is not a LinearLayout.
            LinearLayout linearLayout = (LinearLayout) rootView;
            missingId = R.id.layout_edit;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, R.id.layout_edit);
            if (linearLayout3 != null) {
                missingId = R.id.layout_indicator;
                LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, R.id.layout_indicator);
                if (linearLayout4 != null) {
                    missingId = R.id.layout_more;
                    LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, R.id.layout_more);
                    if (linearLayout5 != null) {
                        missingId = R.id.layout_remove;
                        LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, R.id.layout_remove);
                        if (linearLayout6 != null) {
                            missingId = R.id.layout_share;
                            LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, R.id.layout_share);
                            if (linearLayout7 != null) {
                                missingId = R.id.layout_subscription;
                                ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.layout_subscription);
                                if (constraintLayout != null) {
                                    missingId = R.id.tv_name;
                                    TextView textView = ViewBindings.findChildViewById(rootView, R.id.tv_name);
                                    if (textView != null) {
                                        missingId = R.id.tv_statistics;
                                        TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.tv_statistics);
                                        if (textView2 != null) {
                                            missingId = R.id.tv_subscription;
                                            TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.tv_subscription);
                                            if (textView3 != null) {
                                                missingId = R.id.tv_test_result;
                                                TextView textView4 = ViewBindings.findChildViewById(rootView, R.id.tv_test_result);
                                                if (textView4 != null) {
                                                    missingId = R.id.tv_type;
                                                    TextView textView5 = ViewBindings.findChildViewById(rootView, R.id.tv_type);
                                                    if (textView5 != null) {
                                                        // linearLayout is passed twice, as rootView and as
                                                        // itemBg. The five TextViews and the five
                                                        // LinearLayout areas are matched to fields only by
                                                        // position; because they share types, reordering
                                                        // arguments would compile and silently swap fields.
                                                        return new ItemRecyclerMainBinding(linearLayout, linearLayout2, linearLayout, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, constraintLayout, textView, textView2, textView3, textView4, textView5);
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
        // This is the single exit for all twelve failure branches; missingId holds whichever ID
        // the first null lookup used.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static ItemRecyclerMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the row view itself is bound; attachToParent true
        // also requires a non-null parent.
        View viewInflate = inflater.inflate(R.layout.item_recycler_main, parent, false);
        if (attachToParent) {
            parent.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
