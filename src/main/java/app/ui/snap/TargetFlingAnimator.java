package app.ui.snap;

import s.i_2;
import s.k_2;
import v.u_2;

final class TargetFlingAnimator implements FlingAnimator {
  private final i_2 targetSpec;

  public TargetFlingAnimator(i_2 targetSpec) {
    this.targetSpec = targetSpec;
  }

  @Override
  public Object animate(
      u_2 receiver,
      Object start,
      Object velocity,
      za.l_2 onDelta,
      ra.e_2 cont
  ) {
    float startFloat = ((Number) start).floatValue();
    // The second value is a target offset, not a velocity, even though the interface parameter is
    // named velocity.
    return animateTarget(
        receiver,
        startFloat,
        ((Number) velocity).floatValue(),
        onDelta,
        cont
    );
  }

  public Object animateTarget(
      u_2 scope,
      float start,
      float target,
      za.l_2 onDelta,
      ra.e_2 cont
  ) {
    k_2 targetState = s.l_2.c(
        0.0f,
        target,
        0L,
        0L,
        false,
        28,
        null
    );
    // Speed comes from start and direction from target. For example, start -300 with target 50
    // gives 300, and a zero target gives 0.
    float signedVelocity = Math.abs(start) * Math.signum(target);
    return FlingSupport.flingToTarget(
        scope,
        signedVelocity,
        start,
        targetState,
        targetSpec,
        onDelta,
        cont
    );
  }
}
