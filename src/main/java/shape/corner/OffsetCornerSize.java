package shape.corner;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/**
 * A CornerSize that wraps another CornerSize and offsets it by a given delta value.
 *
 * <p>If the resulting size would be negative, it will be set to 0.
 */
public final class OffsetCornerSize implements CornerSize {
    public final CornerSize delegate;
    public final float offset;

    /**
     * Nested offsets collapse into one. Offset 2 around offset 3 around X becomes offset 5 around
     * X, so the zero clamp applies only to the combined sum.
     */
    public OffsetCornerSize(float offset, CornerSize other) {
        // Collapse nested offsets into a single one
        while (other instanceof OffsetCornerSize) {
            offset += ((OffsetCornerSize) other).offset;
            other = ((OffsetCornerSize) other).delegate;
        }
        this.delegate = other;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // Negative results clamp to 0. A delegate of 4 with an offset of -6 gives 0.
        return Math.max(0, delegate.getCornerSize(bounds) + offset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OffsetCornerSize)) return false;
        OffsetCornerSize that = (OffsetCornerSize) o;
        // Compares the collapsed form, so equal totals over the same base delegate are equal.
        return delegate.equals(that.delegate) && offset == that.offset;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {delegate, offset});
    }
}
