/*
 * Holds four int fields, each set to the hex value its name spells.
 */
package app.resources;

public abstract class AttrIds {
    public static int res_7f01002b = 0x7f01002b;
    public static int res_7f01002c = 0x7f01002c;
    public static int res_7f01002d = 0x7f01002d;
    public static int res_7f01002e = 0x7f01002e;
}
