/*
 * Binds a foldable text block held in a ConstraintLayout: bind looks up three TextViews under the
 * root and stores them as content, label and toggle. The field names do not follow the IDs:
 * content comes from details, label from headline and toggle from summary, so code using these
 * fields should check which ID it needs. A missing view aborts binding with the resource name of
 * the first ID not found, in the order details, headline, summary.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentFoldableTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView toggle;

  private ComponentFoldableTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView label, @NonNull TextView toggle) {
    this.rootView = rootView;
    this.content = content;
    this.label = label;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentFoldableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFoldableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is created detached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.component_foldable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFoldableTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.details;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.headline;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.summary;
      TextView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // The cast comes last, so a missing child is reported before a root of the wrong type is
      // rejected with ClassCastException.
      return new ComponentFoldableTextViewBinding((ConstraintLayout) rootView, content, label,
          toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
