package shape.corner;

import com.google.android.material.shape.ShapePath;

public final class CutoutEdgeTreatment extends EdgeTreatment {

  public final float radius;

  /**
   * Creates a new instance of this class.
   *
   * @param radius The "radius" of the cutout
   */
  public CutoutEdgeTreatment(float radius) {
    // The stored radius is 0.001 smaller than the one given, and all cutout geometry uses this
    // reduced value.
    this.radius = radius - .001f;
  }

  @Override
  public boolean isCutout() {
    return true;
  }

  @Override
  public void applyEdge(
      float length,
      float center,
      float sizeHorizontal,
      ShapePath shapePath
  ) {
    // Both offset and midpoint equal r·√2/2. With r = 10 the path runs from (center - 7.07, 2.93)
    // to an apex at (center, -4.14), then to (center + 7.07, 2.93).
    final float offset = (float) ((radius * Math.sqrt(2)) / 2);
    final float midpoint = (float) Math.sqrt(Math.pow(radius, 2) - Math.pow(offset, 2));
    shapePath.reset(center - offset, (float) -(radius * Math.sqrt(2) - radius) + midpoint);
    shapePath.lineTo(center, (float) -(radius * Math.sqrt(2) - radius));
    shapePath.lineTo(center + offset, (float) -(radius * Math.sqrt(2) - radius) + midpoint);
  }
}
