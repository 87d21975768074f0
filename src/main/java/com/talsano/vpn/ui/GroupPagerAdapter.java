/*
 * Supplies a ViewPager2 with one GroupServerFragment per group, built from that group's id. The
 * adapter holds the current group list; update swaps in a new list and tells the pager that
 * everything changed. The pager then uses getItemId and containsItem to decide which fragments it
 * has already created can be kept. Item ids are the hash codes of the group id strings, so a group
 * keeps its fragment when it moves to another position.
 */
package com.talsano.vpn.ui;

import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.talsano.vpn.dto.GroupMapItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class GroupPagerAdapter extends FragmentStateAdapter {
    /**
     * Replaced as a whole by update. getItemCount, createFragment, getItemId and containsItem all
     * read this same list, so they agree on positions.
     */
    private List<GroupMapItem> groups;

    public GroupPagerAdapter(FragmentActivity activity, List<GroupMapItem> groups) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(groups, "groups");
        this.groups = groups;
    }

    public final List<GroupMapItem> getGroups() {
        return this.groups;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void update(List<GroupMapItem> groups) {
        Intrinsics.checkNotNullParameter(groups, "groups");
        this.groups = groups;
        // Rebinds every page. Fragments whose ids still pass containsItem are kept rather than
        // recreated.
        notifyDataSetChanged();
    }

    @Override
    public GroupServerFragment createFragment(int position) {
        return GroupServerFragment.Companion.newInstance(this.groups.get(position).getId());
    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    @Override
    public long getItemId(int position) {
        // Two distinct group ids with equal hash codes get the same item id, and the pager treats
        // them as the same item.
        return this.groups.get(position).getId().hashCode();
    }

    // Item ids are the hash codes of the group ids
    @Override
    public boolean containsItem(long itemId) {
        List<GroupMapItem> list = this.groups;
        // An empty list holds no ids, so it answers false without iterating.
        if (list != null && list.isEmpty()) {
            return false;
        }
        Iterator<GroupMapItem> it = list.iterator();
        while (it.hasNext()) {
            // Compares against the same hash that getItemId produces, so the two methods agree for
            // every group in the list.
            if (it.next().getId().hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
