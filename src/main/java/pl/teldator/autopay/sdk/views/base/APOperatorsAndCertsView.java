/*
 * Inflates a layout holding a footer image and a certificate image, looks up both image views, and
 * asks an ImageLoader for one picture per view. Each load hands its result to its own callback,
 * which shows the bitmap or hides the view when the result is null, so a missing image leaves no
 * empty space.
 */
package pl.teldator.autopay.sdk.views.base;

import commonres.IdRes;
import commonres.LayoutRes;

import images.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

public final class APOperatorsAndCertsView extends LinearLayout {

    public AppCompatImageView footerImageView;
    public AppCompatImageView certificateImageView;

    public APOperatorsAndCertsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Both fields are assigned before the loads are started, since the callbacks write into them.
     */
    public final void initViews(final Context context) {
        View.inflate(context, LayoutRes.ap_operators_and_certs_view, this);

        footerImageView = findViewById(IdRes.footerImageView);
        certificateImageView = findViewById(IdRes.certificateImageView);

        new ImageLoader().load(this::showFooterImage, "https://payments.example/pomoc/grafika/sdk/footer_ramka.png");
        new ImageLoader().load(this::showCertificateImage, "https://payments.example/pomoc/grafika/sdk/certyfikaty_ramka.png");
    }

    /**
     * GONE rather than INVISIBLE, so a null bitmap makes the view take no layout space.
     */
    private void showFooterImage(final Bitmap bitmap) {
        if (bitmap != null) {
            footerImageView.setImageBitmap(bitmap);
        } else {
            footerImageView.setVisibility(GONE);
        }
    }

    private void showCertificateImage(final Bitmap bitmap) {
        if (bitmap != null) {
            certificateImageView.setImageBitmap(bitmap);
        } else {
            certificateImageView.setVisibility(GONE);
        }
    }
}
