package listener;

/**
 * Told when a connection's address changes (see app.request.RequestChangeListener).
 */
public interface RequestListener {
}
