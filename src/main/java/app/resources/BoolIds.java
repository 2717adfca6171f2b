/*
 * Holds int fields whose names repeat their hex values; all share the upper half 0x7f06, so none
 * equals a value in the sibling classes, whose upper halves differ.
 */
package app.resources;

public abstract class BoolIds {
    /**
     * Read as BoolIds.res_7f060044, this yields 2131099716 in decimal.
     */
    public static int res_7f060044 = 0x7f060044;
    public static int res_7f060060 = 0x7f060060;
    public static int res_7f060064 = 0x7f060064;
    public static int res_7f060065 = 0x7f060065;
    public static int res_7f060066 = 0x7f060066;
    public static int res_7f060067 = 0x7f060067;
    public static int res_7f0602a6 = 0x7f0602a6;
    public static int res_7f0602a7 = 0x7f0602a7;
    public static int res_7f0602a8 = 0x7f0602a8;
    public static int res_7f0602a9 = 0x7f0602a9;
    public static int res_7f0602aa = 0x7f0602aa;
    public static int res_7f0602af = 0x7f0602af;
    public static int res_7f0602c8 = 0x7f0602c8;
    public static int res_7f0602e3 = 0x7f0602e3;
    public static int res_7f0602e4 = 0x7f0602e4;
    public static int res_7f0602e7 = 0x7f0602e7;
}
