package app.ui.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewParent;

import graphics.LayerUtils;
import graphics.TagKeys;
import graphics.Layer;

/**
 * Measures 0x0, lays out nothing and reports no children. Child layers are painted only through
 * drawChildLayer.
 */
public abstract class ChildlessViewGroup extends ViewGroup {
  private boolean childrenVisible;

  public ChildlessViewGroup(Context context) {
    super(context);

    // Clipping is off so layers drawn outside the 0x0 bounds stay visible.
    this.setClipChildren(false);
    this.setClipToPadding(false);

    this.setTag(TagKeys.childless, true);
  }

  public final void drawChildLayer(Layer layer, Canvas surface, long drawingTime) {
    // Calls ViewGroup.drawChild directly, bypassing overrides in subclasses.
    super.drawChild(surface, LayerUtils.toView(layer), drawingTime);
  }

  /* ViewGroup */

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Do not do anything here. We do not want to render any view here
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(0, 0);
  }

  @Override
  public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
    // Returning null stops child invalidations from propagating upward.
    return null
        ;
  }

  @Override
  public void forceLayout() {
    // Do not allow to request layout
  }

  @Override
  public void requestLayout() {
    // Do not allow to request layout
  }

  @Override
  public int getChildCount() {
    // Framework loops that use getChildCount see no children while childrenVisible is false.
    if (this.childrenVisible) {
      return super.getChildCount();
    }

    return 0; // So by default we can't see any child
  }
}
