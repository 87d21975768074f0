/*
 * Binds the routing-edit layout, whose root is a ScrollView, to typed references for two image
 * buttons, one switch, seven text fields and one autocomplete field. Callers either use one of the
 * two inflate overloads, both of which end in bind, or pass an already inflated root straight to
 * bind. bind looks up each view by id beneath the root, and only when all eleven are found does it
 * build the binding through the private constructor. As a result, every public field is non-null
 * once an instance exists. If a view is missing, the lookup stops at the first one and throws a
 * NullPointerException naming its resource.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityRoutingEditBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed back by getRoot. bind casts the passed view to ScrollView,
   * so a root of any other type fails with a ClassCastException, and only after every child lookup
   * has succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton btnOutboundTagDropdown;

  @NonNull
  public final ImageButton btnProcessPicker;

  @NonNull
  public final SwitchCompat chkLocked;

  @NonNull
  public final EditText etDomain;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etNetwork;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final EditText etProcess;

  @NonNull
  public final EditText etProtocol;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final AutoCompleteTextView spOutboundTag;

  /**
   * Only bind calls this, and only after each view has been found, which is what lets every field
   * be treated as non-null.
   */
  private ActivityRoutingEditBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton btnOutboundTagDropdown, @NonNull ImageButton btnProcessPicker,
      @NonNull SwitchCompat chkLocked, @NonNull EditText etDomain, @NonNull EditText etIp,
      @NonNull EditText etNetwork, @NonNull EditText etPort, @NonNull EditText etProcess,
      @NonNull EditText etProtocol, @NonNull EditText etRemarks,
      @NonNull AutoCompleteTextView spOutboundTag) {
    this.rootView = rootView;
    this.btnOutboundTagDropdown = btnOutboundTagDropdown;
    this.btnProcessPicker = btnProcessPicker;
    this.chkLocked = chkLocked;
    this.etDomain = etDomain;
    this.etIp = etIp;
    this.etNetwork = etNetwork;
    this.etPort = etPort;
    this.etProcess = etProcess;
    this.etProtocol = etProtocol;
    this.etRemarks = etRemarks;
    this.spOutboundTag = spOutboundTag;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached. The caller places getRoot into its view hierarchy itself.
   */
  @NonNull
  public static ActivityRoutingEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand keeps the returned view the layout root. With
    // attachToRoot true, LayoutInflater would return the parent, and bind needs the layout root.
    // The parent, when given, still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_routing_edit, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutingEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each id is stored before its lookup, so when a lookup returns null and control breaks out,
    // id names exactly that view. For example, if the first four are found and et_ip is absent, id
    // is R.id.et_ip, the four views already found are dropped, and the later lookups never run.
    missingId: {
      id = R.id.btn_outbound_tag_dropdown;
      // The search covers the views beneath rootView, so the order of these lookups only decides
      // which missing view is reported first, not whether binding succeeds.
      ImageButton btnOutboundTagDropdown = ViewBindings.findChildViewById(rootView, id);
      if (btnOutboundTagDropdown == null) {
        break missingId;
      }

      id = R.id.btn_process_picker;
      ImageButton btnProcessPicker = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPicker == null) {
        break missingId;
      }

      id = R.id.chk_locked;
      SwitchCompat chkLocked = ViewBindings.findChildViewById(rootView, id);
      if (chkLocked == null) {
        break missingId;
      }

      id = R.id.et_domain;
      EditText etDomain = ViewBindings.findChildViewById(rootView, id);
      if (etDomain == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_network;
      EditText etNetwork = ViewBindings.findChildViewById(rootView, id);
      if (etNetwork == null) {
        break missingId;
      }

      id = R.id.et_port;
      EditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_process;
      EditText etProcess = ViewBindings.findChildViewById(rootView, id);
      if (etProcess == null) {
        break missingId;
      }

      id = R.id.et_protocol;
      EditText etProtocol = ViewBindings.findChildViewById(rootView, id);
      if (etProtocol == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.sp_outbound_tag;
      AutoCompleteTextView spOutboundTag = ViewBindings.findChildViewById(rootView, id);
      if (spOutboundTag == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ActivityRoutingEditBinding((ScrollView) rootView, btnOutboundTagDropdown,
          btnProcessPicker, chkLocked, etDomain, etIp, etNetwork, etPort, etProcess, etProtocol,
          etRemarks, spOutboundTag);
    }
    // Reached only through a break, so id holds the missing view's id. getResourceName turns that
    // number into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
