package shape.corner;

import com.google.android.material.shape.ShapePath;

public class EdgeTreatment {

  /**
   * The plain edge has no cutout.
   */
  public boolean isCutout() {
    return false;
  }

  public void applyEdge(
      float length,
      float center,
      float sizeHorizontal,
      ShapePath shapePath
  ) {
    // A straight line along x to the edge length. The center and sizeHorizontal have no effect on
    // this edge.
    shapePath.lineTo(length, 0);
  }
}
