/*
 * Holds thirteen integer attribute ids in one public static array, listed in ascending order.
 */
package app.theme;

public abstract class ThemeAttributes {

    public static final int[] ATTRIBUTES = new int[]{
            16843071,
            16843072,
            2130903205,
            2130903206,
            2130903207,
            2130903209,
            2130903210,
            2130903211,
            2130903371,
            2130903372,
            2130903374,
            2130903375,
            2130903377,
    };
}
