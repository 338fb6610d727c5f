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

import s2.ViewBinding;
import s2.ViewBindings;

/**
 * Binds the three TextViews of the foldable text layout under a ConstraintLayout root.
 */
public final class ComponentFoldableTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView summary;

  private ComponentFoldableTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView details, @NonNull TextView headline, @NonNull TextView summary) {
    this.rootView = rootView;
    this.details = details;
    this.headline = headline;
    this.summary = summary;
  }

  @NonNull
  public static ComponentFoldableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentFoldableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned. Parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.component_foldable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentFoldableTextViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is details, headline, summary. The first absent view stops the search.
    missingId: {
      id = ViewIds.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = ViewIds.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = ViewIds.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type gives
      // ClassCastException, not the missing-ID message.
      return new ComponentFoldableTextViewBinding((ConstraintLayout) rootView, details, headline,
          summary);
    }
    // id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
