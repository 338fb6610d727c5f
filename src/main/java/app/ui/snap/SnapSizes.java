package app.ui.snap;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntSize;

public abstract class SnapSizes {
  public static final int mainAxisSize(LazyGridItemInfo $this$mainAxisSize, Orientation orientation) {
    // Only Vertical selects the height; every other orientation uses the width.
    int n = orientation == Orientation.Vertical
        ? IntSize.getHeight-impl($this$mainAxisSize.getSize-YbymL2g())
        : IntSize.getWidth-impl($this$mainAxisSize.getSize-YbymL2g());
    return n;
  }

  public static final int crossAxisSize(LazyGridItemInfo $this$crossAxisSize, Orientation orientation) {
    // Likewise, only Vertical selects y and all others use x.
    int n = orientation == Orientation.Vertical
        ? IntOffset.getY-impl($this$crossAxisSize.getOffset-nOcc-ac())
        : IntOffset.getX-impl($this$crossAxisSize.getOffset-nOcc-ac());
    return n;
  }
}
