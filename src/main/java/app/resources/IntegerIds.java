/*
 * Lists int fields named after the hex values they hold, all with upper half 0x7f0d. The fields
 * are not final, so each read goes to the static field at run time rather than to a constant
 * folded into the caller.
 */
package app.resources;

public abstract class IntegerIds {
    /**
     * 0x7f0d002c is 2131558444 in decimal; its lower half, 0x002c, is 44.
     */
    public static int res_7f0d002c = 0x7f0d002c;
    public static int res_7f0d0030 = 0x7f0d0030;
    public static int res_7f0d0031 = 0x7f0d0031;
    /**
     * 0x7f0d0033 through 0x7f0d003a are eight consecutive values.
     */
    public static int res_7f0d0033 = 0x7f0d0033;
    public static int res_7f0d0034 = 0x7f0d0034;
    public static int res_7f0d0035 = 0x7f0d0035;
    public static int res_7f0d0036 = 0x7f0d0036;
    public static int res_7f0d0037 = 0x7f0d0037;
    public static int res_7f0d0038 = 0x7f0d0038;
    public static int res_7f0d0039 = 0x7f0d0039;
    public static int res_7f0d003a = 0x7f0d003a;
    public static int res_7f0d004c = 0x7f0d004c;
    public static int res_7f0d004d = 0x7f0d004d;
    public static int res_7f0d004e = 0x7f0d004e;
    public static int res_7f0d0050 = 0x7f0d0050;
    public static int res_7f0d0051 = 0x7f0d0051;
    public static int res_7f0d0052 = 0x7f0d0052;
    public static int res_7f0d005b = 0x7f0d005b;
    public static int res_7f0d005c = 0x7f0d005c;
    public static int res_7f0d005d = 0x7f0d005d;
    public static int res_7f0d005f = 0x7f0d005f;
    public static int res_7f0d0061 = 0x7f0d0061;
    public static int res_7f0d0064 = 0x7f0d0064;
    public static int res_7f0d0065 = 0x7f0d0065;
    public static int res_7f0d0068 = 0x7f0d0068;
    public static int res_7f0d006a = 0x7f0d006a;
    public static int res_7f0d006b = 0x7f0d006b;
    /**
     * The list ends with four consecutive values, 0x7f0d0071 to 0x7f0d0074.
     */
    public static int res_7f0d0071 = 0x7f0d0071;
    public static int res_7f0d0072 = 0x7f0d0072;
    public static int res_7f0d0073 = 0x7f0d0073;
    public static int res_7f0d0074 = 0x7f0d0074;
}
