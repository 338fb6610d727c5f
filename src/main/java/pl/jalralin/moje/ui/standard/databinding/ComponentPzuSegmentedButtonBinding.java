/*
 * Binds a two-part segmented control with a left and a right text. inflate attaches the layout
 * into the parent and binds from it, and bind resolves both texts by id and throws naming the
 * first missing one.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentPzuSegmentedButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView leftTextView;

  @NonNull
  public final TextView rightTextView;

  private ComponentPzuSegmentedButtonBinding(@NonNull View rootView,
      @NonNull TextView leftTextView, @NonNull TextView rightTextView) {
    this.rootView = rootView;
    this.leftTextView = leftTextView;
    this.rightTextView = rightTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuSegmentedButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The inflated views join parent, and the parent, not a separate root, is what gets searched
    // and stored.
    inflater.inflate(LayoutIds.componentPzuSegmentedButton, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentPzuSegmentedButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // primaryText is looked up before secondaryText; id holds the failed one when the break leaves
    // the block. If only secondaryText is missing, the message names it.
    missingId: {
      id = ViewIds.primaryText;
      // leftTextView and rightTextView map to ViewIds.primaryText and ViewIds.secondaryText
      // respectively.
      TextView leftTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftTextView == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView rightTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightTextView == null) {
        break missingId;
      }

      return new ComponentPzuSegmentedButtonBinding(rootView, leftTextView, rightTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
