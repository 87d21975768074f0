/*
 * Binds the subscription-edit layout, a ScrollView root with three switches and six text fields,
 * to typed public fields. The two inflate overloads inflate the layout and delegate to bind, which
 * can also be called directly on an already inflated root. bind resolves the nine views by id in
 * declaration order and builds the binding through the private constructor only when every one is
 * present. Otherwise it stops at the first missing view and throws a NullPointerException carrying
 * that view's resource name.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivitySubEditBinding implements ViewBinding {
  /**
   * The view passed to bind, kept so getRoot can return it. bind casts it to ScrollView after all
   * lookups, so any other root type fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat allowInsecureUrl;

  @NonNull
  public final SwitchCompat autoUpdateCheck;

  @NonNull
  public final SwitchCompat chkEnable;

  @NonNull
  public final EditText etFilter;

  @NonNull
  public final EditText etNextProfile;

  @NonNull
  public final EditText etPreProfile;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final EditText etUserAgent;

  /**
   * Private, so every instance comes from bind with all nine views already checked as non-null.
   */
  private ActivitySubEditBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat allowInsecureUrl, @NonNull SwitchCompat autoUpdateCheck,
      @NonNull SwitchCompat chkEnable, @NonNull EditText etFilter, @NonNull EditText etNextProfile,
      @NonNull EditText etPreProfile, @NonNull EditText etRemarks, @NonNull EditText etUrl,
      @NonNull EditText etUserAgent) {
    this.rootView = rootView;
    this.allowInsecureUrl = allowInsecureUrl;
    this.autoUpdateCheck = autoUpdateCheck;
    this.chkEnable = chkEnable;
    this.etFilter = etFilter;
    this.etNextProfile = etNextProfile;
    this.etPreProfile = etPreProfile;
    this.etRemarks = etRemarks;
    this.etUrl = etUrl;
    this.etUserAgent = etUserAgent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attachment; the root
    // then has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent,
    // keeping the view bind receives the same in both cases.
    View root = inflater.inflate(R.layout.activity_sub_edit, parent, false);
    // Attaching requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is assigned before each lookup so that the break leaves it naming the failed view. For
    // example, if the three switches and et_filter are found but et_next_profile is missing, id is
    // R.id.et_next_profile and the remaining four lookups are skipped.
    missingId: {
      id = R.id.allow_insecure_url;
      // The search runs beneath rootView, so the lookup order matters only for which missing id is
      // reported.
      SwitchCompat allowInsecureUrl = ViewBindings.findChildViewById(rootView, id);
      if (allowInsecureUrl == null) {
        break missingId;
      }

      id = R.id.auto_update_check;
      SwitchCompat autoUpdateCheck = ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateCheck == null) {
        break missingId;
      }

      id = R.id.chk_enable;
      SwitchCompat chkEnable = ViewBindings.findChildViewById(rootView, id);
      if (chkEnable == null) {
        break missingId;
      }

      id = R.id.et_filter;
      EditText etFilter = ViewBindings.findChildViewById(rootView, id);
      if (etFilter == null) {
        break missingId;
      }

      id = R.id.et_next_profile;
      EditText etNextProfile = ViewBindings.findChildViewById(rootView, id);
      if (etNextProfile == null) {
        break missingId;
      }

      id = R.id.et_pre_profile;
      EditText etPreProfile = ViewBindings.findChildViewById(rootView, id);
      if (etPreProfile == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.et_url;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.et_user_agent;
      EditText etUserAgent = ViewBindings.findChildViewById(rootView, id);
      if (etUserAgent == null) {
        break missingId;
      }

      // Executed only when all nine lookups returned a view.
      return new ActivitySubEditBinding((ScrollView) rootView, allowInsecureUrl, autoUpdateCheck,
          chkEnable, etFilter, etNextProfile, etPreProfile, etRemarks, etUrl, etUserAgent);
    }
    // Only reachable via a break, so id is the missing view's id, and getResourceName renders it
    // as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
