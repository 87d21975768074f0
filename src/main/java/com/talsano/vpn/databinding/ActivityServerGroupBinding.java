/*
 * Binds the server-group layout, a ScrollView root with a filter text field, a remarks field and
 * two spinners, to typed public fields. Either inflate overload inflates the layout and passes its
 * root to bind, or callers call bind on an existing root. bind looks up the four views by id in a
 * fixed order and builds the binding only if all are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityServerGroupBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etPolicyGroupFilter;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final Spinner spPolicyGroupSubId;

  @NonNull
  public final Spinner spPolicyGroupType;

  private ActivityServerGroupBinding(@NonNull ScrollView rootView,
      @NonNull EditText etPolicyGroupFilter, @NonNull EditText etRemarks,
      @NonNull Spinner spPolicyGroupSubId, @NonNull Spinner spPolicyGroupType) {
    this.rootView = rootView;
    this.etPolicyGroupFilter = etPolicyGroupFilter;
    this.etRemarks = etRemarks;
    this.spPolicyGroupSubId = spPolicyGroupSubId;
    this.spPolicyGroupType = spPolicyGroupType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached, and the caller is responsible for placing
    // getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself, which is
    // what bind expects. The parent only contributes layout params here.
    View root = inflater.inflate(R.layout.activity_server_group, parent, false);
    // parent must not be null when attachToParent is true, as addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The lookup order is et_policy_group_filter, et_remarks, sp_policy_group_sub_id,
    // sp_policy_group_type. For example, if both spinners are absent, only sp_policy_group_sub_id
    // is reported, because the break happens at the first null.
    missingId: {
      id = R.id.et_policy_group_filter;
      EditText etPolicyGroupFilter = ViewBindings.findChildViewById(rootView, id);
      if (etPolicyGroupFilter == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.sp_policy_group_sub_id;
      Spinner spPolicyGroupSubId = ViewBindings.findChildViewById(rootView, id);
      if (spPolicyGroupSubId == null) {
        break missingId;
      }

      id = R.id.sp_policy_group_type;
      Spinner spPolicyGroupType = ViewBindings.findChildViewById(rootView, id);
      if (spPolicyGroupType == null) {
        break missingId;
      }

      // Reached only with all four views in hand, and the cast requires a ScrollView root.
      return new ActivityServerGroupBinding((ScrollView) rootView, etPolicyGroupFilter, etRemarks,
          spPolicyGroupSubId, spPolicyGroupType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
