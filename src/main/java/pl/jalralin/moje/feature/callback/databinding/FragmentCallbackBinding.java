/*
 * Binds the callback form fragment's layout. inflate creates the tree under an optional parent and
 * passes its root to bind. bind resolves seventeen child views by id in a fixed order and stores
 * them in public final fields. The first id that cannot be found stops the search and is reported
 * by resource name in a NullPointerException. A layout that drops or renames any of these views
 * therefore fails at bind time, not later at first use.
 */
package pl.jalralin.moje.feature.callback.databinding;

import callbackres.CallbackIdRes;
import callbackres.CallbackLayoutRes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.ui.compose.loader.progress.PzuFullScreenProgressLoaderView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;
import pl.jalralin.moje.ui.standard.error.PzuErrorView;
import pl.jalralin.moje.ui.standard.spinner.PzuSpinnerView;
import pl.jalralin.moje.ui.standard.statements.StatementsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances hold only non-null views, because bind either fills every field or throws, so callers
 * need no null checks on these fields.
 */
public final class FragmentCallbackBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It must be a FrameLayout and is not one of the
   * seventeen children looked up by id.
   */
  private final FrameLayout root;

  public final MaterialCardView cardTop;

  public final ConstraintLayout callbackContentView;

  public final PzuErrorView errorView;

  public final PzuFullScreenProgressLoaderView callbackLoaderView;

  public final NestedScrollView scrollView;

  public final TextView labelText;

  public final PzuEditText inputField;

  public final TextView noteText;

  public final PzuSpinnerView spinnerFirst;

  public final PzuButtonPrimary sendButton;

  public final MaterialCardView cardBottom;

  public final StatementsView statementsView;

  public final TextView subtitleText;

  public final TextView titleText;

  public final PzuSpinnerView spinnerSecond;

  public final TextView footerText;

  public final PzuSpinnerView spinnerThird;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FragmentCallbackBinding(FrameLayout root, MaterialCardView cardTop,
      ConstraintLayout callbackContentView, PzuErrorView errorView,
      PzuFullScreenProgressLoaderView callbackLoaderView, NestedScrollView scrollView,
      TextView labelText, PzuEditText inputField, TextView noteText,
      PzuSpinnerView spinnerFirst, PzuButtonPrimary sendButton,
      MaterialCardView cardBottom, StatementsView statementsView, TextView subtitleText,
      TextView titleText, PzuSpinnerView spinnerSecond, TextView footerText,
      PzuSpinnerView spinnerThird) {
    this.root = root;
    this.cardTop = cardTop;
    this.callbackContentView = callbackContentView;
    this.errorView = errorView;
    this.callbackLoaderView = callbackLoaderView;
    this.scrollView = scrollView;
    this.labelText = labelText;
    this.inputField = inputField;
    this.noteText = noteText;
    this.spinnerFirst = spinnerFirst;
    this.sendButton = sendButton;
    this.cardBottom = cardBottom;
    this.statementsView = statementsView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.spinnerSecond = spinnerSecond;
    this.footerText = footerText;
    this.spinnerThird = spinnerThird;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static FragmentCallbackBinding inflate(LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  public static FragmentCallbackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params that match parent while still
    // returning the root itself. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(CallbackLayoutRes.fragment_callback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCallbackBinding bind(View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name.
    int id;
    // Labelled block: each break skips the constructor call and jumps to the error path below,
    // with id still holding the id that failed. For example, if cardTop and callbackContentView
    // are found but errorView is not, id equals CallbackIdRes.errorView when the block exits, and
    // the message names that resource.
    missingId: {
      id = CallbackIdRes.cardTop;
      // findChildViewById searches the descendants of rootView, so these views may sit at any
      // depth under the root.
      MaterialCardView cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = CallbackIdRes.callbackContentView;
      ConstraintLayout callbackContentView = ViewBindings.findChildViewById(rootView, id);
      if (callbackContentView == null) {
        break missingId;
      }

      id = CallbackIdRes.errorView;
      PzuErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = CallbackIdRes.callbackLoaderView;
      PzuFullScreenProgressLoaderView callbackLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (callbackLoaderView == null) {
        break missingId;
      }

      id = CallbackIdRes.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = CallbackIdRes.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = CallbackIdRes.inputField;
      PzuEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = CallbackIdRes.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = CallbackIdRes.spinnerFirst;
      PzuSpinnerView spinnerFirst = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFirst == null) {
        break missingId;
      }

      id = CallbackIdRes.sendButton;
      PzuButtonPrimary sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = CallbackIdRes.cardBottom;
      MaterialCardView cardBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = CallbackIdRes.statementsView;
      StatementsView statementsView = ViewBindings.findChildViewById(rootView, id);
      if (statementsView == null) {
        break missingId;
      }

      id = CallbackIdRes.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = CallbackIdRes.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = CallbackIdRes.spinnerSecond;
      PzuSpinnerView spinnerSecond = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSecond == null) {
        break missingId;
      }

      id = CallbackIdRes.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = CallbackIdRes.spinnerThird;
      PzuSpinnerView spinnerThird = ViewBindings.findChildViewById(rootView, id);
      if (spinnerThird == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast throws ClassCastException if
      // the layout root is not a FrameLayout.
      return new FragmentCallbackBinding((FrameLayout) rootView, cardTop, callbackContentView,
          errorView, callbackLoaderView, scrollView, labelText, inputField, noteText, spinnerFirst,
          sendButton, cardBottom, statementsView, subtitleText, titleText, spinnerSecond,
          footerText, spinnerThird);
    }
    // getResourceName returns the full package:type/entry name. It throws
    // Resources.NotFoundException if id is not a known resource, which would replace the message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
