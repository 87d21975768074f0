package app.callbacks;

import android.media.MediaCodec;
import android.view.ViewGroup;

import B.e0_2;
import D.e_2;
import J.a_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.talsano.vpn.ui.AppPickerActivity;

import java.util.Comparator;

/**
 * Picks one of three orderings by kind. target must be the type that branch casts it to, or
 * compare throws ClassCastException.
 */
public final class SortComparator implements Comparator {
    public final int kind;
    public final Object target;

    public SortComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object o, Object o1) {
        switch (kind) {
            case 0:
                return AppPickerActivity.compareApps((AppInfoComparator) target, o, o1);
            case 1:
                {
                    // MediaCodec entries rank last, e0_2 entries first, all others in between
                    e_2 first = (e_2) o;
                    e_2 second = (e_2) o1;
                    ((a_2) target).getClass();
                    Class type = first.a.j;
                    int rank = 1;
                    // Example: a MediaCodec entry against an e0_2 entry gives 2 - 0 = 2, so it
                    // sorts after. Entries of equal rank compare as 0.
                    int firstRank = type == MediaCodec.class ? 2 : type == e0_2.class ? 0 : 1;
                    Class secondType = second.a.j;
                    if (secondType == MediaCodec.class) {
                        rank = 2;
                    } else if (secondType == e0_2.class) {
                        rank = 0;
                    }
                    return firstRank - rank;
                }
            default:
                {
                    MaterialButton button = (MaterialButton) o;
                    MaterialButton button1 = (MaterialButton) o1;
                    ViewGroup group = (MaterialButtonToggleGroup) target;
                    // Buttons order by d0 first, then by pressed state, with false before true.
                    // Remaining ties fall back to child position in the group.
                    int compareTo = Boolean.valueOf(button.d0).compareTo(Boolean.valueOf(button1.d0));
                    if (compareTo == 0) {
                        compareTo = Boolean.valueOf(button.isPressed()).compareTo(Boolean.valueOf(button1.isPressed()));
                        if (compareTo == 0) {
                            compareTo = Integer.compare(group.indexOfChild(button), group.indexOfChild(button1));
                        }
                    }
                    return compareTo;
                }
        }
    }
}
