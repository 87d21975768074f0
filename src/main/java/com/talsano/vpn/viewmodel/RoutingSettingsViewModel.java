/*
 * Caches the routing rulesets in a list that stays empty until reload is called, and forwards each
 * in-place edit both to this list and to SettingsManager so the two keep the same order.
 */
package com.talsano.vpn.viewmodel;

import kotlin.collections.CollectionsKt;

import androidx.lifecycle.ViewModel;

import com.talsano.vpn.dto.RulesetItem;
import com.talsano.vpn.handler.MmkvManager;
import com.talsano.vpn.handler.SettingsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RoutingSettingsViewModel extends ViewModel {
    private final List<RulesetItem> rulesets = new ArrayList();

    public final List<RulesetItem> getAll() {
        return CollectionsKt.toList(this.rulesets);
    }

    public final void reload() {
        // Clearing first makes reload replace the list rather than append to it; a null result
        // from storage leaves the list empty.
        this.rulesets.clear();
        List<RulesetItem> decoded = MmkvManager.INSTANCE.decodeRoutingRulesets();
        if (decoded == null) {
            decoded = new ArrayList();
        }
        this.rulesets.addAll(decoded);
    }

    /**
     * Out-of-range indices are ignored; the cached list and the stored order are swapped alike.
     */
    public final void swap(int from, int to) {
        if (from >= 0 && from < this.rulesets.size() && to >= 0 && to < this.rulesets.size()) {
            // Exchanges the two entries in place, so swap(0, 2) on [A, B, C] gives [C, B, A].
            Collections.swap(this.rulesets, from, to);
            SettingsManager.INSTANCE.swapRoutingRuleset(from, to);
        }
    }

    public final void update(int index, RulesetItem item) {
        // Indices outside the current list are ignored without persisting, including any index
        // given before reload has filled the list.
        if (index >= 0 && index < this.rulesets.size()) {
            this.rulesets.set(index, item);
            SettingsManager.INSTANCE.saveRoutingRuleset(index, item);
        }
    }
}
