/*
 * Holds int fields whose names spell the hex values they hold, all with upper half 0x7f11 and
 * listed in ascending order. As static non-final fields they are read at run time, so they cannot
 * be switch case labels. Being abstract, the class is used through its name.
 */
package app.resources;

public abstract class StyleIds {
    /**
     * Four consecutive values, 0x7f110026 to 0x7f110029; the first is 2131820582 in decimal.
     */
    public static int res_7f110026 = 0x7f110026;
    public static int res_7f110027 = 0x7f110027;
    public static int res_7f110028 = 0x7f110028;
    public static int res_7f110029 = 0x7f110029;
    /**
     * Four more consecutive values, 0x7f11002c to 0x7f11002f.
     */
    public static int res_7f11002c = 0x7f11002c;
    public static int res_7f11002d = 0x7f11002d;
    public static int res_7f11002e = 0x7f11002e;
    public static int res_7f11002f = 0x7f11002f;
    public static int res_7f11004d = 0x7f11004d;
    public static int res_7f11004e = 0x7f11004e;
    public static int res_7f110057 = 0x7f110057;
    public static int res_7f110079 = 0x7f110079;
    public static int res_7f11007a = 0x7f11007a;
    public static int res_7f11007b = 0x7f11007b;
    public static int res_7f110083 = 0x7f110083;
    /**
     * 0x7f11008c to 0x7f110091 are six consecutive values.
     */
    public static int res_7f11008c = 0x7f11008c;
    public static int res_7f11008d = 0x7f11008d;
    public static int res_7f11008e = 0x7f11008e;
    public static int res_7f11008f = 0x7f11008f;
    public static int res_7f110090 = 0x7f110090;
    public static int res_7f110091 = 0x7f110091;
    public static int res_7f110094 = 0x7f110094;
    public static int res_7f110095 = 0x7f110095;
    public static int res_7f110096 = 0x7f110096;
    public static int res_7f110099 = 0x7f110099;
    /**
     * The longest run: 0x7f11009b to 0x7f1100a7, thirteen values in steps of one.
     */
    public static int res_7f11009b = 0x7f11009b;
    public static int res_7f11009c = 0x7f11009c;
    public static int res_7f11009d = 0x7f11009d;
    public static int res_7f11009e = 0x7f11009e;
    public static int res_7f11009f = 0x7f11009f;
    public static int res_7f1100a0 = 0x7f1100a0;
    public static int res_7f1100a1 = 0x7f1100a1;
    public static int res_7f1100a2 = 0x7f1100a2;
    public static int res_7f1100a3 = 0x7f1100a3;
    public static int res_7f1100a4 = 0x7f1100a4;
    public static int res_7f1100a5 = 0x7f1100a5;
    public static int res_7f1100a6 = 0x7f1100a6;
    public static int res_7f1100a7 = 0x7f1100a7;
    public static int res_7f1100a9 = 0x7f1100a9;
    public static int res_7f1100ab = 0x7f1100ab;
    /**
     * 0x7f1100af to 0x7f1100b6 are eight consecutive values.
     */
    public static int res_7f1100af = 0x7f1100af;
    public static int res_7f1100b0 = 0x7f1100b0;
    public static int res_7f1100b1 = 0x7f1100b1;
    public static int res_7f1100b2 = 0x7f1100b2;
    public static int res_7f1100b3 = 0x7f1100b3;
    public static int res_7f1100b4 = 0x7f1100b4;
    public static int res_7f1100b5 = 0x7f1100b5;
    public static int res_7f1100b6 = 0x7f1100b6;
    public static int res_7f1100d1 = 0x7f1100d1;
    /**
     * Largest value in the class, with lower half 0x00ed, or 237.
     */
    public static int res_7f1100ed = 0x7f1100ed;
}
