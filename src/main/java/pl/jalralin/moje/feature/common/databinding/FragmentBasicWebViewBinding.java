/*
 * Wraps a layout whose only view is the web view itself. inflate creates it and bind casts the
 * root, so root and webView are the same object.
 */
package pl.jalralin.moje.feature.common.databinding;

import commonres.LayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
    // parent only supplies layout params here. If attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(LayoutRes.fragment_basic_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBasicWebViewBinding bind(View rootView) {
    // The explicit check is needed because casting null succeeds and would otherwise produce a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    BasicWebView webView = (BasicWebView) rootView;
    return new FragmentBasicWebViewBinding((BasicWebView) rootView, webView);
  }
}
