/*
 * Holds one default built at class load by z2.i.j from r1.f_2.a.
 */
package ui.hittest;

public abstract class LazyDefaults {
    public static final J6.i defaultLazy = z2.i.j(r1.f_2.a);
}
