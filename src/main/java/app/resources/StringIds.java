/*
 * Holds int fields named after the hex values they store, all in the 0x7f12 upper half, so they
 * never equal a value from the sibling classes.
 */
package app.resources;

public abstract class StringIds {
    /**
     * 0x7f12011a is 2131886362 in decimal.
     */
    public static int res_7f12011a = 0x7f12011a;
    public static int res_7f120163 = 0x7f120163;
    public static int res_7f120191 = 0x7f120191;
    public static int res_7f1201c2 = 0x7f1201c2;
    public static int res_7f1201cc = 0x7f1201cc;
    public static int res_7f1201f1 = 0x7f1201f1;
    public static int res_7f1202e8 = 0x7f1202e8;
    /**
     * From here to res_7f12032f come seven consecutive values, 0x7f120329 to 0x7f12032f, and the
     * entry after them is 0x7f120331.
     */
    public static int res_7f120329 = 0x7f120329;
    public static int res_7f12032a = 0x7f12032a;
    public static int res_7f12032b = 0x7f12032b;
    public static int res_7f12032c = 0x7f12032c;
    public static int res_7f12032d = 0x7f12032d;
    public static int res_7f12032e = 0x7f12032e;
    public static int res_7f12032f = 0x7f12032f;
    public static int res_7f120331 = 0x7f120331;
    public static int res_7f120332 = 0x7f120332;
    public static int res_7f120333 = 0x7f120333;
    public static int res_7f120342 = 0x7f120342;
    public static int res_7f12036e = 0x7f12036e;
    public static int res_7f1203b4 = 0x7f1203b4;
    public static int res_7f1203b6 = 0x7f1203b6;
    public static int res_7f1203b9 = 0x7f1203b9;
    public static int res_7f1203e1 = 0x7f1203e1;
    public static int res_7f1203e2 = 0x7f1203e2;
    public static int res_7f1203ea = 0x7f1203ea;
    public static int res_7f1203f6 = 0x7f1203f6;
    /**
     * This entry, 0x7f1203fc, comes before the smaller 0x7f1203f8. Each initializer is a literal,
     * so declaration order has no effect on any value and lookups by name are unaffected, but a
     * reader scanning for a value cannot assume sorted order here.
     */
    public static int res_7f1203fc = 0x7f1203fc;
    public static int res_7f1203f8 = 0x7f1203f8;
    public static int res_7f1203fd = 0x7f1203fd;
    public static int res_7f120402 = 0x7f120402;
    public static int res_7f120403 = 0x7f120403;
    public static int res_7f120404 = 0x7f120404;
    public static int res_7f120406 = 0x7f120406;
    public static int res_7f120409 = 0x7f120409;
    public static int res_7f12040a = 0x7f12040a;
    public static int res_7f12040b = 0x7f12040b;
    public static int res_7f120423 = 0x7f120423;
    public static int res_7f120424 = 0x7f120424;
    public static int res_7f12042e = 0x7f12042e;
    public static int res_7f12042f = 0x7f12042f;
    public static int res_7f120430 = 0x7f120430;
    public static int res_7f120446 = 0x7f120446;
    public static int res_7f12044e = 0x7f12044e;
    /**
     * This is the last entry. A new entry that reuses the 0x7f12 upper half stays out of the other
     * classes' ranges.
     */
    public static int res_7f120452 = 0x7f120452;
}
