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

/**
 * Binding for the insurer data screen: a ConstraintLayout root with seven required children.
 */
public final class FragmentVoyagerInsurerDataBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PzuEditText firstEditText;

  public final PzuButtonPrimary button;

  public final MaterialCardView card;

  public final ParticipantDataView participantView;

  public final PzuEditText secondEditText;

  public final NestedScrollView scrollView;

  public final TextView titleText;

  private FragmentVoyagerInsurerDataBinding(ConstraintLayout rootView,
      PzuEditText firstEditText, PzuButtonPrimary button,
      MaterialCardView card, ParticipantDataView participantView,
      PzuEditText secondEditText, NestedScrollView scrollView,
      TextView titleText) {
    this.rootView = rootView;
    this.firstEditText = firstEditText;
    this.button = button;
    this.card = card;
    this.participantView = participantView;
    this.secondEditText = secondEditText;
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
    // Inflated with attachToRoot false so root is the layout itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerInsurerData, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVoyagerInsurerDataBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in the order below and id is set before each, so the exception names the first
    // missing view.
    missingId: {
      id = ViewResources.firstEditText;
      PzuEditText firstEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      // The button field comes from the primaryButton id.
      id = ViewResources.primaryButton;
      PzuButtonPrimary button = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // card is found by the participantCard id.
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

      id = ViewResources.secondEditText;
      PzuEditText secondEditText = (PzuEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = ViewResources.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // titleText is found by the infoText id, the same id the correspondence address binding uses
      // for footerText.
      id = ViewResources.infoText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after every child was found; a root of another type throws
      // ClassCastException here.
      return new FragmentVoyagerInsurerDataBinding((ConstraintLayout) rootView, firstEditText,
          button, card, participantView, secondEditText, scrollView, titleText);
    }
    // id holds the view that ended the block early.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
