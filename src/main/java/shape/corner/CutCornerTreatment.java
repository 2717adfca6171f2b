/*
 * Draws one corner as a straight cut whose two ends each lie radius * interpolation from the
 * corner point.
 */
package shape.corner;

import com.google.android.material.shape.ShapePath;

/** Creates a corner cut off by a straight line. */
public class CutCornerTreatment extends CornerTreatment {
    public float angle = -1;

    @Override
    public void applyCorner(
            ShapePath shapePath, float angle, float interpolation, float radius) {
        // At interpolation 0 both ends meet at (0, 0), so the corner stays sharp; at 1 the full
        // radius is cut away.
        shapePath.reset(0, radius * interpolation, 180, 180 - angle);
        // Because sin(90 - angle) equals cos(angle), the cut runs from (0, r·i) to (sin·r·i,
        // cos·r·i). At angle 90 with r·i = 10, it runs from (0, 10) to (10, 0).
        float edgeA = (float) (Math.sin(Math.toRadians(angle)) * radius * interpolation);
        float edgeB = (float) (Math.sin(Math.toRadians(90 - angle)) * radius * interpolation);
        shapePath.lineTo(edgeA, edgeB);
    }
}
