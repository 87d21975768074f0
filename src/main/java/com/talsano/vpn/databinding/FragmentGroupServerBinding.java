/*
 * Binds the fragment_group_server layout, giving access to a RecyclerView and a SwipeRefreshLayout
 * under a FrameLayout root. Only the three-argument inflate exists, so callers supply the parent
 * and choose whether to attach. inflate creates the views and passes them to bind, which resolves
 * both children or throws.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentGroupServerBinding implements ViewBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    private final FrameLayout rootView;

    private FragmentGroupServerBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static FragmentGroupServerBinding bind(@NonNull View rootView) {
        // The RecyclerView is looked up first and the SwipeRefreshLayout second. missingId only
        // moves on after a successful find, so when both are absent the message names
        // recycler_view.
        int missingId = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView != null) {
            missingId = R.id.refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_layout);
            if (swipeRefreshLayout != null) {
                // The root is cast to FrameLayout only after both children are found; a root of
                // another type throws ClassCastException here.
                return new FragmentGroupServerBinding((FrameLayout) rootView, recyclerView, swipeRefreshLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static FragmentGroupServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the new view, not the parent, is passed to bind; the
        // parent still supplies layout params.
        View viewInflate = inflater.inflate(R.layout.fragment_group_server, parent, false);
        if (attachToParent) {
            parent.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
