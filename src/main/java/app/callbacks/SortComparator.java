/*
 * Supplies Comparators for three unrelated orderings, picked by kind. App entries go through the
 * app picker's static comparison, CameraX session outputs are ranked by the container class of
 * their surface, and buttons in a MaterialButtonToggleGroup are ordered by checked state, pressed
 * state and position. The target holds whatever each ordering needs, so its type must match the
 * kind.
 */
package app.callbacks;

import android.media.MediaCodec;
import android.view.ViewGroup;

import androidx.camera.camera2.internal.compat.workaround.SurfaceSorter;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.SessionConfig;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.talsano.vpn.ui.AppPickerActivity;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int kind;
    public final Object target;

    public SortComparator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                // Delegates fully, and target must be an AppInfoComparator or the cast fails.
                return AppPickerActivity.compareApps((AppInfoComparator) target, o1, o2);
            case 1:
                {
                    // MediaCodec entries rank last, Preview entries first, all others in between
                    SessionConfig.OutputConfig first = (SessionConfig.OutputConfig) o1;
                    // The getClass() call on target that follows makes a null target fail with
                    // NullPointerException before any ranking.
                    SessionConfig.OutputConfig second = (SessionConfig.OutputConfig) o2;
                    ((SurfaceSorter) target).getClass();
                    Class type = first.getSurface().getContainerClass();
                    // rank holds the second entry's rank and starts at the middle value 1,
                    // matching the fallback used for firstRank.
                    int rank = 1;
                    // Example: a MediaCodec entry against a Preview entry gives 2 - 0 = 2, so it
                    // sorts after. Entries of equal rank compare as 0.
                    int firstRank = type == MediaCodec.class ? 2 : type == Preview.class ? 0 : 1;
                    Class secondType = second.getSurface().getContainerClass();
                    if (secondType == MediaCodec.class) {
                        rank = 2;
                    } else if (secondType == Preview.class) {
                        rank = 0;
                    }
                    // Both ranks lie in 0 to 2, so the difference stays within -2 to 2 and cannot
                    // overflow.
                    return firstRank - rank;
                }
            default:
                {
                    MaterialButton button = (MaterialButton) o1;
                    MaterialButton button1 = (MaterialButton) o2;
                    // The group supplies child positions for the final tie-break.
                    ViewGroup group = (MaterialButtonToggleGroup) target;
                    // Buttons order by checked first, then by pressed state, with false before true.
                    // Remaining ties fall back to child position in the group.
                    int compareTo = Boolean.valueOf(button.isChecked()).compareTo(Boolean.valueOf(button1.isChecked()));
                    if (compareTo == 0) {
                        compareTo = Boolean.valueOf(button.isPressed()).compareTo(Boolean.valueOf(button1.isPressed()));
                        if (compareTo == 0) {
                            // indexOfChild gives -1 for a button outside the group, which would
                            // sort that button before every child.
                            compareTo = Integer.compare(group.indexOfChild(button), group.indexOfChild(button1));
                        }
                    }
                    return compareTo;
                }
        }
    }
}
