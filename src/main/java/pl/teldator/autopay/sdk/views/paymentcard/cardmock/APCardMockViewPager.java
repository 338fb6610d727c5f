/*
 * ViewPager for card mock pages. It slows page scrolls, flips pages about the Y axis like a
 * turning card, and sizes its height to the tallest child when the height is not fixed. The
 * constructor swaps in SlowScroller by reflection and installs CardPageTransformer with reverse
 * drawing order.
 */
package pl.teldator.autopay.sdk.views.paymentcard.cardmock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public final class APCardMockViewPager extends ViewPager {
    public APCardMockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectSlowScroller();
        setPageTransformer(true, new CardPageTransformer());
    }

    public final void injectSlowScroller() {
        try {
            // Reflection replaces ViewPager's declared field j with the new scroller and reads the
            // static field G0 as its Interpolator. Any failure is swallowed, and the pager keeps
            // the scroller it already had.
            Field scrollerField = ViewPager.class.getDeclaredField("j");
            scrollerField.setAccessible(true);

            Field interpolatorField = ViewPager.class.getDeclaredField("G0");
            interpolatorField.setAccessible(true);

            Interpolator interpolator = (Interpolator) interpolatorField.get(null);

            APCardMockViewPager.SlowScroller scroller =
                    new APCardMockViewPager.SlowScroller(getContext(), interpolator);
            scrollerField.set(this, scroller);
        } catch (Exception ignored) { }
    }

    public final class SlowScroller extends Scroller {
        public SlowScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every scroll takes five times the requested duration, so 200 ms becomes 1000 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * 5d));
        }
    }

    public final class CardPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Cancelling the normal horizontal offset keeps every page in the same spot, so only
            // rotation and visibility show the page change.
            page.setTranslationX(-position * page.getWidth());
            // A large camera distance keeps the perspective mild during the 3D rotation.
            page.setCameraDistance(20000f);

            double absPosition = Math.abs(position);
            // Only pages less than half a page from the centre are visible, so a single face of
            // the card shows at a time.
            if(absPosition < 0.5 && absPosition > -0.5) {
                page.setVisibility(View.VISIBLE);
            } else {
                page.setVisibility(View.INVISIBLE);
            }

            if (position < -1f) {
                page.setAlpha(0);
            } else if (position <= 0f) {
                page.setAlpha(1);
                // Rotation is 180 × (2 − |position|). Position 0 gives 360°, −0.5 gives 270° and
                // −1 gives 180°.
                page.setRotationY(180f * (1f - Math.abs(position) + 1f));
            } else if (position <= 1f) {
                page.setAlpha(1);
                // This mirrors the left side with a negative angle: position 0.5 gives −270° and 1
                // gives −180°.
                page.setRotationY(-180f * (1f - Math.abs(position) + 1f));
            } else { // (1,+Infinity]
                page.setAlpha(0);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        // Only an UNSPECIFIED or AT_MOST height is changed to fit the tallest child. An EXACTLY
        // height passes through unchanged.
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            for(int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);

                // Each child is measured at the pager's width with no height limit, so its natural
                // height is found.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                int h = child.getMeasuredHeight();
                if(h > height) {
                    height = h;
                }
            }

            // For example, children of 300px and 420px give an exact height of 420px. With no
            // children the height is 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
