/*
 * Corner size fixed at construction. getCornerSize returns the stored value whatever bounds it
 * gets, and equals and hashCode both go by that value alone.
 */
package shape.corner;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/** A CornerSize that always returns the same size. */
public final class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // The bounds argument is never read, so even a null RectF yields the stored size.
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AbsoluteCornerSize)) return false;
        AbsoluteCornerSize that = (AbsoluteCornerSize) o;
        return size == that.size;
    }

    public float getSize() {
        return size;
    }

    @Override
    public int hashCode() {
        // Boxes the float into a one-element array, so the hash comes from Float.hashCode of size.
        return Arrays.hashCode(new Object[] {size});
    }
}
