/*
 * Builds the pager's SnapPosition and a rule for choosing a snap offset. create returns an object
 * with two parts. Its flingOffset estimates extra fling distance from page size plus spacing and
 * the PagerSnapDistance target page. Its calculateSnap gathers the nearest snap offsets on each
 * side of zero, passes them to offsetFunction and accepts only one of them or 0. snapOffset
 * chooses the lower or upper bound from the fling direction, or, for a slow fling, from the
 * fractional page position and the layout direction.
 */
package app.ui.snap;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.pager.PageInfo;
import androidx.compose.foundation.pager.PagerLayoutInfo;
import androidx.compose.foundation.pager.PagerLayoutInfoKt;
import androidx.compose.foundation.pager.PagerSnapDistance;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.LayoutDirection;
import java.util.List;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;

public abstract class SnapPositions {
  public static final SnapPosition create(
      PagerState state,
      PagerSnapDistance calculator,
      Function3 offsetFunction
  ) {
    return new SnapPosition() {

      // Closest item offsets at or below zero and at or above zero, limited by scroll availability
      private final Pair bounds(
          SnapContext context
      ) {
        List items = getLayoutInfo().getVisiblePagesInfo();
        int size = items.size();
        float min = Float.NEGATIVE_INFINITY;
        float max = Float.POSITIVE_INFINITY;

        for (int index = 0; index < size; index++) {
          PageInfo item = (PageInfo) items.get(index);
          float snapOffset = SnapOffsets.distanceToSnapPosition(
              PagerLayoutInfoKt.getMainAxisViewportSize(getLayoutInfo()),
              getLayoutInfo().getBeforeContentPadding(),
              getLayoutInfo().getAfterContentPadding(),
              getLayoutInfo().getPageSize(),
              item.getOffset(),
              item.getIndex(),
              context,
              state.getPageCount()
          );
          // min keeps the greatest offset at or below zero and max the smallest at or above it; an
          // offset of exactly 0 sets both. Offsets -300, -40 and 260 give -40 and 260.
          if (snapOffset <= 0.0f && snapOffset > min) {
            min = snapOffset;
          }
          if (snapOffset >= 0.0f && snapOffset < max) {
            max = snapOffset;
          }
        }
        // If all offsets lie on one side, the empty side copies the other; with no visible pages
        // both stay at positive infinity.
        if (min == Float.NEGATIVE_INFINITY) {
          min = max;
        }
        if (max == Float.POSITIVE_INFINITY) {
          max = min;
        }
        // This tests for exactly 0, while hasSnapDistance tests for above 0, so a negative
        // distance counts as a distance here but not inside isReversedDirection.
        boolean noSnapDistance = getSnapDistance(state) == 0.0f;
        // At the content end the upper bound becomes 0, and both bounds do when the distance is
        // nonzero and isReversedDirection holds.
        if (!state.getCanScrollForward()) {
          if (!noSnapDistance && isReversedDirection(state)) {
            min = 0.0f;
            max = 0.0f;
          } else {
            max = 0.0f;
          }
        }
        // The lower bound stays 0 unless state.getCanScrollBackward() is true.
        float lower = 0.0f;
        // At the content start, max is also zeroed when the distance is nonzero and the direction
        // is not reversed.
        if (!state.getCanScrollBackward()) {
          if (!noSnapDistance && !isReversedDirection(state)) {
            max = 0.0f;
          }
        } else {
          lower = min;
        }
        return TuplesKt.to(lower, max);
      }

      @Override
      public float calculateSnap(float flingOffset) {
        Pair boundPair = bounds(state.getLayoutInfo().getSnapPosition());
        float lowerBound = ((Number) boundPair.getFirst()).floatValue();
        float upperBound = ((Number) boundPair.getSecond()).floatValue();
        float snapOffset = ((Number) offsetFunction.invoke(
            flingOffset,
            lowerBound,
            upperBound
        )).floatValue();
        // offsetFunction must return one of the two bounds or 0; anything else, NaN included,
        // throws.
        if (snapOffset != lowerBound && snapOffset != upperBound && snapOffset != 0.0f) {
          throw new IllegalStateException(
              "Final Snapping Offset Should Be one of " + lowerBound + ", " + upperBound
                  + " or 0.0"
          );
        }
        // An infinite bound returned by offsetFunction is replaced by 0.
        if (isFinite(snapOffset)) {
          return snapOffset;
        }
        return 0.0f;
      }

      @Override
      public float flingOffset(float velocity, float offset) {
        int itemSize = state.getPageSize$foundation_release() + state.getPageSpacing$foundation_release();
        if (itemSize == 0) {
          return 0.0f;
        }
        // With a negative velocity, counting starts from the item after state.getFirstVisiblePage$foundation_release().
        int estimatedIndex = velocity < 0.0f ? state.getFirstVisiblePage$foundation_release() + 1 : state.getFirstVisiblePage$foundation_release();
        // The offset is counted in whole items, truncated toward zero, added to estimatedIndex and
        // clamped to 0..pageCount. With item size 120, first visible page 3, velocity 500 and
        // offset 600, the estimate is 3 and the direct index 8.
        int directIndex = RangesKt.coerceIn((int) (offset / itemSize) + estimatedIndex, 0, state.getPageCount());
        int rawIndex = calculator.calculateTargetPage(
            estimatedIndex,
            directIndex,
            velocity,
            state.getPageSize$foundation_release(),
            state.getPageSpacing$foundation_release()
        );
        int boundedRawIndex = RangesKt.coerceIn(rawIndex, 0, state.getPageCount());
        // The pixel gap between target and estimate, less one item and floored at 0. A target of 8
        // gives 5*120-120 = 480. With velocity -500 the estimate is 4, and a target of 1 gives
        // 240, returned as -240.
        int itemsNeeded = Math.abs((boundedRawIndex - estimatedIndex) * itemSize) - itemSize;
        int offsetAdjust = RangesKt.coerceAtLeast(itemsNeeded, 0);
        return offsetAdjust == 0 ? offsetAdjust : offsetAdjust * Math.signum(velocity);
      }

      public final PagerLayoutInfo getLayoutInfo() {
        return state.getLayoutInfo();
      }

      public final boolean isFinite(float value) {
        return value != Float.POSITIVE_INFINITY && value != Float.NEGATIVE_INFINITY;
      }
    };
  }

