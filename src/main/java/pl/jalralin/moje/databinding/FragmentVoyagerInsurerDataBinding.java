/*
 * Inflates fragment_voyager_insurer_data and binds eight descendant views to final fields beside
 * the ConstraintLayout root, including two PzuEditText fields and a ParticipantDataView. inflate
 * creates the tree and hands it to bind. bind resolves each id in turn and builds the binding only
 * when all eight are present. Otherwise it throws NullPointerException with the resource name of
 * the first absent view. Callers then read the views directly from the public fields.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.voyager.participantsdata.view.ParticipantDataView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;
import pl.jalralin.moje.ui.standard.progress.HorizontalProgressView;

/**
 * Instances can only be made by bind, so each public field refers to a view found in the same tree
 * that getRoot returns.
 */
public final class FragmentVoyagerInsurerDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PzuEditText editText;

  @NonNull
  public final HorizontalProgressView progressView;

  @NonNull
  public final PzuButtonPrimary primaryButton;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ParticipantDataView participantDataView;

  @NonNull
  public final PzuEditText secondEditText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textView;

  private FragmentVoyagerInsurerDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull PzuEditText editText, @NonNull HorizontalProgressView progressView,
      @NonNull PzuButtonPrimary primaryButton, @NonNull MaterialCardView cardView,
      @NonNull ParticipantDataView participantDataView, @NonNull PzuEditText secondEditText,
      @NonNull NestedScrollView scrollView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.editText = editText;
    this.progressView = progressView;
    this.primaryButton = primaryButton;
    this.cardView = cardView;
    this.participantDataView = participantDataView;
    this.secondEditText = secondEditText;
    this.scrollView = scrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoyagerInsurerDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the returned root is detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerInsurerDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false lets the parent provide layout params while the explicit addView
    // below decides whether the view is actually added.
    View root = inflater.inflate(R.layout.fragment_voyager_insurer_data, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerInsurerDataBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its resource id in id.
    int id;
    missingId: {
      id = R.id.edit_text;
      // Each lookup searches below rootView, so edit_text is found whether or not it sits inside
      // scroll_view, which is looked up later.
      PzuEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.progress_view;
      HorizontalProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.primary_button;
      PzuButtonPrimary primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.participant_data_view;
      ParticipantDataView participantDataView = ViewBindings.findChildViewById(rootView, id);
      if (participantDataView == null) {
        break missingId;
      }

      // edit_text and second_edit_text are separate ids of the same class, and each must resolve
      // on its own. If both were missing, the error would name only edit_text, which is checked
      // first.
      id = R.id.second_edit_text;
      PzuEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast throws ClassCastException
      // if the inflated root is not a ConstraintLayout.
      return new FragmentVoyagerInsurerDataBinding((ConstraintLayout) rootView, editText,
          progressView, primaryButton, cardView, participantDataView, secondEditText, scrollView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a tree holding the first four views but lacking participant_data_view throws with
    // "Missing required view with ID: pl.jalralin.moje:id/participant_data_view".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
