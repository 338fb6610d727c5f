/*
 * Suspending fling contract: boxed start and velocity go in, and each scroll delta is reported
 * through onDelta.
 */
package app.ui.snap;

import androidx.compose.foundation.gestures.ScrollScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

interface FlingAnimator {
  Object animate(
      ScrollScope receiver,
      Object start,
      Object velocity,
      Function1 onDelta,
      Continuation cont
  );
}
