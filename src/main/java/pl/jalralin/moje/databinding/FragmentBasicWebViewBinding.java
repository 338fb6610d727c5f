/*
 * Binds a layout whose whole tree is one BasicWebView, so the root and the webView field are the
 * same object. bind does no child lookup; it rejects a null view and casts it, and inflate feeds
 * it a freshly inflated layout.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.common.webview.basic.client.BasicWebView;

import androidx.viewbinding.ViewBinding;

public final class FragmentBasicWebViewBinding implements ViewBinding {
  private final BasicWebView root;

  public final BasicWebView webView;

  private FragmentBasicWebViewBinding(BasicWebView root, BasicWebView webView) {
    this.root = root;
    this.webView = webView;
  }

  @Override
  public BasicWebView getRoot() {
    return root;
  }

  public static FragmentBasicWebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBasicWebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_basic_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBasicWebViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException; no ID search is involved.
    BasicWebView webView = (BasicWebView) rootView;

    return new FragmentBasicWebViewBinding((BasicWebView) rootView, webView);
  }
}
