/*
 * Holds the subscription list decoded from storage when the view model is built, and keeps it in
 * step with SettingsManager and MmkvManager as entries are removed, reordered or edited. Removal
 * and reordering also ask SettingsChangeManager to rebuild the group tabs, while update only
 * re-encodes the single edited entry.
 */
package com.talsano.vpn.viewmodel;

import kotlin.collections.CollectionsKt;

import androidx.lifecycle.ViewModel;

import com.talsano.vpn.dto.SubscriptionCache;
import com.talsano.vpn.dto.SubscriptionItem;
import com.talsano.vpn.handler.MmkvManager;
import com.talsano.vpn.handler.SettingsChangeManager;
import com.talsano.vpn.handler.SettingsManager;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

public final class SubscriptionsViewModel extends ViewModel {
    private final List<SubscriptionCache> subscriptions = CollectionsKt.toMutableList(MmkvManager.INSTANCE.decodeSubscriptions());

    /**
     * Matches by guid with null-safe equality.
     */
    private static final boolean hasGuid(String subId, SubscriptionCache cache) {
        return Objects.equals(cache.getGuid(), subId);
    }

    public final List<SubscriptionCache> getAll() {
        return CollectionsKt.toList(this.subscriptions);
    }

    public final void reload() {
        this.subscriptions.clear();
        this.subscriptions.addAll(MmkvManager.INSTANCE.decodeSubscriptions());
    }

    /**
     * Drops every entry whose guid equals subId, not just the first, and persists only when
     * something was removed.
     */
    public final boolean remove(String subId) {
        List<SubscriptionCache> subscriptions = this.subscriptions;
        boolean removed;
        if (!(subscriptions instanceof RandomAccess)) {
            removed = false;
            Iterator<SubscriptionCache> iterator = subscriptions.iterator();
            while (iterator.hasNext()) {
                if (hasGuid(subId, iterator.next())) {
                    iterator.remove();
                    removed = true;
                }
            }
        } else {
            // Move kept entries to the front, then trim the tail.
            int lastIndex = CollectionsKt.getLastIndex(subscriptions);
            // With guids [a, b, a, c] and subId a, b moves to slot 0 and c to slot 1, leaving kept
            // at 2.
            int kept = 0;
            for (int index = 0; index <= lastIndex; index++) {
                SubscriptionCache cache = subscriptions.get(index);
                if (!hasGuid(subId, cache)) {
                    if (kept != index) {
                        subscriptions.set(kept, cache);
                    }
                    kept++;
                }
            }
            if (kept < subscriptions.size()) {
                // Trims from the end so each removal takes the last element and nothing shifts;
                // the example ends as [b, c].
                for (int index = CollectionsKt.getLastIndex(subscriptions); index >= kept; index--) {
                    subscriptions.remove(index);
                }
                removed = true;
            } else {
                removed = false;
            }
        }
        if (removed) {
            SettingsManager.INSTANCE.removeSubscriptionWithDefault(subId);
            SettingsChangeManager.INSTANCE.makeSetupGroupTab();
        }
        return removed;
    }

    public final void swap(int from, int to) {
        if (from >= 0 && from < this.subscriptions.size() && to >= 0 && to < this.subscriptions.size()) {
            // Moves rather than exchanges: swap(0, 2) on [A, B, C] removes A to give [B, C], then
            // inserts it at 2 for [B, C, A].
            this.subscriptions.add(to, this.subscriptions.remove(from));
            SettingsManager.INSTANCE.swapSubscriptions(from, to);
            SettingsChangeManager.INSTANCE.makeSetupGroupTab();
        }
    }

    public final void update(String subId, SubscriptionItem item) {
        // Linear search for the first entry with this guid; index ends at -1 when none matches.
        int index = 0;
        Iterator<SubscriptionCache> iterator = this.subscriptions.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            } else if (Objects.equals(iterator.next().getGuid(), subId)) {
                break;
            } else {
                index++;
            }
        }
        // An unknown subId changes nothing and is not added as a new entry.
        if (index >= 0) {
            this.subscriptions.set(index, new SubscriptionCache(subId, item));
            MmkvManager.INSTANCE.encodeSubscription(subId, item);
        }
    }
}
