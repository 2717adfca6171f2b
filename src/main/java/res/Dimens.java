package res;

import com.example.lockscreen.doorlock.R;

/**
 * Dimension ids, read from R.
 */
public abstract class Dimens {
    public static int lockDimension = R.dimen.lockDimension;
}
