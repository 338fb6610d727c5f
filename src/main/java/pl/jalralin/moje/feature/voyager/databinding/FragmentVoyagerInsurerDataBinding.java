/*
 * Gives typed references to the insurer-data fragment layout, whose root is a ConstraintLayout.
 * The layout holds email and phone edit texts, a next button, a participant card with a
 * participant view, a NestedScrollView and a title text. inflate creates the tree detached,
 * attaches it if asked, and passes it to bind. bind resolves the seven children by id in a fixed
 * order and casts the root only at the end.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.ViewResources;
import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.feature.voyager.participantsdata.view.ParticipantDataView;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVoyagerInsurerDataBinding implements ViewBinding {
  /**
   * getRoot exposes this as a ConstraintLayout. It is cast from the bound view only after every
   * child lookup succeeds.
   */
  private final ConstraintLayout rootView;

  public final PzuEditText emailEditText;

  public final PzuButtonPrimary nextButton;

  public final MaterialCardView card;

  public final ParticipantDataView participantView;

  public final PzuEditText phoneNumberEditText;

  public final NestedScrollView scrollView;

  public final TextView titleText;

  private FragmentVoyagerInsurerDataBinding(ConstraintLayout rootView,
      PzuEditText emailEditText, PzuButtonPrimary nextButton,
      MaterialCardView card, ParticipantDataView participantView,
      PzuEditText phoneNumberEditText, NestedScrollView scrollView,
      TextView titleText) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.nextButton = nextButton;
    this.card = card;
    this.participantView = participantView;
    this.phoneNumberEditText = phoneNumberEditText;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerInsurerDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVoyagerInsurerDataBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because attachToRoot is false. Adding it to parent happens
    // separately, and needs a non-null parent.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerInsurerData, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerInsurerDataBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewResources.emailEditText;
      PzuEditText emailEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      // The nextButton field comes from the primaryButton id.
      id = ViewResources.primaryButton;
      PzuButtonPrimary nextButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The card field is filled from the participantCard id.
      id = ViewResources.participantCard;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewResources.participantView;
      ParticipantDataView participantView = (ParticipantDataView) ViewBindings.findChildViewById(rootView, id);
      if (participantView == null) {
        break missingId;
      }

      id = ViewResources.phoneNumberEditText;
      PzuEditText phoneNumberEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      // scrollView is a child found by id, not the root, so the root and scroll container are
      // different views.
      id = ViewResources.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The titleText field is read from the infoText id, which the correspondence-address binding
      // also uses, for its footerText.
      id = ViewResources.infoText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all seven
      // children have been found.
      return new FragmentVoyagerInsurerDataBinding((ConstraintLayout) rootView, emailEditText,
          nextButton, card, participantView, phoneNumberEditText, scrollView, titleText);
    }
    // If several views are missing, this names the first one in lookup order. For example, with no
    // email and no phone field, the message names emailEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
