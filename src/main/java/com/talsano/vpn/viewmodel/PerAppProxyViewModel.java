/*
 * Keeps an in-memory set of package names loaded from the "pref_per_app_proxy_set" setting and
 * mirrors every effective change back to it. Mutators change the set first and call save only when
 * the set actually changed, so calls that change nothing skip both the storage write and the
 * service-restart request.
 */
package com.talsano.vpn.viewmodel;

import kotlin.collections.CollectionsKt;

import androidx.lifecycle.ViewModel;

import com.talsano.vpn.handler.MmkvManager;
import com.talsano.vpn.handler.SettingsChangeManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class PerAppProxyViewModel extends ViewModel {
    private final Set<String> blacklist;

    public PerAppProxyViewModel() {
        Set<String> set = MmkvManager.INSTANCE.decodeSettingsStringSet("pref_per_app_proxy_set");
        // Copies the decoded set so later edits never touch the decoded instance; a missing
        // setting yields an empty set.
        this.blacklist = set != null ? new HashSet(set) : new HashSet();
    }

    /**
     * Writes the whole set rather than a delta, then flags the service for restart so the new
     * package list takes effect.
     */
    private final void save() {
        MmkvManager.INSTANCE.encodeSettings("pref_per_app_proxy_set", this.blacklist);
        SettingsChangeManager.INSTANCE.makeRestartService();
    }

    public final boolean add(String packageName) {
        boolean added = this.blacklist.add(packageName);
        if (added) {
            save();
        }
        return added;
    }

    public final void addAll(Collection<String> packages) {
        if (this.blacklist.addAll(packages)) {
            save();
        }
    }

    public final void clear() {
        if (this.blacklist.isEmpty()) {
            return;
        }
        this.blacklist.clear();
        save();
    }

    public final boolean contains(String packageName) {
        return this.blacklist.contains(packageName);
    }

    public final Set<String> getAll() {
        // Returns a snapshot copy, so edits to the result never reach the stored set.
        return CollectionsKt.toSet(this.blacklist);
    }

    public final boolean remove(String packageName) {
        boolean removed = this.blacklist.remove(packageName);
        if (removed) {
            save();
        }
        return removed;
    }

    public final void removeAll(Collection<String> packages) {
        if (this.blacklist.removeAll(CollectionsKt.toSet(packages))) {
            save();
        }
    }

    /**
     * Goes through add or remove, so the change is saved like any other edit.
     */
    public final void toggle(String packageName) {
        if (this.blacklist.contains(packageName)) {
            remove(packageName);
        } else {
            add(packageName);
        }
    }
}