  /**
   * Horizontal pagers read the x component of the up-down difference; all others read y.
   */
  private static final float getSnapDistance(PagerState $this$snapDistance) {
    return $this$snapDistance.getLayoutInfo().getOrientation() == Orientation.Horizontal
        ? Offset.getX-impl($this$snapDistance.getUpDownDifference-F1C5BW0$foundation_release())
        : Offset.getY-impl($this$snapDistance.getUpDownDifference-F1C5BW0$foundation_release());
  }

  private static final boolean hasSnapDistance(PagerState $this$hasSnapDistance) {
    return getSnapDistance($this$hasSnapDistance) > 0.0f;
  }

  /**
   * True when the snap distance is positive on a reversed layout, or not positive on a normal one.
   */
  private static final boolean isReversedDirection(
      PagerState $this$isReversedDirection) {
    boolean reversedLayout = $this$isReversedDirection.getLayoutInfo().getReverseLayout();
    return hasSnapDistance($this$isReversedDirection)
        && reversedLayout
        || !hasSnapDistance($this$isReversedDirection)
        && !reversedLayout;
  }

  public static final float snapOffset(
      PagerState $this$snapOffset,
      LayoutDirection layoutDirection,
      float decayOffset,
      float velocity,
      float lowerBoundOffset,
      float upperBoundOffset
  ) {
    // Vertical and left-to-right pagers use isReversedDirection as is; right-to-left horizontal
    // pagers invert it.
    boolean leftToRight;
    if ($this$snapOffset.getLayoutInfo().getOrientation() == Orientation.Vertical) {
      leftToRight = isReversedDirection($this$snapOffset);
    } else if (layoutDirection == LayoutDirection.Ltr) {
      leftToRight = isReversedDirection($this$snapOffset);
    } else {
      leftToRight = !isReversedDirection($this$snapOffset);
    }
    int pageSize = $this$snapOffset.getLayoutInfo().getPageSize();
    float snapDistancePerItem;
    if (pageSize == 0) {
      snapDistancePerItem = 0.0f;
    } else {
      snapDistancePerItem = getSnapDistance($this$snapOffset) / pageSize;
    }
    // The fractional page count keeps its sign because the cast truncates toward zero. A distance
    // of 250 over page size 100 gives 0.5, and -250 gives -0.5.
    float viewportStartItemOffset = snapDistancePerItem - (int) snapDistancePerItem;
    int snapDirection = SnapDirections.snapDirection(
        $this$snapOffset.getDensity$foundation_release(),
        velocity
    );

    SnapDirectionKind.Directions directions = SnapDirectionKind.INSTANCE;
    // On a slow fling, a fraction beyond decayOffset picks a bound by leftToRight. Failing that, a
    // per-page distance reaching the position threshold fraction picks the opposite bound.
    // Otherwise the bound nearer zero wins, and ties go to upperBoundOffset.
    if (SnapDirectionKind.matches(snapDirection, directions.getStay())) {
      if (Math.abs(viewportStartItemOffset) > decayOffset) {
        if (leftToRight) {
          return upperBoundOffset;
        }
        return lowerBoundOffset;
      }
      if (Math.abs(snapDistancePerItem) >= Math.abs($this$snapOffset.getPositionThresholdFraction$foundation_release())) {
        if (leftToRight) {
          return lowerBoundOffset;
        }
        return upperBoundOffset;
      }
      if (Math.abs(lowerBoundOffset) < Math.abs(upperBoundOffset)) {
        return lowerBoundOffset;
      }
      return upperBoundOffset;
    }
    if (SnapDirectionKind.matches(snapDirection, directions.getForward())) {
      return upperBoundOffset;
    }
    if (SnapDirectionKind.matches(snapDirection, directions.getBackward())) {
      return lowerBoundOffset;
    }
    return 0.0f;
  }
}
