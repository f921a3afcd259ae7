package app.pager.wrap;

/**
 * Keeps the given instance as passed; it cannot be replaced after construction.
 */
public final class PageTransformerWrapper {
    public final androidx.viewpager2.widget.c_2 transformer;

    public PageTransformerWrapper(androidx.viewpager2.widget.c_2 pt) {
        this.transformer = pt;
    }
}
