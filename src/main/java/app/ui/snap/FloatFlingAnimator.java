/*
 * Adapts FlingAnimator to decay flings on floats. animate unboxes start and velocity as Numbers
 * and forwards them to animateFloat. animateFloat builds an AnimationState that starts at 0 with
 * the given velocity. It then hands that state and the stored decay spec to FlingSupport.fling.
 */
package app.ui.snap;

import androidx.compose.animation.core.AnimationConstants;
import androidx.compose.animation.core.AnimationState;
import androidx.compose.animation.core.AnimationStateKt;
import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.foundation.gestures.ScrollScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

final class FloatFlingAnimator implements FlingAnimator {
  private final DecayAnimationSpec decaySpec;

  public FloatFlingAnimator(DecayAnimationSpec decaySpec) {
    this.decaySpec = decaySpec;
  }

  @Override
  public Object animate(
      ScrollScope receiver,
      Object start,
      Object velocity,
      Function1 onDelta,
      Continuation cont
  ) {
    // Both arguments must be Number instances; any other type fails the cast with
    // ClassCastException.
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
      ScrollScope scope,
      float startFloat,
      float velocity,
      Function1 onDelta,
      Continuation cont
  ) {
    // The state's value starts at 0 rather than at startFloat, which is passed to
    // FlingSupport.fling separately.
    AnimationState initialState = AnimationStateKt.AnimationState(
        0.0f,
        velocity,
        AnimationConstants.UnspecifiedTime,
        AnimationConstants.UnspecifiedTime,
        false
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
