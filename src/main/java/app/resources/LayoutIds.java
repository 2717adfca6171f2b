/*
 * Three int fields, each holding the 0x7f0b value its name spells.
 */
package app.resources;

public abstract class LayoutIds {
    public static int res_7f0b0002 = 0x7f0b0002;
    public static int res_7f0b0026 = 0x7f0b0026;
    public static int res_7f0b0032 = 0x7f0b0032;
}
