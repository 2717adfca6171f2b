/*
 * Holds thirteen int fields named after their hex values, all in the 0x7f08 upper half.
 */
package app.resources;

public abstract class DrawableIds {
    /**
     * First value in decimal: 0x7f0800b6 is 2131230902.
     */
    public static int res_7f0800b6 = 0x7f0800b6;
    public static int res_7f0800cc = 0x7f0800cc;
    public static int res_7f0800da = 0x7f0800da;
    public static int res_7f080101 = 0x7f080101;
    public static int res_7f080103 = 0x7f080103;
    public static int res_7f08010b = 0x7f08010b;
    public static int res_7f08010c = 0x7f08010c;
    public static int res_7f08010d = 0x7f08010d;
    public static int res_7f080116 = 0x7f080116;
    public static int res_7f080117 = 0x7f080117;
    public static int res_7f080119 = 0x7f080119;
    public static int res_7f08011f = 0x7f08011f;
    /**
     * Last and largest value; the entries rise in numeric order.
     */
    public static int res_7f08012f = 0x7f08012f;
}
