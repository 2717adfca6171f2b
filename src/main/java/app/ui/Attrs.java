/*
 * Maps the ripple attributes to short names, held as non-final statics copied from the generated
 * ids.
 */
package app.ui;

import com.example.lockscreen.doorlock.R;

/**
 * Attribute ids, read from R. CircleRippleLayout needs them in ascending order.
 */
public abstract class Attrs {
    public static int rippleMargin = R.attr.rippleMargin;
    public static int rippleSecondaryColor = R.attr.rippleSecondaryColor;
    public static int ripplePrimaryColor = R.attr.ripplePrimaryColor;
}
