/*
 * Holds int fields named after the hex values they hold, all in the 0x7f0a upper half and in
 * ascending order. No two fields here or across the sibling classes share a value, since names are
 * unique and each class uses its own upper half. The fields are static and not final, so a read
 * sees whatever the field holds when it runs, and a field cannot serve as a switch case label.
 */
package app.resources;

public abstract class ViewIds {
    /**
     * 0x7f0a0081 is 2131361921 in decimal, with lower half 0x81, or 129.
     */
    public static int res_7f0a0081 = 0x7f0a0081;
    public static int res_7f0a008d = 0x7f0a008d;
    public static int res_7f0a008f = 0x7f0a008f;
    public static int res_7f0a0097 = 0x7f0a0097;
    public static int res_7f0a00b0 = 0x7f0a00b0;
    public static int res_7f0a00b1 = 0x7f0a00b1;
    public static int res_7f0a00fc = 0x7f0a00fc;
    public static int res_7f0a011f = 0x7f0a011f;
    /**
     * 0x7f0a0149 to 0x7f0a014b are three consecutive values.
     */
    public static int res_7f0a0149 = 0x7f0a0149;
    public static int res_7f0a014a = 0x7f0a014a;
    public static int res_7f0a014b = 0x7f0a014b;
    public static int res_7f0a014e = 0x7f0a014e;
    public static int res_7f0a0150 = 0x7f0a0150;
    public static int res_7f0a0151 = 0x7f0a0151;
    public static int res_7f0a0153 = 0x7f0a0153;
    public static int res_7f0a015a = 0x7f0a015a;
    public static int res_7f0a015f = 0x7f0a015f;
    /**
     * 0x7f0a0161 to 0x7f0a0164 are four consecutive values, followed by six more, 0x7f0a0166 to
     * 0x7f0a016b.
     */
    public static int res_7f0a0161 = 0x7f0a0161;
    public static int res_7f0a0162 = 0x7f0a0162;
    public static int res_7f0a0163 = 0x7f0a0163;
    public static int res_7f0a0164 = 0x7f0a0164;
    public static int res_7f0a0166 = 0x7f0a0166;
    public static int res_7f0a0167 = 0x7f0a0167;
    public static int res_7f0a0168 = 0x7f0a0168;
    public static int res_7f0a0169 = 0x7f0a0169;
    public static int res_7f0a016a = 0x7f0a016a;
    public static int res_7f0a016b = 0x7f0a016b;
    public static int res_7f0a016e = 0x7f0a016e;
    public static int res_7f0a016f = 0x7f0a016f;
    public static int res_7f0a0170 = 0x7f0a0170;
    public static int res_7f0a0171 = 0x7f0a0171;
    public static int res_7f0a0175 = 0x7f0a0175;
    /**
     * 0x7f0a0177 to 0x7f0a017b are five consecutive values, and 0x7f0a017e to 0x7f0a0183 six more.
     */
    public static int res_7f0a0177 = 0x7f0a0177;
    public static int res_7f0a0178 = 0x7f0a0178;
    public static int res_7f0a0179 = 0x7f0a0179;
    public static int res_7f0a017a = 0x7f0a017a;
    public static int res_7f0a017b = 0x7f0a017b;
    public static int res_7f0a017e = 0x7f0a017e;
    public static int res_7f0a017f = 0x7f0a017f;
    public static int res_7f0a0180 = 0x7f0a0180;
    public static int res_7f0a0181 = 0x7f0a0181;
    public static int res_7f0a0182 = 0x7f0a0182;
    public static int res_7f0a0183 = 0x7f0a0183;
    public static int res_7f0a01c3 = 0x7f0a01c3;
    public static int res_7f0a01d2 = 0x7f0a01d2;
    /**
     * The longest run: 0x7f0a01da to 0x7f0a01e6, thirteen consecutive values.
     */
    public static int res_7f0a01da = 0x7f0a01da;
    public static int res_7f0a01db = 0x7f0a01db;
    public static int res_7f0a01dc = 0x7f0a01dc;
    public static int res_7f0a01dd = 0x7f0a01dd;
    public static int res_7f0a01de = 0x7f0a01de;
    public static int res_7f0a01df = 0x7f0a01df;
    public static int res_7f0a01e0 = 0x7f0a01e0;
    public static int res_7f0a01e1 = 0x7f0a01e1;
    public static int res_7f0a01e2 = 0x7f0a01e2;
    public static int res_7f0a01e3 = 0x7f0a01e3;
    public static int res_7f0a01e4 = 0x7f0a01e4;
    public static int res_7f0a01e5 = 0x7f0a01e5;
    public static int res_7f0a01e6 = 0x7f0a01e6;
    public static int res_7f0a01eb = 0x7f0a01eb;
    public static int res_7f0a01fe = 0x7f0a01fe;
    public static int res_7f0a01ff = 0x7f0a01ff;
    public static int res_7f0a0235 = 0x7f0a0235;
    public static int res_7f0a0236 = 0x7f0a0236;
    /**
     * 0x7f0a0238 to 0x7f0a023d are six consecutive values.
     */
    public static int res_7f0a0238 = 0x7f0a0238;
    public static int res_7f0a0239 = 0x7f0a0239;
    public static int res_7f0a023a = 0x7f0a023a;
    public static int res_7f0a023b = 0x7f0a023b;
    public static int res_7f0a023c = 0x7f0a023c;
    public static int res_7f0a023d = 0x7f0a023d;
    public static int res_7f0a0260 = 0x7f0a0260;
    /**
     * Largest value in the class, with lower half 0x0267, or 615.
     */
    public static int res_7f0a0267 = 0x7f0a0267;
}
