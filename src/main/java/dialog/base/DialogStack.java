/*
 * Keeps a process-wide list of open dialog fragments, filled and emptied by PresenterFragment, so
 * they can all be dismissed at once.
 */
package dialog.base;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class DialogStack {
    public static final ArrayList openDialogs = new ArrayList();

    public static synchronized void dismissAll() {
        // Iterates over a copy so that dismissals removing entries from the shared list cannot
        // disturb the loop.
        Iterator it = new ArrayList(openDialogs).iterator();
        while (it.hasNext()) {
            DialogFragment dialogFragment = (DialogFragment) it.next();
            try {
                dialogFragment.dismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Cleared even if some dismissals threw, so failed entries are dropped from tracking as
        // well.
        openDialogs.clear();
    }
}
