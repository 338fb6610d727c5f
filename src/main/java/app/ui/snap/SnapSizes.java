package app.ui.snap;

import A.k_2;
import v.p_2;
import Y0.n_2;
import Y0.r_2;

public abstract class SnapSizes {
  public static final int mainAxisSize(k_2 $this$mainAxisSize, p_2 orientation) {
    // Only Vertical selects n_2.i; every other orientation uses n_2.h.
    int n = orientation == p_2.Vertical
        ? n_2.i($this$mainAxisSize.l())
        : n_2.h($this$mainAxisSize.l());
    return n;
  }

  public static final int crossAxisSize(k_2 $this$crossAxisSize, p_2 orientation) {
    // Likewise, only Vertical selects r_2.f and all others use r_2.g.
    int n = orientation == p_2.Vertical
        ? r_2.f($this$crossAxisSize.a())
        : r_2.g($this$crossAxisSize.a());
    return n;
  }
}
