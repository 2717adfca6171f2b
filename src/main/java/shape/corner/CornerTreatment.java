package shape.corner;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapePath;

/** Base class for decorating corner shapes. */
public abstract class CornerTreatment {

    /**
     * Apply a corner treatment to a shape path.
     *
     * @param shapePath The ShapePath that should be modified
     * @param angle The angle of the corner
     * @param interpolation Factor applied to the radius
     * @param radius The size of the radius of the corner
     */
    public abstract void applyCorner(
            ShapePath shapePath, float angle, float interpolation, float radius);

    /**
     * Resolves the corner size for the given bounds and passes it to
     * {@link #applyCorner(ShapePath, float, float, float)}.
     */
    public void applyCornerSize(
            ShapePath shapePath,
            float angle,
            float interpolation,
            RectF bounds,
            CornerSize cornerSize) {
        // The size is resolved against the bounds first, so subclasses only ever see a plain
        // radius. Interpolation is passed through unchanged.
        applyCorner(shapePath, angle, interpolation, cornerSize.getCornerSize(bounds));
    }
}
