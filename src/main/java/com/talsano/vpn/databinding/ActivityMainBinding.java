/*
 * Binds the main layout, whose root is a DrawerLayout, to nine child views: a floating action
 * button, a test layout with its state text, a coordinator content area, a navigation view, a
 * progress indicator, tabs, a toolbar and a view pager. The root is cast to DrawerLayout before
 * any lookup. It is stored twice, as rootView and as the public drawerLayout field, so both refer
 * to one object. Unlike the other bindings here, the root is itself exposed as a public field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * The same object as drawerLayout; getRoot returns it.
     */
    @NonNull
    private final DrawerLayout rootView;
    /**
     * No child lookup fills this field. bind passes the root itself, so it can never be reported
     * missing.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FloatingActionButton fab;
    @NonNull
    public final LinearLayout layoutTest;
    @NonNull
    public final CoordinatorLayout mainContent;
    @NonNull
    public final NavigationView navView;
    /**
     * A Material LinearProgressIndicator rather than a platform ProgressBar, found under the id
     * progress_bar.
     */
    @NonNull
    public final LinearProgressIndicator progressBar;
    @NonNull
    public final TabLayout tabGroup;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvTestState;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * bind passes the same DrawerLayout as the first two arguments. The remaining nine are
     * positional and must keep the order used in bind.
     */
    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
            @NonNull FloatingActionButton fab, @NonNull LinearLayout layoutTest, @NonNull CoordinatorLayout mainContent,
            @NonNull NavigationView navView, @NonNull LinearProgressIndicator progressBar,
            @NonNull TabLayout tabGroup, @NonNull Toolbar toolbar, @NonNull TextView tvTestState,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.drawerLayout = drawerLayout;
        this.fab = fab;
        this.layoutTest = layoutTest;
        this.mainContent = mainContent;
        this.navView = navView;
        this.progressBar = progressBar;
        this.tabGroup = tabGroup;
        this.toolbar = toolbar;
        this.tvTestState = tvTestState;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params only, and attachment goes through addView. parent must
     * therefore be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // The root view is itself the drawer layout.
        DrawerLayout drawerLayout = (DrawerLayout) rootView;
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // Because the cast above runs first, a root of the wrong type fails with
        // ClassCastException before any id is checked. Inside this block, each miss breaks out
        // with id set to the absent view's id.
        missingId: {
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.layout_test;
            LinearLayout layoutTest = ViewBindings.findChildViewById(rootView, id);
            if (layoutTest == null) {
                break missingId;
            }

            id = R.id.main_content;
            CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            id = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tab_group;
            TabLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabGroup == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_test_state;
            TextView tvTestState = ViewBindings.findChildViewById(rootView, id);
            if (tvTestState == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // This line is reached only after all nine lookups returned non-null.
            return new ActivityMainBinding(drawerLayout, drawerLayout, fab, layoutTest,
                    mainContent, navView, progressBar, tabGroup, toolbar, tvTestState, viewPager);
        }
        // Example: if nav_view is absent, fab, layout_test and main_content were already found,
        // and id equals R.id.nav_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
