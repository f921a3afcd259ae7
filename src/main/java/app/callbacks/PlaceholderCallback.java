/*
 * An empty ActionListener; TaggedRunnable tag 0 casts its payload to it.
 */
package app.callbacks;

import app.actions.ActionListener;

public final class PlaceholderCallback implements ActionListener {
}
