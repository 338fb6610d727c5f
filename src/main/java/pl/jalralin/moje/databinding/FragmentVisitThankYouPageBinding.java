/*
 * Binds the visit thank-you layout, whose FrameLayout root has twenty-eight required children:
 * seventeen TextViews, two LinearLayouts, a CardView, a FrameLayout, a ProgressBar, an ImageView,
 * a FoldableTextView and four PzuButtonPrimary buttons. The inflate overloads create the tree and
 * call bind, which resolves the children by id one after another. The first id that yields null
 * aborts the labeled block and is reported in a NullPointerException. When every lookup succeeds,
 * the views go by position into the private constructor, which copies them into final public
 * fields and keeps the root for getRoot.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import android.widget.FrameLayout;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.textview.FoldableTextView;

public final class FragmentVisitThankYouPageBinding implements ViewBinding {
  @NonNull
  public final PzuButtonPrimary addToCalendarButton;

  @NonNull
  public final LinearLayout servicesContainer;

  @NonNull
  public final CardView detailsCard;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView contactMethodLabel;

  @NonNull
  public final FoldableTextView foldableDescriptionText;

  @NonNull
  public final TextView contractTextView;

  @NonNull
  public final TextView facilityAddressTextView;

  @NonNull
  public final TextView facilityNameTextView;

  @NonNull
  public final TextView visitInformationTextView;

  @NonNull
  public final TextView doctorLabel;

  @NonNull
  public final TextView visitPreparationTextView;

  @NonNull
  public final TextView facilityLabel;

  @NonNull
  public final TextView facilityNameLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView visitCardImage;

  @NonNull
  public final TextView visitDateLabel;

  @NonNull
  public final TextView contactMethod;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final TextView doctorName;

  @NonNull
  public final TextView visitCardTitle;

  @NonNull
  public final FrameLayout paywallThankYouPageView;

  @NonNull
  public final TextView visitDate;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView servicesTitle;

  @NonNull
  public final PzuButtonPrimary additionalButton;

  @NonNull
  public final PzuButtonPrimary backToVisitsButton;

  @NonNull
  public final PzuButtonPrimary nextVisitButton;

  /**
   * The same object bind received, cast to FrameLayout, which lets getRoot return the narrower
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Parameters follow bind's lookup order, not the field order; seventeen of them are TextView, so
   * two TextView arguments swapped in the call still compile and silently bind each other's views.
   */
  private FragmentVisitThankYouPageBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView contactMethodLabel, @NonNull final TextView visitCardTitle,
      @NonNull final PzuButtonPrimary addToCalendarButton, @NonNull final LinearLayout servicesContainer,
      @NonNull final TextView doctorLabel, @NonNull final TextView visitInformationTextView,
      @NonNull final TextView visitPreparationTextView, @NonNull final TextView facilityLabel,
      @NonNull final TextView doctorName,
      @NonNull final TextView contractTextView, @NonNull final TextView facilityAddressTextView,
      @NonNull final TextView facilityNameTextView, @NonNull final LinearLayout detailsContainer,
      @NonNull final CardView detailsCard, @NonNull final TextView facilityNameLabel,
      @NonNull final TextView visitDateLabel, @NonNull final TextView displayName,
      @NonNull final FrameLayout paywallThankYouPageView, @NonNull final ProgressBar progressBar,
      @NonNull final TextView servicesTitle, @NonNull final ImageView visitCardImage,
      @NonNull final TextView contactMethod, @NonNull final TextView visitDate,
      @NonNull final TextView thirdLabel, @NonNull final FoldableTextView foldableDescriptionText, @NonNull PzuButtonPrimary additionalButton, @NonNull PzuButtonPrimary backToVisitsButton, @NonNull PzuButtonPrimary nextVisitButton) {
    this.rootView = rootView;
    this.addToCalendarButton = addToCalendarButton;
    this.servicesContainer = servicesContainer;
    this.detailsCard = detailsCard;
    this.detailsContainer = detailsContainer;
    this.contactMethodLabel = contactMethodLabel;
    this.foldableDescriptionText = foldableDescriptionText;
    this.contractTextView = contractTextView;
    this.facilityAddressTextView = facilityAddressTextView;
    this.facilityNameTextView = facilityNameTextView;
    this.doctorLabel = doctorLabel;
    this.visitInformationTextView = visitInformationTextView;
    this.visitPreparationTextView = visitPreparationTextView;
    this.facilityLabel = facilityLabel;
    this.facilityNameLabel = facilityNameLabel;
    this.progressBar = progressBar;
    this.visitCardImage = visitCardImage;
    this.visitDateLabel = visitDateLabel;
    this.contactMethod = contactMethod;
    this.displayName = displayName;
    this.doctorName = doctorName;
    this.visitCardTitle = visitCardTitle;
    this.paywallThankYouPageView = paywallThankYouPageView;
    this.visitDate = visitDate;
    this.thirdLabel = thirdLabel;
    this.servicesTitle = servicesTitle;
    this.additionalButton = additionalButton;
    this.backToVisitsButton = backToVisitsButton;
    this.nextVisitButton = nextVisitButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVisitThankYouPageBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisitThankYouPageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so inflate returns the FrameLayout root rather than the parent,
    // which the cast in bind needs; a true attachToParent then needs a non-null parent for
    // addView.
    final View root = inflater.inflate(R.layout.fragment_visit_thank_you_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisitThankYouPageBinding bind(@NonNull final View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each step stores its id before the lookup, so when a lookup returns null the break leaves id
    // equal to that view's id; with a layout lacking both doctorLabel and visitDate, doctorLabel
    // is checked first and is the one reported.
    missingId: {
      id = R.id.contactMethodLabel;
      final TextView contactMethodLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactMethodLabel == null) {
        break missingId;
      }

      id = R.id.visitCardTitle;
      final TextView visitCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (visitCardTitle == null) {
        break missingId;
      }

      id = R.id.addToCalendarButton;
      // The explicit cast throws ClassCastException if this id belongs to a view that is not a
      // PzuButtonPrimary or a subclass; only a null result takes the missing-view path.
      final PzuButtonPrimary addToCalendarButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (addToCalendarButton == null) {
        break missingId;
      }

      id = R.id.servicesContainer;
      final LinearLayout servicesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (servicesContainer == null) {
        break missingId;
      }

      id = R.id.doctorLabel;
      final TextView doctorLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (doctorLabel == null) {
        break missingId;
      }

      id = R.id.visitInformationTextView;
      final TextView visitInformationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (visitInformationTextView == null) {
        break missingId;
      }

      id = R.id.visitPreparationTextView;
      final TextView visitPreparationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (visitPreparationTextView == null) {
        break missingId;
      }

      id = R.id.facilityLabel;
      final TextView facilityLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityLabel == null) {
        break missingId;
      }

      id = R.id.doctorName;
      final TextView doctorName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      id = R.id.contractTextView;
      final TextView contractTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contractTextView == null) {
        break missingId;
      }

      id = R.id.facilityAddressTextView;
      final TextView facilityAddressTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityAddressTextView == null) {
        break missingId;
      }

      id = R.id.facilityNameTextView;
      final TextView facilityNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityNameTextView == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      final LinearLayout detailsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.detailsCard;
      // CardView here is the androidx class, so the view under detailsCard has to be that widget
      // or a subclass of it.
      final CardView detailsCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (detailsCard == null) {
        break missingId;
      }

      id = R.id.facilityNameLabel;
      final TextView facilityNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facilityNameLabel == null) {
        break missingId;
      }

      id = R.id.visitDateLabel;
      final TextView visitDateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (visitDateLabel == null) {
        break missingId;
      }

      id = R.id.displayName;
      final TextView displayName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      // FoldableTextView is a project view (the payment result's frame a plain one). The layout must declare exactly
      // these classes, or a subclass, under these ids.
      id = R.id.paywallThankYouPageView;
      final FrameLayout paywallThankYouPageView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (paywallThankYouPageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.servicesTitle;
      final TextView servicesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (servicesTitle == null) {
        break missingId;
      }

      id = R.id.visitCardImage;
      final ImageView visitCardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (visitCardImage == null) {
        break missingId;
      }

      id = R.id.contactMethod;
      final TextView contactMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactMethod == null) {
        break missingId;
      }

      id = R.id.visitDate;
      final TextView visitDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (visitDate == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      final TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.foldableDescriptionText;
      // The view is matched by class as well as by id: a plain TextView under
      // foldableDescriptionText passes the null check but fails this cast.
      final FoldableTextView foldableDescriptionText = (FoldableTextView) ViewBindings.findChildViewById(rootView, id);
      if (foldableDescriptionText == null) {
        break missingId;
      }

      id = R.id.additionalButton;
      // The last three lookups rely on generic inference instead of an explicit cast; the type
      // check is the same, since assigning to a PzuButtonPrimary variable casts the result.
      PzuButtonPrimary additionalButton = ViewBindings.findChildViewById(rootView, id);
      if (additionalButton == null) {
        break missingId;
      }

      id = R.id.backToVisitsButton;

      PzuButtonPrimary backToVisitsButton = ViewBindings.findChildViewById(rootView, id);

      if (backToVisitsButton == null) {

        break missingId;

      }


      // nextVisitButton is the last required view, so a layout without it fails here even when the
      // other twenty-seven were found.
      id = R.id.nextVisitButton;


      PzuButtonPrimary nextVisitButton = ViewBindings.findChildViewById(rootView, id);


      if (nextVisitButton == null) {


        break missingId;


      }



      // Arguments must stay in the constructor's parameter order; the root cast requires a
      // FrameLayout at the top of the layout, otherwise ClassCastException is thrown here instead
      // of the missing-view exception.
      return new FragmentVisitThankYouPageBinding((FrameLayout) rootView, contactMethodLabel, visitCardTitle,
          addToCalendarButton, servicesContainer, doctorLabel, visitInformationTextView, visitPreparationTextView,
          facilityLabel, doctorName, contractTextView, facilityAddressTextView, facilityNameTextView,
          detailsContainer, detailsCard, facilityNameLabel, visitDateLabel, displayName,
          paywallThankYouPageView, progressBar, servicesTitle, visitCardImage, contactMethod, visitDate,
          thirdLabel, foldableDescriptionText, additionalButton, backToVisitsButton, nextVisitButton);
    }
    // id holds the id whose lookup returned null, such as pl.jalralin.moje:id/contactMethodLabel.
    final String missingId = rootView.getResources().getResourceName(id);
    // An absent view surfaces as this exception with the resource name appended, never as a null
    // field, so no field of a returned binding is null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
