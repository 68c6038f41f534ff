package androidx.viewpager.widget;

/**
 * ViewPager's page record (ViewPager.ItemInfo, package-private in the library) under the
 * shrinker's name: a the page object, b its position.
 */
public final class b_2 {
    public Object a;
    public int b;
}
