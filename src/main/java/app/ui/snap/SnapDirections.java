package app.ui.snap;

import Y0.d_2;

public abstract class SnapDirections {
  public static final int snapDirection(d_2 $this$snapDirection, float velocity) {
    // The threshold is passed through P0 before comparing. A magnitude exactly equal to it already
    // counts as movement.
    if (Math.abs(velocity) < $this$snapDirection.P0(FlingSupport.velocityThreshold())) {
      return SnapDirectionKind.INSTANCE.getStay();
    }
    if (velocity > 0.0f) {
      return SnapDirectionKind.INSTANCE.getForward();
    }
    return SnapDirectionKind.INSTANCE.getBackward();
  }
}
