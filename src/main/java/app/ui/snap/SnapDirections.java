package app.ui.snap;

import androidx.compose.ui.unit.Density;

public abstract class SnapDirections {
  public static final int snapDirection(Density $this$snapDirection, float velocity) {
    // The threshold is passed through toPx before comparing. A magnitude exactly equal to it already
    // counts as movement.
    if (Math.abs(velocity) < $this$snapDirection.toPx-0680j_4(FlingSupport.velocityThreshold())) {
      return SnapDirectionKind.INSTANCE.getStay();
    }
    if (velocity > 0.0f) {
      return SnapDirectionKind.INSTANCE.getForward();
    }
    return SnapDirectionKind.INSTANCE.getBackward();
  }
}
