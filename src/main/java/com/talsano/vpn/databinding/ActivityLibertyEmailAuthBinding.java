/*
 * Resolves the ten widgets of the email-auth layout into typed final fields. Either inflate
 * overload inflates the layout and delegates to bind. bind finds each child by id in alphabetical
 * order and throws a NullPointerException naming the first one it cannot find. A returned instance
 * therefore holds ten non-null views under a ScrollView root.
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

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityLibertyEmailAuthBinding implements ViewBinding {
    public final Button btnPrimary;
    /**
     * Typed TextView despite the btn prefix, so any TextView, Button included, satisfies the
     * lookup.
     */
    public final TextView btnSecondary;
    public final EditText etCode;
    public final EditText etEmail;
    public final EditText etPassword;
    public final ProgressBar progress;
    /**
     * Field declaration order has no effect. The constructor takes rootView first, and bind's
     * lookup order alone decides which absent view is reported.
     */
    private final ScrollView rootView;
    public final TextView tvError;
    public final TextView tvForgot;
    public final TextView tvStatus;
    public final TextView tvSubtitle;

    /**
     * Arguments are positional and follow bind's lookup order, not field order. Swapping two
     * same-typed ones, such as the three EditTexts or the four trailing TextViews, still compiles
     * and binds the wrong views.
     */
    private ActivityLibertyEmailAuthBinding(ScrollView rootView, Button btnPrimary, TextView btnSecondary, EditText etCode, EditText etEmail, EditText etPassword, ProgressBar progress, TextView tvError, TextView tvForgot, TextView tvStatus, TextView tvSubtitle) {
        this.rootView = rootView;
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.etCode = etCode;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.progress = progress;
        this.tvError = tvError;
        this.tvForgot = tvForgot;
        this.tvStatus = tvStatus;
        this.tvSubtitle = tvSubtitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static ActivityLibertyEmailAuthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLibertyEmailAuthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // As in the other bindings, parent only supplies layout params here. The single attach
        // happens below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_liberty_email_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLibertyEmailAuthBinding bind(View rootView) {
        // id tracks the current lookup. Example: if etPassword is absent, btnPrimary through
        // etEmail succeed, id stays R.id.etPassword, and the five remaining lookups are skipped.
        int id = R.id.btnPrimary;
        Button btnPrimary = ViewBindings.findChildViewById(rootView, id);
        if (btnPrimary != null) {
            id = R.id.btnSecondary;
            TextView btnSecondary = ViewBindings.findChildViewById(rootView, id);
            if (btnSecondary != null) {
                id = R.id.etCode;
                // All three EditTexts are required: a layout that drops any of them makes bind
                // throw instead of leaving that field null.
                EditText etCode = ViewBindings.findChildViewById(rootView, id);
                if (etCode != null) {
                    id = R.id.etEmail;
                    EditText etEmail = ViewBindings.findChildViewById(rootView, id);
                    if (etEmail != null) {
                        id = R.id.etPassword;
                        EditText etPassword = ViewBindings.findChildViewById(rootView, id);
                        if (etPassword != null) {
                            id = R.id.progress;
                            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                            if (progress != null) {
                                id = R.id.tvError;
                                TextView tvError = ViewBindings.findChildViewById(rootView, id);
                                if (tvError != null) {
                                    id = R.id.tvForgot;
                                    TextView tvForgot = ViewBindings.findChildViewById(rootView, id);
                                    if (tvForgot != null) {
                                        id = R.id.tvStatus;
                                        TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
                                        if (tvStatus != null) {
                                            id = R.id.tvSubtitle;
                                            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
                                            if (tvSubtitle != null) {
                                                // All ten lookups succeeded. The root cast is the
                                                // last check and throws ClassCastException for any
                                                // root that is not a ScrollView.
                                                return new ActivityLibertyEmailAuthBinding((ScrollView) rootView, btnPrimary, btnSecondary, etCode, etEmail, etPassword, progress, tvError, tvForgot, tvStatus, tvSubtitle);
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
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only when a check failed. The message appends the resource name of the id that
        // was left in place.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
