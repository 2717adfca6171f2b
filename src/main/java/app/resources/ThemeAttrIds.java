/*
 * Holds int fields named after the hex values they store, every one in the 0x7f04 upper half, so
 * none collides with a value in the sibling classes. Entries are listed in ascending order, and
 * gaps between neighbours leave the values in between without a field. Being static but not final,
 * each field is read at run time and not folded into callers as a constant.
 */
package app.resources;

public abstract class ThemeAttrIds {
    /**
     * 0x7f040038 is 2130968632 in decimal; value >>> 16 gives 0x7f04 and value & 0xFFFF gives
     * 0x38, or 56.
     */
    public static int res_7f040038 = 0x7f040038;
    public static int res_7f04003f = 0x7f04003f;
    public static int res_7f040057 = 0x7f040057;
    public static int res_7f040076 = 0x7f040076;
    public static int res_7f040078 = 0x7f040078;
    /**
     * This entry and the next, 0x7f04007a and 0x7f04007b, are the first adjacent pair in the list.
     */
    public static int res_7f04007a = 0x7f04007a;
    public static int res_7f04007b = 0x7f04007b;
    public static int res_7f0400b0 = 0x7f0400b0;
    public static int res_7f0400bf = 0x7f0400bf;
    public static int res_7f0400ce = 0x7f0400ce;
    public static int res_7f0400d2 = 0x7f0400d2;
    public static int res_7f0400f0 = 0x7f0400f0;
    public static int res_7f0400f6 = 0x7f0400f6;
    public static int res_7f0400f7 = 0x7f0400f7;
    public static int res_7f0400f9 = 0x7f0400f9;
    public static int res_7f0400fb = 0x7f0400fb;
    public static int res_7f040109 = 0x7f040109;
    public static int res_7f04010b = 0x7f04010b;
    public static int res_7f040112 = 0x7f040112;
    public static int res_7f040119 = 0x7f040119;
    public static int res_7f040120 = 0x7f040120;
    public static int res_7f0401bb = 0x7f0401bb;
    /**
     * 0x7f0401bd to 0x7f0401bf are three consecutive values.
     */
    public static int res_7f0401bd = 0x7f0401bd;
    public static int res_7f0401be = 0x7f0401be;
    public static int res_7f0401bf = 0x7f0401bf;
    public static int res_7f0401e6 = 0x7f0401e6;
    public static int res_7f040205 = 0x7f040205;
    public static int res_7f040263 = 0x7f040263;
    public static int res_7f040264 = 0x7f040264;
    public static int res_7f0402da = 0x7f0402da;
    public static int res_7f04030e = 0x7f04030e;
    public static int res_7f04030f = 0x7f04030f;
    public static int res_7f040312 = 0x7f040312;
    public static int res_7f04031c = 0x7f04031c;
    public static int res_7f04031d = 0x7f04031d;
    public static int res_7f040322 = 0x7f040322;
    public static int res_7f040324 = 0x7f040324;
    public static int res_7f040327 = 0x7f040327;
    public static int res_7f04032c = 0x7f04032c;
    public static int res_7f04032e = 0x7f04032e;
    /**
     * 0x7f04032e to 0x7f040330 are three consecutive values.
     */
    public static int res_7f04032f = 0x7f04032f;
    public static int res_7f040330 = 0x7f040330;
    public static int res_7f040353 = 0x7f040353;
    public static int res_7f040356 = 0x7f040356;
    public static int res_7f040357 = 0x7f040357;
    /**
     * 0x7f040359 to 0x7f04035d are five consecutive values.
     */
    public static int res_7f040359 = 0x7f040359;
    public static int res_7f04035a = 0x7f04035a;
    public static int res_7f04035b = 0x7f04035b;
    public static int res_7f04035c = 0x7f04035c;
    public static int res_7f04035d = 0x7f04035d;
    public static int res_7f040361 = 0x7f040361;
    public static int res_7f040362 = 0x7f040362;
    public static int res_7f040363 = 0x7f040363;
    public static int res_7f040365 = 0x7f040365;
    public static int res_7f040366 = 0x7f040366;
    public static int res_7f040369 = 0x7f040369;
    public static int res_7f040380 = 0x7f040380;
    public static int res_7f040381 = 0x7f040381;
    public static int res_7f040384 = 0x7f040384;
    public static int res_7f0403bf = 0x7f0403bf;
    public static int res_7f040404 = 0x7f040404;
    public static int res_7f040406 = 0x7f040406;
    /**
     * The longest run: eight consecutive values, 0x7f04041d to 0x7f040424.
     */
    public static int res_7f04041d = 0x7f04041d;
    public static int res_7f04041e = 0x7f04041e;
    public static int res_7f04041f = 0x7f04041f;
    public static int res_7f040420 = 0x7f040420;
    public static int res_7f040421 = 0x7f040421;
    public static int res_7f040422 = 0x7f040422;
    public static int res_7f040423 = 0x7f040423;
    public static int res_7f040424 = 0x7f040424;
    public static int res_7f04043b = 0x7f04043b;
    public static int res_7f040456 = 0x7f040456;
    public static int res_7f040464 = 0x7f040464;
    public static int res_7f040476 = 0x7f040476;
    public static int res_7f040483 = 0x7f040483;
    public static int res_7f040494 = 0x7f040494;
    public static int res_7f04049f = 0x7f04049f;
    public static int res_7f0404ca = 0x7f0404ca;
    /**
     * Largest value, with lower half 0x04ce, or 1230; a new entry above it keeps the ascending
     * order.
     */
    public static int res_7f0404ce = 0x7f0404ce;
}
