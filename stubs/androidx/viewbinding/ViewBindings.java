package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for AndroidX ViewBinding's lookup helper (androidx.databinding:viewbinding is not served here):
 * child-view lookup for the binding classes.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /**
     * Searches the children of rootView, and their children in turn, for the view with this id.
     * The root itself is not matched. Returns null when no child has the id.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
