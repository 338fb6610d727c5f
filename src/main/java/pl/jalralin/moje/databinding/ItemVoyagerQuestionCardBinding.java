/*
 * Binds the views of item_voyager_question_card: a MaterialCardView root containing a question
 * text, a RadioGroup with two MaterialRadioButton options, and two label TextViews. inflate
 * creates the tree and hands it to bind. bind resolves the children in a fixed order and throws on
 * the first one absent, so the constructor only ever receives non-null views.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import pl.jalralin.moje.R;

public final class ItemVoyagerQuestionCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final MaterialRadioButton firstOption;

  /**
   * Same object as rootView; bind fills it by casting the root.
   */
  @NonNull
  public final MaterialCardView card;

  /**
   * Filled from the layout ID detailText, so a change to that ID in the layout has to be matched
   * in bind.
   */
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final MaterialRadioButton secondOption;

  private ItemVoyagerQuestionCardBinding(@NonNull MaterialCardView rootView,
      @NonNull RadioGroup optionGroup, @NonNull TextView questionText,
      @NonNull MaterialRadioButton firstOption, @NonNull MaterialCardView card,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull MaterialRadioButton secondOption) {
    this.rootView = rootView;
    this.optionGroup = optionGroup;
    this.questionText = questionText;
    this.firstOption = firstOption;
    this.card = card;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.secondOption = secondOption;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerQuestionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoyagerQuestionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout parameters; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_voyager_question_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerQuestionCardBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the code after the labeled block can name the
    // first view that was not found.
    int id;
    missingId: {
      id = R.id.optionGroup;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.firstOption;
      MaterialRadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a MaterialCardView throws
      // ClassCastException only after optionGroup, questionText and firstOption were found; if one
      // of those is missing, the missing-view error comes first.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.detailText;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.secondOption;
      MaterialRadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      return new ItemVoyagerQuestionCardBinding((MaterialCardView) rootView, optionGroup,
          questionText, firstOption, card, firstLabel, secondLabel, secondOption);
    }
    // Builds the message from the full resource name of the first missing ID, for example the
    // entry for secondLabel when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
