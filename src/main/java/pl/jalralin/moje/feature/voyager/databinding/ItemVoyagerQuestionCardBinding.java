/*
 * Binds the question-card item layout to typed view references. inflate builds the view tree from
 * the layout and hands its root to bind, which finds six child views and wraps them, with the
 * root, in an immutable holder. The root must itself be a MaterialCardView and also serves as
 * cardView, so both fields point at the same object. Callers either inflate a fresh card or bind a
 * view that was already inflated, and bind throws for the first required id it cannot find.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.ViewResources;
import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemVoyagerQuestionCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView topDescription;

  @NonNull
  public final MaterialRadioButton firstRadioButton;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView bottomDescription;

  @NonNull
  public final MaterialRadioButton secondRadioButton;

  private ItemVoyagerQuestionCardBinding(@NonNull MaterialCardView rootView,
      @NonNull RadioGroup radioGroup, @NonNull TextView topDescription,
      @NonNull MaterialRadioButton firstRadioButton, @NonNull MaterialCardView cardView,
      @NonNull TextView answerText, @NonNull TextView bottomDescription,
      @NonNull MaterialRadioButton secondRadioButton) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.topDescription = topDescription;
    this.firstRadioButton = firstRadioButton;
    this.cardView = cardView;
    this.answerText = answerText;
    this.bottomDescription = bottomDescription;
    this.secondRadioButton = secondRadioButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerQuestionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the new root.
    // Attaching is left to addView below, so the same root reaches bind whether or not it was
    // attached.
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerQuestionCard, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerQuestionCardBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // tried, which is what the code after the block reports. On success the method returns from
    // inside the block, so the throw is reached only on a miss.
    missingId: {
      id = ViewResources.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = ViewResources.topDescription;
      TextView topDescription = ViewBindings.findChildViewById(rootView, id);
      if (topDescription == null) {
        break missingId;
      }

      id = ViewResources.firstRadioButton;
      MaterialRadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      // No lookup is made here because the card is the root view itself. The cast throws
      // ClassCastException if the layout's root is another type, and that happens before
      // answerText is checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ViewResources.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = ViewResources.bottomDescription;
      TextView bottomDescription = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescription == null) {
        break missingId;
      }

      id = ViewResources.secondRadioButton;
      MaterialRadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and cardView end up as
      // the same object.
      return new ItemVoyagerQuestionCardBinding((MaterialCardView) rootView, radioGroup,
          topDescription, firstRadioButton, cardView, answerText, bottomDescription,
          secondRadioButton);
    }
    // getResourceName turns the numeric id into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemVoyagerQuestionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }
}
