/*
 * Holds five constant arrays of integer ids, with 5, 7, 10, 12 and 2 entries, each sorted in
 * ascending order. ATTR_IDS_1 and ATTR_IDS_5 share their first id.
 */
package app.styleable;

public abstract class StyleableIds {
    public static final int[] ATTR_IDS_1 = new int[]{16843173, 16843551, 16844359, 2130903088, 2130903721};
    public static final int[] ATTR_IDS_2 = new int[]{2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582};
    public static final int[] ATTR_IDS_3 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903574, 2130903583, 2130903584, 2130903585, 2130904358};
    public static final int[] ATTR_IDS_4 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTR_IDS_5 = new int[]{16843173, 16844052};
}
