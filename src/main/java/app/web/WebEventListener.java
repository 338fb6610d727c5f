/*
 * Callback contract for web view events covering page starts, URL loads, resource requests, their
 * responses and request errors; shouldOverrideUrl alone returns a result, a boolean given per URL
 * and redirect flag.
 */
package app.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebEventListener {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onUrlLoaded(String url);

    boolean shouldOverrideUrl(String url, boolean isRedirect);

    void onRequestError(final WebResourceRequest request);

    void onResourceRequest(final WebResourceRequest request);

    void onResponseReceived(final WebResourceRequest request, final WebResourceResponse webResponse);
}
