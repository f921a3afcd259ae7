/*
 * Finds views under a fixed root by id and caches each view it finds, so repeated lookups skip the
 * view-tree search.
 */
package dialog.base;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder {
    public final View root;
    public final SparseArray<View> viewCache;

    public ViewFinder(View root) {
        this.root = root;
        this.viewCache = new SparseArray<>();
    }

    /**
     * The cast is unchecked; asking for the wrong view type fails with ClassCastException at the
     * caller's assignment.
     */
    public final <T extends View> T findView(int id) {
        SparseArray<View> sparseArray = this.viewCache;
        View view = sparseArray.get(id);
        if (view == null) {
            view = this.root.findViewById(id);
            // A missing id is stored as null, which reads back as a miss, so it is searched again
            // on every call.
            sparseArray.put(id, view);
        }
        return (T) view;
    }
}
