package app.ui.snap;

import v.u_2;

interface FlingAnimator {
  /**
   * start and velocity arrive as Object. Implementations cast them to Number and throw on anything
   * else.
   */
  Object animate(
      u_2 receiver,
      Object start,
      Object velocity,
      za.l_2 onDelta,
      ra.e_2 cont
  );
}
