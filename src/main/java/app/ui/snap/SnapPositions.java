package app.ui.snap;

import C.A_2;
import C.C_2;
import C.n_2;
import Y0.t_2;
import java.util.List;
import ma.o_2;
import ma.v_2;
import v.p_2;
import za.q_2;

public abstract class SnapPositions {
  public static final SnapPosition create(
      C_2 state,
      A_2 calculator,
      q_2 offsetFunction
  ) {
    return new SnapPosition() {

      // Closest item offsets at or below zero and at or above zero, limited by scroll availability
      private final o_2 bounds(
          SnapContext context
      ) {
        List items = getLayoutInfo().h();
        int size = items.size();
        float min = Float.NEGATIVE_INFINITY;
        float max = Float.POSITIVE_INFINITY;

        for (int index = 0; index < size; index++) {
          C.f_2 item = (C.f_2) items.get(index);
          float snapOffset = SnapOffsets.distanceToSnapPosition(
              C.o_2.a(getLayoutInfo()),
              getLayoutInfo().e(),
              getLayoutInfo().c(),
              getLayoutInfo().i(),
              item.b(),
              item.getIndex(),
              context,
              state.F()
          );
          // An item sitting exactly at 0 sets both min and max to 0.
          if (snapOffset <= 0.0f && snapOffset > min) {
            min = snapOffset;
          }
          if (snapOffset >= 0.0f && snapOffset < max) {
            max = snapOffset;
          }
        }
        // With items on only one side, both bounds take that side's value. With no items they can
        // stay infinite, and calculateSnap maps an infinite result to 0.
        if (min == Float.NEGATIVE_INFINITY) {
          min = max;
        }
        if (max == Float.POSITIVE_INFINITY) {
          max = min;
        }
        boolean noSnapDistance = getSnapDistance(state) == 0.0f;
        if (!state.d()) {
          if (!noSnapDistance && isReversedDirection(state)) {
            min = 0.0f;
            max = 0.0f;
          } else {
            max = 0.0f;
          }
        }
        // The lower bound stays 0 unless state.c() is true.
        float lower = 0.0f;
        if (!state.c()) {
          if (!noSnapDistance && !isReversedDirection(state)) {
            max = 0.0f;
          }
        } else {
          lower = min;
        }
        return v_2.a(lower, max);
      }

      @Override
      public float calculateSnap(float flingOffset) {
        o_2 boundPair = bounds(state.C().l());
        float lowerBound = ((Number) boundPair.a()).floatValue();
        float upperBound = ((Number) boundPair.b()).floatValue();
        float snapOffset = ((Number) offsetFunction.invoke(
            flingOffset,
            lowerBound,
            upperBound
        )).floatValue();
        // This check runs before the finiteness test, so an infinite bound returned unchanged
        // passes here and becomes 0 below.
        if (snapOffset != lowerBound && snapOffset != upperBound && snapOffset != 0.0f) {
          throw new IllegalStateException(
              "Final Snapping Offset Should Be one of " + lowerBound + ", " + upperBound
                  + " or 0.0"
          );
        }
        if (isFinite(snapOffset)) {
          return snapOffset;
        }
        return 0.0f;
      }

      @Override
      public float flingOffset(float velocity, float offset) {
        int itemSize = state.G() + state.I();
        // A zero item size would make offset / itemSize infinite or NaN, so no adjustment is made.
        if (itemSize == 0) {
          return 0.0f;
        }
        // With a negative velocity, counting starts from the item after state.y().
        int estimatedIndex = velocity < 0.0f ? state.y() + 1 : state.y();
        int directIndex = Fa.i_2.l((int) (offset / itemSize) + estimatedIndex, 0, state.F());
        int rawIndex = calculator.a(
            estimatedIndex,
            directIndex,
            velocity,
            state.G(),
            state.I()
        );
        int boundedRawIndex = Fa.i_2.l(rawIndex, 0, state.F());
        // The distance to the chosen index, minus one item. For example, itemSize 100,
        // estimatedIndex 3 and bounded index 5 give |2 * 100| - 100 = 100; the same index gives
        // -100.
        int itemsNeeded = Math.abs((boundedRawIndex - estimatedIndex) * itemSize) - itemSize;
        int offsetAdjust = Fa.i_2.d(itemsNeeded, 0);
        // A zero adjustment is returned unsigned. Otherwise the sign follows velocity, and a zero
        // velocity yields 0.
        return offsetAdjust == 0 ? offsetAdjust : offsetAdjust * Math.signum(velocity);
      }

      public final n_2 getLayoutInfo() {
        return state.C();
      }

      public final boolean isFinite(float value) {
        return value != Float.POSITIVE_INFINITY && value != Float.NEGATIVE_INFINITY;
      }
    };
  }

  private static final float getSnapDistance(C_2 $this$snapDistance) {
    return $this$snapDistance.C().a() == p_2.Horizontal
        ? l0.g_2.m($this$snapDistance.R())
        : l0.g_2.n($this$snapDistance.R());
  }

  private static final boolean hasSnapDistance(C_2 $this$hasSnapDistance) {
    return getSnapDistance($this$hasSnapDistance) > 0.0f;
  }

  private static final boolean isReversedDirection(
      C_2 $this$isReversedDirection) {
    // True when hasSnapDistance and reversedLayout agree. A negative snap distance counts the same
    // as none.
    boolean reversedLayout = $this$isReversedDirection.C().g();
    return hasSnapDistance($this$isReversedDirection)
        && reversedLayout
        || !hasSnapDistance($this$isReversedDirection)
        && !reversedLayout;
  }

  public static final float snapOffset(
      C_2 $this$snapOffset,
      t_2 layoutDirection,
      float decayOffset,
      float velocity,
      float lowerBoundOffset,
      float upperBoundOffset
  ) {
    boolean leftToRight;
    // Vertical ignores layoutDirection. Only a horizontal layout that is not Ltr inverts the
    // result.
    if ($this$snapOffset.C().a() == p_2.Vertical) {
      leftToRight = isReversedDirection($this$snapOffset);
    } else if (layoutDirection == t_2.Ltr) {
      leftToRight = isReversedDirection($this$snapOffset);
    } else {
      leftToRight = !isReversedDirection($this$snapOffset);
    }
    int pageSize = $this$snapOffset.C().i();
    float snapDistancePerItem;
    // A zero page size would divide by zero, so the per-item distance becomes 0.
    if (pageSize == 0) {
      snapDistancePerItem = 0.0f;
    } else {
      snapDistancePerItem = getSnapDistance($this$snapOffset) / pageSize;
    }
    // The fractional part, truncated toward zero: 2.75 gives 0.75 and -2.75 gives -0.75.
    float viewportStartItemOffset = snapDistancePerItem - (int) snapDistancePerItem;
    int snapDirection = SnapDirections.snapDirection(
        $this$snapOffset.x(),
        velocity
    );

    SnapDirectionKind.Directions directions = SnapDirectionKind.INSTANCE;
    if (SnapDirectionKind.matches(snapDirection, directions.getStay())) {
      if (Math.abs(viewportStartItemOffset) > decayOffset) {
        if (leftToRight) {
          return upperBoundOffset;
        }
        return lowerBoundOffset;
      }
      if (Math.abs(snapDistancePerItem) >= Math.abs($this$snapOffset.L())) {
        if (leftToRight) {
          return lowerBoundOffset;
        }
        return upperBoundOffset;
      }
      // The nearer bound wins, and a tie picks upperBoundOffset.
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
