/*
 * Wraps the statements layout, whose root is a LinearLayout, and exposes a TextView found under
 * statementsTitle and a LinearLayout found under statementsContent. inflate creates the views and
 * hands the root to bind. bind looks up both children and either returns a binding or throws,
 * naming the first id it could not find.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentStatementsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statementsBottomTextView;

  @NonNull
  public final LinearLayout contentLayout;

  private ComponentStatementsViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statementsBottomTextView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.statementsBottomTextView = statementsBottomTextView;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStatementsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters and never attaches here. With
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.componentStatementsView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentStatementsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of the labeled block leaves id naming the
    // missing view. For example, if statementsContent is absent, the message names that resource.
    missingId: {
      id = ViewIds.statementsTitle;
      TextView statementsBottomTextView = ViewBindings.findChildViewById(rootView, id);
      if (statementsBottomTextView == null) {
        break missingId;
      }

      id = ViewIds.statementsContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ComponentStatementsViewBinding((LinearLayout) rootView, statementsBottomTextView, contentLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComponentStatementsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Unattached, parentless inflation; the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }
}
