/*
 * Checks the corner and edge classes of shape.corner against Material's ShapePath. A nested
 * OffsetCornerSize adds up its offsets before clamping at zero, and equals a single offset with
 * the same sum. CutCornerTreatment resolves a relative size against the bounds before cutting. A
 * plain edge draws one straight line. CutoutEdgeTreatment draws a notch, whose points are caught
 * through a lineTo override.
 */
package shape.corner;

import static org.junit.Assert.*;

import android.graphics.RectF;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapePath;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CornerTest {
    /**
     * The bounds are 40 wide and 20 tall.
     */
    private final RectF bounds = new RectF(0, 0, 40, 20);

    @Test
    public void offsetsCollapseAndClampTheSum() {
        assertEquals(4f, new AbsoluteCornerSize(4).getCornerSize(bounds), 0);
        OffsetCornerSize nested =
                new OffsetCornerSize(5, new OffsetCornerSize(-6, new AbsoluteCornerSize(4)));
        // Collapsed: 4 - 6 + 5 = 3 (clamping the inner -2 first would give 5).
        assertEquals(3f, nested.getCornerSize(bounds), 0);
        OffsetCornerSize same = new OffsetCornerSize(-1, new AbsoluteCornerSize(4));
        // Equal sums over an equal base give equal objects and hash codes. A sum of -2 over the
        // same base is a different object.
        assertEquals(same, nested);
        assertEquals(same.hashCode(), nested.hashCode());
        assertNotEquals(new OffsetCornerSize(-2, new AbsoluteCornerSize(4)), nested);
        // 4 - 6 = -2, clamped to 0.
        assertEquals(0f, new OffsetCornerSize(-6, new AbsoluteCornerSize(4)).getCornerSize(bounds), 0);
    }

    @Test
    public void roundedCornerUsesSizeResolvedAgainstBounds() {
        ShapePath path = new ShapePath();
        // Half of the height (20) is 10.
        new CutCornerTreatment().applyCornerSize(path, 90, 1, bounds, new RelativeCornerSize(.5f));
        // At angle 90 with size 10, the cut runs from (0, 10) to (10, 0).
        assertEquals(0, path.startX, 1e-4);
        assertEquals(10, path.startY, 1e-4);
        assertEquals(10, path.endX, 1e-4);
        assertEquals(0, path.endY, 1e-4);
    }

    @Test
    public void edgesDrawLineAndCutout() {
        ShapePath line = new ShapePath(0, 0);
        EdgeTreatment plain = new EdgeTreatment();
        // Edge length 30: the plain edge ends at (30, 0) whatever the other two arguments, 5 and
        // 7, are.
        plain.applyEdge(30, 5, 7, line);
        assertFalse(plain.isCutout());
        assertEquals(30, line.endX, 0);
        assertEquals(0, line.endY, 0);

        List<Float> points = new ArrayList<>();
        // Overriding lineTo records every intermediate point in order, not just where the path
        // starts and ends.
        ShapePath cut = new ShapePath() {
            @Override
            public void lineTo(float x, float y) {
                points.add(x);
                points.add(y);
                super.lineTo(x, y);
            }
        };
        CutoutEdgeTreatment cutout = new CutoutEdgeTreatment(10);
        // With radius 10 on an edge of 100 centred at 50, 7.07 is 10·√2/2. The notch starts at x
        // 50 − 7.07 and y 10 − 7.07 = 2.93. It reaches (50, 2.93 − 7.07 = −4.14) and ends at the
        // mirror point (57.07, 2.93).
        cutout.applyEdge(100, 50, 0, cut);
        assertTrue(cutout.isCutout());
        assertEquals(50 - 7.07, cut.startX, .005);
        assertEquals(2.93, cut.startY, .005);
        float[] expected = {50, -4.14f, 57.07f, 2.93f};
        assertEquals(expected.length, points.size());
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], points.get(i), .005);
    }
}
