/*
 * Acts as a no-argument Kotlin function for the stored fragment that returns, by fixed kind, what
 * provideSubId, provideAdapter or provideLayoutManager produces.
 */
package app.callbacks;

import com.talsano.vpn.ui.GroupServerFragment;

import kotlin.jvm.functions.Function0;

public final class GroupServerSupplier implements Function0 {
    public final int kind;
    public final GroupServerFragment target;

    public GroupServerSupplier(GroupServerFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final Object invoke() {
        // Kinds other than 0 and 1 give the layout manager.
        switch (kind) {
            case 0:
                return GroupServerFragment.provideSubId(target);
            case 1:
                return GroupServerFragment.provideAdapter(target);
            default:
                return GroupServerFragment.provideLayoutManager(target);
        }
    }
}
