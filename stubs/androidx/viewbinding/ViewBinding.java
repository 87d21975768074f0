package androidx.viewbinding;

import android.view.View;

/**
 * Stands in for AndroidX ViewBinding's interface (androidx.databinding:viewbinding is not served here):
 * the object holding the views of one inflated layout, reached from its root.
 */
public interface ViewBinding {
    View getRoot();
}
