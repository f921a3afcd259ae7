package app.page;

/**
 * A page shown inside a host with tabs.
 */
public final class PageHost {

    /**
     * Pages that reload their content when the host shows them again.
     */
    public interface Refreshable {
        void refresh();
    }
}
