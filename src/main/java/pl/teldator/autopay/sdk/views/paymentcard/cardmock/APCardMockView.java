/*
 * Card-shaped LinearLayout whose background is a rounded rectangle with a soft shadow, built in
 * code from dimension and colour resources. The constructor installs the background at once.
 * setBackground(int) swaps the colour resource id, fades the view in from transparent and rebuilds
 * the drawable as the fade starts. The shadow colour is chosen from dark mode on each rebuild.
 */
package pl.teldator.autopay.sdk.views.paymentcard.cardmock;

import resources.ColorRes;
import resources.DimenRes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.utils.DarkModeUtils;

public final class APCardMockView extends LinearLayout {
    /**
     * Holds a colour resource id, not a resolved colour. createBackgroundDrawable resolves it
     * through ContextCompat on each build.
     */
    public int backgroundColor = ColorRes.cardBackground;

    public APCardMockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    private int getShadowColor() {
        if (DarkModeUtils.isNightMode(getContext())) {
            return ColorRes.cardShadowDark;
        } else {
            return ColorRes.cardShadowLight;
        }
    }

    public final Drawable createBackgroundDrawable() {
        // With no Context the method returns null, so initBackground then sets a null background.
        if (getContext() == null) {
            return null;
        }

        float cardRadius = getContext().getResources().getDimension(DimenRes.cardRadius);
        int cardMargin = (int) getContext().getResources().getDimension(DimenRes.cardMargin);
        int cardShadowColor = ContextCompat.getColor(getContext(), getShadowColor());
        int cardBackgroundColor = ContextCompat.getColor(getContext(), backgroundColor);

        float radiuses = cardRadius;
        // RoundRectShape takes eight values, an x and a y radius for each corner, so all four
        // corners get the same radius.
        float[] cornersRadiusArray = new float[] {radiuses, radiuses, radiuses, radiuses, radiuses, radiuses, radiuses, radiuses};

        Paint tempPaint = new Paint();
        tempPaint.setStyle(Paint.Style.FILL);
        tempPaint.setShadowLayer(cardRadius, 0f, 0f, 0);

        Rect tempRect = new Rect();
        tempRect.left = cardMargin;
        tempRect.right = cardMargin;
        tempRect.top = cardMargin;
        // The bottom padding is twice the margin. For example, a margin of 8px gives padding 8, 8,
        // 8 and 16.
        tempRect.bottom = cardMargin * 2;

        ShapeDrawable cardShadow = new ShapeDrawable();
        cardShadow.setPadding(tempRect);
        cardShadow.getPaint().setColor(cardBackgroundColor);
        // The shadow blur is one eighth of the corner radius and is offset 1px downward. For
        // example, a 16px radius gives a 2px blur.
        cardShadow.getPaint().setShadowLayer(cardRadius / 8, 0f, 1f, cardShadowColor);
        // On older Android versions, shadow layers on non-text drawing render only in software, so
        // the whole view is switched to a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, cardShadow.getPaint());
        cardShadow.setShape(new RoundRectShape(cornersRadiusArray, null, null));

        LayerDrawable drawable = new LayerDrawable(new Drawable[]{cardShadow});
        // Every side is inset by twice the margin. With an 8px margin, the card is drawn 16px in
        // from each edge, which leaves room for the shadow.
        drawable.setLayerInset(0,
                cardMargin * 2,
                cardMargin * 2,
                cardMargin * 2,
                cardMargin * 2);

        return drawable;
    }

    public final void initBackground() {
        setBackground(createBackgroundDrawable());
    }

    public void setBackground(int backgroundColor) {
        // Passing the current id does nothing: there is no rebuild and no animation.
        if (getContext() == null || this.backgroundColor == backgroundColor) {
            return;
        }

        // The new id is stored before the animator starts, so the rebuild in onAnimationStart uses
        // the new colour. Alpha then runs from 0 to 1 over 1000 ms.
        this.backgroundColor = backgroundColor;
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0f, 1f);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setBackground(createBackgroundDrawable());
            }
        });

        animator.setDuration(1000);
        animator.start();
    }
}
