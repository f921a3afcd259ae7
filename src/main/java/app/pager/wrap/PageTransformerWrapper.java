/*
 * Holds a single ViewPager2 page transformer so it can be passed around as one object.
 */
package app.pager.wrap;

public final class PageTransformerWrapper {
    public final androidx.viewpager2.widget.ViewPager2.PageTransformer transformer;

    public PageTransformerWrapper(androidx.viewpager2.widget.ViewPager2.PageTransformer pt) {
        this.transformer = pt;
    }
}
