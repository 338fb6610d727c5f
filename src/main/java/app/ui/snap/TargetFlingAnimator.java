/*
 * Adapts FlingAnimator to flings that run toward a target with a fixed AnimationSpec. animate
 * unboxes both Numbers and forwards them to animateTarget. animateTarget builds an AnimationState
 * at value 0 whose velocity is the target argument. It then calls FlingSupport.flingToTarget with
 * the stored spec.
 */
package app.ui.snap;

import androidx.compose.animation.core.AnimationConstants;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.AnimationState;
import androidx.compose.animation.core.AnimationStateKt;
import androidx.compose.foundation.gestures.ScrollScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

final class TargetFlingAnimator implements FlingAnimator {
  private final AnimationSpec targetSpec;

  public TargetFlingAnimator(AnimationSpec targetSpec) {
    this.targetSpec = targetSpec;
  }

  @Override
  public Object animate(
      ScrollScope receiver,
      Object start,
      Object velocity,
      Function1 onDelta,
      Continuation cont
  ) {
    // Both arguments must be Number instances, or the casts throw ClassCastException.
    float startFloat = ((Number) start).floatValue();
    return animateTarget(
        receiver,
        startFloat,
        ((Number) velocity).floatValue(),
        onDelta,
        cont
    );
  }

  public Object animateTarget(
      ScrollScope scope,
      float start,
      float target,
      Function1 onDelta,
      Continuation cont
  ) {
    AnimationState targetState = AnimationStateKt.AnimationState(
        0.0f,
        target,
        AnimationConstants.UnspecifiedTime,
        AnimationConstants.UnspecifiedTime,
        false
    );
    // Magnitude comes from start and sign from target; start -300 with target 5 gives 300, and a
    // target of 0 gives 0.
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
