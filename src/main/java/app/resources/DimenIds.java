/*
 * Maps each field name to the same hex int, and every value shares the upper half 0x7f07, which
 * keeps them apart from the other classes' ranges. The fields are static but not final, so callers
 * read them at run time. They cannot serve as switch case labels or annotation values, and an
 * assignment anywhere would change what every reader sees and break the match between name and
 * value. Being abstract, the class cannot be created with new, and its members are read through
 * the class name.
 */
package app.resources;

public abstract class DimenIds {
    /**
     * For 0x7f070359, value & 0xFFFF gives 0x0359, or 857, and value >>> 16 gives 0x7f07, the
     * shared upper half; printed in decimal the whole value is 2131166041.
     */
    public static int res_7f070359 = 0x7f070359;
    public static int res_7f07035a = 0x7f07035a;
    public static int res_7f07035b = 0x7f07035b;
    public static int res_7f070360 = 0x7f070360;
    public static int res_7f070361 = 0x7f070361;
    public static int res_7f070363 = 0x7f070363;
    public static int res_7f070364 = 0x7f070364;
    public static int res_7f070368 = 0x7f070368;
    public static int res_7f07036c = 0x7f07036c;
    public static int res_7f07036d = 0x7f07036d;
    public static int res_7f070372 = 0x7f070372;
    public static int res_7f070378 = 0x7f070378;
    public static int res_7f070381 = 0x7f070381;
    public static int res_7f070382 = 0x7f070382;
    public static int res_7f070385 = 0x7f070385;
    public static int res_7f070387 = 0x7f070387;
    public static int res_7f070388 = 0x7f070388;
    public static int res_7f0703a9 = 0x7f0703a9;
    public static int res_7f0703ad = 0x7f0703ad;
    public static int res_7f0703bd = 0x7f0703bd;
    public static int res_7f0703e0 = 0x7f0703e0;
    public static int res_7f0703e2 = 0x7f0703e2;
    public static int res_7f0703e4 = 0x7f0703e4;
    public static int res_7f0703e5 = 0x7f0703e5;
    public static int res_7f07043c = 0x7f07043c;
    public static int res_7f0704bc = 0x7f0704bc;
    public static int res_7f0704bd = 0x7f0704bd;
    public static int res_7f0704c0 = 0x7f0704c0;
    public static int res_7f0704c3 = 0x7f0704c3;
    public static int res_7f070507 = 0x7f070507;
    public static int res_7f070508 = 0x7f070508;
    public static int res_7f070509 = 0x7f070509;
    public static int res_7f07050f = 0x7f07050f;
    public static int res_7f070512 = 0x7f070512;
    /**
     * From here through res_7f070520 the values rise in steps of one: ten entries from 0x7f070517
     * to 0x7f070520.
     */
    public static int res_7f070517 = 0x7f070517;
    public static int res_7f070518 = 0x7f070518;
    public static int res_7f070519 = 0x7f070519;
    public static int res_7f07051a = 0x7f07051a;
    public static int res_7f07051b = 0x7f07051b;
    public static int res_7f07051c = 0x7f07051c;
    public static int res_7f07051d = 0x7f07051d;
    public static int res_7f07051e = 0x7f07051e;
    public static int res_7f07051f = 0x7f07051f;
    public static int res_7f070520 = 0x7f070520;
    public static int res_7f070524 = 0x7f070524;
    public static int res_7f070525 = 0x7f070525;
    public static int res_7f07052c = 0x7f07052c;
    public static int res_7f07052d = 0x7f07052d;
    public static int res_7f07052f = 0x7f07052f;
    public static int res_7f070534 = 0x7f070534;
    public static int res_7f070535 = 0x7f070535;
    public static int res_7f070555 = 0x7f070555;
    public static int res_7f070556 = 0x7f070556;
    public static int res_7f070558 = 0x7f070558;
    public static int res_7f07055c = 0x7f07055c;
    public static int res_7f07055d = 0x7f07055d;
    public static int res_7f07055e = 0x7f07055e;
    /**
     * Six consecutive values follow, 0x7f070569 to 0x7f07056e.
     */
    public static int res_7f070569 = 0x7f070569;
    public static int res_7f07056a = 0x7f07056a;
    public static int res_7f07056b = 0x7f07056b;
    public static int res_7f07056c = 0x7f07056c;
    public static int res_7f07056d = 0x7f07056d;
    public static int res_7f07056e = 0x7f07056e;
    public static int res_7f070584 = 0x7f070584;
    public static int res_7f070586 = 0x7f070586;
    public static int res_7f070598 = 0x7f070598;
    public static int res_7f0705a3 = 0x7f0705a3;
    public static int res_7f0705a4 = 0x7f0705a4;
    public static int res_7f0705a5 = 0x7f0705a5;
    public static int res_7f0705b0 = 0x7f0705b0;
    public static int res_7f0705b2 = 0x7f0705b2;
    public static int res_7f0705b7 = 0x7f0705b7;
    public static int res_7f0705bc = 0x7f0705bc;
    public static int res_7f0705c2 = 0x7f0705c2;
    public static int res_7f0705c5 = 0x7f0705c5;
    public static int res_7f0705c7 = 0x7f0705c7;
    /**
     * 0x7f0705cb to 0x7f0705cf are five consecutive values.
     */
    public static int res_7f0705cb = 0x7f0705cb;
    public static int res_7f0705cc = 0x7f0705cc;
    public static int res_7f0705cd = 0x7f0705cd;
    public static int res_7f0705ce = 0x7f0705ce;
    public static int res_7f0705cf = 0x7f0705cf;
    public static int res_7f0705d1 = 0x7f0705d1;
    public static int res_7f0705d7 = 0x7f0705d7;
    public static int res_7f0705dd = 0x7f0705dd;
    public static int res_7f0705de = 0x7f0705de;
    public static int res_7f0705df = 0x7f0705df;
    public static int res_7f0705e0 = 0x7f0705e0;
    /**
     * Entries stay in ascending numeric order down to this last one, 0x7f0705e5. A new entry
     * placed by value keeps that order, and by reusing the 0x7f07 upper half it stays out of the
     * other classes' ranges.
     */
    public static int res_7f0705e5 = 0x7f0705e5;
}
