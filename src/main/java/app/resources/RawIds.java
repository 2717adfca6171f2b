/*
 * Holds one int field equal to the hex value in its name, 2131689472 in decimal.
 */
package app.resources;

public abstract class RawIds {
    public static int res_7f0f0000 = 0x7f0f0000;
}
