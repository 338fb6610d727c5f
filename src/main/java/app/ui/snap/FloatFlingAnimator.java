package app.ui.snap;

import s.k_2;
import s.z_2;
import v.u_2;

final class FloatFlingAnimator implements FlingAnimator {
  private final z_2 decaySpec;

  public FloatFlingAnimator(z_2 decaySpec) {
    this.decaySpec = decaySpec;
  }

  @Override
  public Object animate(
      u_2 receiver,
      Object start,
      Object velocity,
      za.l_2 onDelta,
      ra.e_2 cont
  ) {
    // A start or velocity that is not a Number throws ClassCastException here.
    Number number = (Number) start;
    float startFloat = number.floatValue();
    number = (Number) velocity;
    return animateFloat(
        receiver,
        startFloat,
        number.floatValue(),
        onDelta,
        cont
    );
  }

  public Object animateFloat(
      u_2 scope,
      float startFloat,
      float velocity,
      za.l_2 onDelta,
      ra.e_2 cont
  ) {
    // 0 goes first and the velocity second. startFloat is not placed in this state; it is handed
    // separately to FlingSupport.fling.
    k_2 initialState = s.l_2.c(
        0.0f,
        velocity,
        0L,
        0L,
        false,
        28,
        null
    );
    return FlingSupport.fling(
        scope,
        startFloat,
        initialState,
        decaySpec,
        onDelta,
        cont
    );
  }
}
