/*
 * Binds item_health_visit to sixteen typed child fields under a ConstraintLayout root: eleven
 * TextViews, a Barrier, a LinearLayout container and three PzuButtonPrimary buttons. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order and either hands them
 * all to the private constructor or throws a NullPointerException naming the first missing id.
 * Nothing is copied or computed; the fields are references into the inflated hierarchy, which owns
 * the views.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class ItemHealthVisitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper positioned from the views it references, so it is bound
   * like the others even though it draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextView visitDateTextView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView additionalInfoTextView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView visitCanceledTextView;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final PzuButtonPrimary visitCalendarButton;

  @NonNull
  public final PzuButtonPrimary visitCancelButton;

  @NonNull
  public final PzuButtonPrimary visitDetailsButton;

  /**
   * Parameter order differs from field order: visitDateTextView comes before barrier and buttonsContainer.
   * Reordering the TextView parameters would still compile but silently swap views.
   */
  private ItemHealthVisitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView visitDateTextView,
      @NonNull Barrier barrier, @NonNull LinearLayout buttonsContainer, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView visitCanceledTextView, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView additionalInfoTextView, @NonNull PzuButtonPrimary visitCalendarButton, @NonNull PzuButtonPrimary visitCancelButton, @NonNull PzuButtonPrimary visitDetailsButton) {
    // Assignments pair by name, so the differing parameter order does not affect them; it matters
    // only for the positional call in bind.
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonsContainer = buttonsContainer;
    this.visitDateTextView = visitDateTextView;
    this.textView10 = textView10;
    this.additionalInfoTextView = additionalInfoTextView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.visitCanceledTextView = visitCanceledTextView;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.visitCalendarButton = visitCalendarButton;
    this.visitCancelButton = visitCancelButton;
    this.visitDetailsButton = visitDetailsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the returned root has no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so inflate returns the root rather than parent; attaching is left to
    // the addView below.
    View root = inflater.inflate(R.layout.item_health_visit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthVisitBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Sixteen guarded lookups; the block is left either by the return below or by a break at the
    // first missing view. For example, if only visitCancelButton is missing, the first fourteen
    // lookups succeed, the message names visitCancelButton, and visitDetailsButton is never looked
    // up.
    missingId: {
      id = 2131362018;
      TextView visitDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (visitDateTextView == null) {
        break missingId;
      }

      id = 2131362222;
      // The generic lookup takes Barrier from this assignment, so a view of another class under
      // this id throws ClassCastException instead of breaking.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131362224;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = 2131362439;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131362496;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131362969;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131363422;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131363423;
      TextView visitCanceledTextView = ViewBindings.findChildViewById(rootView, id);
      if (visitCanceledTextView == null) {
        break missingId;
      }

      id = 2131363424;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = 2131363425;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = 2131363426;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = 2131363427;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = 2131363428;
      TextView additionalInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor, which puts visitDateTextView before barrier and
      // buttonsContainer.
      id = R.id.visitCalendarButton;
      PzuButtonPrimary visitCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (visitCalendarButton == null) {
        break missingId;
      }

      id = R.id.visitCancelButton;

      PzuButtonPrimary visitCancelButton = ViewBindings.findChildViewById(rootView, id);

      if (visitCancelButton == null) {

        break missingId;

      }


      id = R.id.visitDetailsButton;


      PzuButtonPrimary visitDetailsButton = ViewBindings.findChildViewById(rootView, id);


      if (visitDetailsButton == null) {


        break missingId;


      }



      // The root cast needs a ConstraintLayout; a view added to this binding must go into both
      // this argument list and the constructor at the same position.
      return new ItemHealthVisitBinding((ConstraintLayout) rootView, visitDateTextView, barrier,
          buttonsContainer, textView2, textView3, textView4, textView5, visitCanceledTextView, textView7,
          textView8, textView9, textView10, additionalInfoTextView, visitCalendarButton, visitCancelButton, visitDetailsButton);
    }
    // Reached only through a break; getResourceName renders id as package:type/name and throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
