/*
 * Binds one row of item_recycler_routing_setting. The row has a SwitchCompat, a lock ImageView,
 * text views for remarks, domainIp and outboundTag, an info container and an edit area, and the
 * LinearLayout root is also exposed as itemBg. bind resolves seven child IDs in order and either
 * returns a binding or throws on the first ID that is absent. inflate creates the row detached and
 * calls bind.
 */
package com.talsano.vpn.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.talsano.vpn.R;

import androidx.viewbinding.ViewBinding;

public final class ItemRecyclerRoutingSettingBinding implements ViewBinding {

    @NonNull
    public final SwitchCompat chkEnable;

    @NonNull
    public final TextView domainIp;

    @NonNull
    public final ImageView imgLocked;

    @NonNull
    public final LinearLayout infoContainer;

    /**
     * Not found by ID: bind sets it to the root LinearLayout, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout itemBg;

    @NonNull
    public final LinearLayout layoutEdit;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView outboundTag;

    @NonNull
    public final TextView remarks;

    /**
     * Each parameter is stored unchanged; rootView and itemBg receive the same root object from
     * bind.
     */
    private ItemRecyclerRoutingSettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat chkEnable, @NonNull TextView domainIp, @NonNull ImageView imgLocked, @NonNull LinearLayout infoContainer, @NonNull LinearLayout itemBg, @NonNull LinearLayout layoutEdit, @NonNull TextView outboundTag, @NonNull TextView remarks) {
        this.rootView = rootView;
        this.chkEnable = chkEnable;
        this.domainIp = domainIp;
        this.imgLocked = imgLocked;
        this.infoContainer = infoContainer;
        this.itemBg = itemBg;
        this.layoutEdit = layoutEdit;
        this.outboundTag = outboundTag;
        this.remarks = remarks;
    }

    @NonNull
    public static ItemRecyclerRoutingSettingBinding bind(@NonNull View rootView) {
        // Lookups run chk_enable, domainIp, img_locked, info_container, layout_edit, outboundTag,
        // remarks. R.id.domainIp and R.id.outboundTag are camel case, unlike the rest, so the
        // layout must declare exactly those IDs. If img_locked is absent, the message names
        // img_locked and nothing after it is searched.
        int missingId = R.id.chk_enable;
        SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, R.id.chk_enable);
        if (switchCompat != null) {
            missingId = R.id.domainIp;
            TextView textView = ViewBindings.findChildViewById(rootView, R.id.domainIp);
            if (textView != null) {
                missingId = R.id.img_locked;
                ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.img_locked);
                if (imageView != null) {
                    missingId = R.id.info_container;
                    LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.info_container);
                    if (linearLayout2 != null) {
                        // The cast to LinearLayout happens only once the first four children are
                        // found, so a wrong root type surfaces only if those lookups succeed.
                        LinearLayout linearLayout3 = (LinearLayout) rootView;
                        missingId = R.id.layout_edit;
                        LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, R.id.layout_edit);
                        if (linearLayout4 != null) {
                            missingId = R.id.outboundTag;
                            TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.outboundTag);
                            if (textView2 != null) {
                                missingId = R.id.remarks;
                                TextView textView3 = ViewBindings.findChildViewById(rootView, R.id.remarks);
                                if (textView3 != null) {
                                    // linearLayout3 fills both rootView and itemBg. The three
                                    // TextViews map to domainIp, outboundTag and remarks only by
                                    // argument position, so reordering them would compile and
                                    // silently swap the fields.
                                    return new ItemRecyclerRoutingSettingBinding(linearLayout3, switchCompat, textView, imageView, linearLayout2, linearLayout3, linearLayout4, textView2, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any of the seven failed lookups; the message gives missingId's full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static ItemRecyclerRoutingSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view by hand only when attachToParent is true, which then
        // requires a non-null parent.
        View viewInflate = inflater.inflate(R.layout.item_recycler_routing_setting, parent, false);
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
