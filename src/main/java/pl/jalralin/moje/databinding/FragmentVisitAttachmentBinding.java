/*
 * Binds fragment_visit_attachment, a ScrollView holding an error message, a description, a
 * container for attachments, a price text and two buttons. inflate builds the tree and calls bind,
 * which finds the six children by id in a fixed order and stores them in final public fields. The
 * first absent child makes bind throw with that child's resource name.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class FragmentVisitAttachmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final PzuButtonPrimary addFileButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView errorMessage;

  /**
   * Read from the view with id attachment_price_text, whose name differs from the field's.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final PzuButtonPrimary nextButton;

  /**
   * Both buttons are PzuButtonPrimary and three arguments are TextViews, so the argument order
   * must match the call in bind exactly or views are swapped without any error.
   */
  private FragmentVisitAttachmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView errorMessage, @NonNull TextView description,
      @NonNull LinearLayout attachmentsContainer, @NonNull TextView priceText,
      @NonNull PzuButtonPrimary addFileButton, @NonNull PzuButtonPrimary nextButton) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.description = description;
    this.attachmentsContainer = attachmentsContainer;
    this.priceText = priceText;
    this.addFileButton = addFileButton;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_visit_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitAttachmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id holds the missing view; if
      // errorMessage and description exist but attachmentsContainer does not, the error names
      // attachmentsContainer.
      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.attachmentsContainer;
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.attachment_price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.addFileButton;
      PzuButtonPrimary addFileButton = ViewBindings.findChildViewById(rootView, id);
      if (addFileButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      PzuButtonPrimary nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Reached only after all six children are found; the ScrollView cast throws
      // ClassCastException for any other root type.
      return new FragmentVisitAttachmentBinding((ScrollView) rootView, errorMessage, description,
          attachmentsContainer, priceText, addFileButton, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
