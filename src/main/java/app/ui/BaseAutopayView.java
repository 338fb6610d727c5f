/*
 * Abstract LinearLayout base whose constructor runs subclass setup in a fixed order: setLayout,
 * then initViews, then applyAttributes. Because of that order, views exist before XML attributes
 * are applied to them. It also gives subclasses shared helpers for finding the hosting Activity,
 * night-mode-aware default colors and the current language.
 */
package app.ui;

import androidx.core.content.ContextCompat;
import resources.ColorRes;
import app.utils.DarkModeUtils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import pl.teldator.autopay.sdk.model.APConfig;

public abstract class BaseAutopayView extends LinearLayout {
    /**
     * PaymentView.fetchRegulations passes this to its RegulationsFetchTask.
     */
    public APConfig config;

    public BaseAutopayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayout(context);
        initViews();
        applyAttributes(context, attrs);
    }

    public abstract void applyAttributes(Context context, AttributeSet attrs);

    public abstract void initViews();

    /**
     * Unwraps ContextWrapper layers through getBaseContext until an Activity appears, and returns
     * null if the chain ends at a non-wrapper first.
     */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public int getDefaultGrayColor() {
        return ContextCompat.getColor(
            this.getContext(),
                DarkModeUtils.isNightMode(this.getContext()) ? ColorRes.defaultGrayDark : ColorRes.defaultGrayLight);
    }

    public int getDefaultTextColor() {
        return ContextCompat.getColor(
            this.getContext(),
                DarkModeUtils.isNightMode(this.getContext()) ? android.R.color.white : android.R.color.black);
    }

    public String getLanguage() {
        // Language of the first locale in the resource configuration, e.g. en for an en-GB locale.
        return this.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public abstract void setLayout(Context context);
}
