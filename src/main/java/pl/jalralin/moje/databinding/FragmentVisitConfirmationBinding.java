/*
 * Ties the views of R.layout.fragment_visit_confirmation to typed, final fields so callers reach
 * each widget without their own id lookups. Either inflate overload expands the layout, adds it to
 * a parent only when asked, and hands it to bind. bind can also be called on its own for a view
 * that is already inflated. bind looks the children up one after another and stops at the first
 * one it cannot find, throwing a NullPointerException that names that id. Otherwise it casts the
 * root to ScrollView and passes everything to the private constructor. Once built, the binding
 * only holds references and does no further work.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;
import pl.jalralin.moje.ui.standard.edittext.PzuEditText;
import pl.jalralin.moje.ui.standard.spinner.empty.PzuEmptySpinnerView;
import pl.jalralin.moje.ui.standard.statements.StatementsView;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * Its public fields never change after construction, so a binding stays tied to the one view tree
 * it was built from. To use another tree, call inflate or bind again and drop the old object,
 * whose fields still point at the old views.
 */
public final class FragmentVisitConfirmationBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the object bind received, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout emailFieldTip;

  @NonNull
  public final TextView doctorTextView;

  @NonNull
  public final TextView facilityAddressTextView;

  @NonNull
  public final TextView addressDescription;

  @NonNull
  public final PzuButtonPrimary confirmButton;

  // The root view is also exposed under its own id.
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final TextView discountSummaryHeader;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final PzuButtonPrimary discountApplyButton;

  @NonNull
  public final PzuEditText discountCodeField;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView facilityName;

  @NonNull
  public final MaterialRadioButton invoiceSummaryAmount;

  @NonNull
  public final TextView invoiceTotalPriceAfterDiscount;

  @NonNull
  public final TextView discountAmountLabel;

  @NonNull
  public final TextView languageLabel;

  @NonNull
  public final MaterialRadioButton emailOption;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final PzuEmptySpinnerView languageSpinnerView;

  @NonNull
  public final TextView toPayHeader;

  @NonNull
  public final TextView totalAfterDiscountLabel;

  @NonNull
  public final TextView doctorLabel;

  @NonNull
  public final MaterialRadioButton phoneNumberOption;

  @NonNull
  public final TextView totalPriceLabel;

  @NonNull
  public final PzuEditText emailField;

  @NonNull
  public final LinearLayout servicesContainer;

  @NonNull
  public final TextView referralTimeTextView;

  @NonNull
  public final MaterialRadioButton someoneElseRadioButton;

  /**
   * A Space takes room in the layout but draws nothing, yet it is looked up and required like
   * every other child, so removing it from the layout makes bind fail.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final StatementsView statementsView;

  @NonNull
  public final TextView statementsVisitTextView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView thirdPartyTextView;

  @NonNull
  public final ImageView visitImageView;

  @NonNull
  public final TextView visitTextView;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final PzuEditText phoneField;

  @NonNull
  public final PzuButtonPrimary removeDiscountButton;

  @NonNull
  public final TextView totalServicesSeparatorHeader;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private FragmentVisitConfirmationBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout emailFieldTip, @NonNull TextView doctorTextView,
      @NonNull TextView facilityAddressTextView, @NonNull TextView addressDescription,
      @NonNull PzuButtonPrimary confirmButton, @NonNull View horizontalLine,
      @NonNull TextView discountSummaryHeader, @NonNull TextView emailLabel,
      @NonNull TextView dateTextView, @NonNull PzuButtonPrimary discountApplyButton,
      @NonNull PzuEditText discountCodeField, @NonNull TextView dateLabel,
      @NonNull TextView facilityName, @NonNull MaterialRadioButton invoiceSummaryAmount,
      @NonNull TextView invoiceTotalPriceAfterDiscount, @NonNull TextView discountAmountLabel,
      @NonNull TextView languageLabel, @NonNull MaterialRadioButton emailOption,
      @NonNull TextView packageName, @NonNull PzuEmptySpinnerView languageSpinnerView,
      @NonNull TextView toPayHeader, @NonNull TextView totalAfterDiscountLabel,
      @NonNull TextView doctorLabel, @NonNull MaterialRadioButton phoneNumberOption,
      @NonNull TextView totalPriceLabel, @NonNull PzuEditText emailField,
      @NonNull LinearLayout servicesContainer, @NonNull TextView referralTimeTextView,
      @NonNull MaterialRadioButton someoneElseRadioButton, @NonNull Space space,
      @NonNull StatementsView statementsView, @NonNull TextView statementsVisitTextView,
      @NonNull TextView textView, @NonNull TextView thirdPartyTextView,
      @NonNull ImageView visitImageView, @NonNull TextView visitTextView, @NonNull LinearLayout checkboxContainer, @NonNull PzuEditText phoneField, @NonNull PzuButtonPrimary removeDiscountButton, @NonNull TextView totalServicesSeparatorHeader) {
    // Parameters arrive in the order bind passes them. Many are plain TextView, so two swapped
    // arguments would still compile and quietly tie a field to the wrong view. Keep the parameter
    // list, these assignments and the call in bind aligned.
    this.rootView = rootView;
    this.emailFieldTip = emailFieldTip;
    this.doctorTextView = doctorTextView;
    this.facilityAddressTextView = facilityAddressTextView;
    this.addressDescription = addressDescription;
    this.confirmButton = confirmButton;
    this.horizontalLine = horizontalLine;
    this.discountSummaryHeader = discountSummaryHeader;
    this.emailLabel = emailLabel;
    this.dateTextView = dateTextView;
    this.discountApplyButton = discountApplyButton;
    this.discountCodeField = discountCodeField;
    this.dateLabel = dateLabel;
    this.facilityName = facilityName;
    this.invoiceSummaryAmount = invoiceSummaryAmount;
    this.invoiceTotalPriceAfterDiscount = invoiceTotalPriceAfterDiscount;
    this.discountAmountLabel = discountAmountLabel;
    this.languageLabel = languageLabel;
    this.emailOption = emailOption;
    this.packageName = packageName;
    this.languageSpinnerView = languageSpinnerView;
    this.toPayHeader = toPayHeader;
    this.totalAfterDiscountLabel = totalAfterDiscountLabel;
    this.doctorLabel = doctorLabel;
    this.phoneNumberOption = phoneNumberOption;
    this.totalPriceLabel = totalPriceLabel;
    this.emailField = emailField;
    this.servicesContainer = servicesContainer;
    this.referralTimeTextView = referralTimeTextView;
    this.someoneElseRadioButton = someoneElseRadioButton;
    this.space = space;
    this.statementsView = statementsView;
    this.statementsVisitTextView = statementsVisitTextView;
    this.textView = textView;
    this.thirdPartyTextView = thirdPartyTextView;
    this.visitImageView = visitImageView;
    this.visitTextView = visitTextView;
    this.checkboxContainer = checkboxContainer;
    this.phoneField = phoneField;
    this.removeDiscountButton = removeDiscountButton;
    this.totalServicesSeparatorHeader = totalServicesSeparatorHeader;
  }

  /**
   * Narrows ViewBinding's View return type to ScrollView, so callers get scroll methods without a
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the full overload with a null parent and no attaching. With no parent,
   * LayoutInflater has no container to build layout parameters for, so the root's layout_
   * attributes take no effect until the view is added somewhere.
   */
  @NonNull
  public static FragmentVisitConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. The parent passed to it still supplies layout
   * parameters, and the view is then added here by hand if requested. Passing attachToParent true
   * with a null parent reaches parent.addView and throws NullPointerException.
   */
  @NonNull
  public static FragmentVisitConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_visit_confirmation, parent, false);
    if (attachToParent) {
      // Runs before bind, so the view is already in the parent when the lookups happen; if bind
      // then throws, the view stays attached.
      parent.addView(root);
    }
    // The view is bound whether or not it was attached, so a missing child fails here as well.
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy holds every expected id, not only one inflated by this
   * class. Each call returns a new binding, so calling it twice on one root gives two objects
   * pointing at the same views.
   */
  @NonNull
  public static FragmentVisitConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A labeled block: any break leaves it, skips the return and falls through to the throw below,
    // with id still holding the value that came back null. id is assigned before each break, which
    // is what lets the code after the block read it.
    missingId: {
      // The lookups run in a fixed order, and only the first missing id is reported. For example,
      // if both emailLabel and phoneField were absent, the exception would name emailLabel's id,
      // because the phoneField lookup is never reached.
      id = 2131362164;
      // findChildViewById returns its result as the type of the variable it is assigned to. A view
      // that exists under this id but has another class therefore throws ClassCastException at
      // this assignment instead of taking the break.
      LinearLayout emailFieldTip = ViewBindings.findChildViewById(rootView, id);
      if (emailFieldTip == null) {
        break missingId;
      }

      id = 2131362166;
      TextView doctorTextView = ViewBindings.findChildViewById(rootView, id);
      if (doctorTextView == null) {
        break missingId;
      }

      id = 2131362167;
      TextView facilityAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (facilityAddressTextView == null) {
        break missingId;
      }

      id = 2131362168;
      TextView addressDescription = ViewBindings.findChildViewById(rootView, id);
      if (addressDescription == null) {
        break missingId;
      }

      id = 2131362210;
      // The view under this id must be a PzuButtonPrimary or a subclass, since the assignment
      // casts to that type.
      PzuButtonPrimary confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The line under the facility, hidden with its address when no facility is chosen.
      id = R.id.horizontalLine;
      // Typed as plain View, so any widget class at this id passes; only its absence fails.
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = 2131362280;
      TextView discountSummaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (discountSummaryHeader == null) {
        break missingId;
      }

      id = 2131362286;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = 2131362302;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = 2131362335;
      PzuButtonPrimary discountApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (discountApplyButton == null) {
        break missingId;
      }

      id = 2131362339;
      PzuEditText discountCodeField = ViewBindings.findChildViewById(rootView, id);
      if (discountCodeField == null) {
        break missingId;
      }

      id = 2131362351;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = 2131362354;
      TextView facilityName = ViewBindings.findChildViewById(rootView, id);
      if (facilityName == null) {
        break missingId;
      }

      id = 2131362386;
      MaterialRadioButton invoiceSummaryAmount = ViewBindings.findChildViewById(rootView, id);
      if (invoiceSummaryAmount == null) {
        break missingId;
      }

      id = 2131362417;
      TextView invoiceTotalPriceAfterDiscount = ViewBindings.findChildViewById(rootView, id);
      if (invoiceTotalPriceAfterDiscount == null) {
        break missingId;
      }

      id = 2131362421;
      TextView discountAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountAmountLabel == null) {
        break missingId;
      }

      id = 2131362423;
      TextView languageLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      id = 2131362429;
      MaterialRadioButton emailOption = ViewBindings.findChildViewById(rootView, id);
      if (emailOption == null) {
        break missingId;
      }

      id = 2131362592;
      TextView packageName = ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      id = 2131362593;
      PzuEmptySpinnerView languageSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinnerView == null) {
        break missingId;
      }

      id = 2131362890;
      TextView toPayHeader = ViewBindings.findChildViewById(rootView, id);
      if (toPayHeader == null) {
        break missingId;
      }

      id = 2131362891;
      TextView totalAfterDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalAfterDiscountLabel == null) {
        break missingId;
      }

      id = 2131362957;
      TextView doctorLabel = ViewBindings.findChildViewById(rootView, id);
      if (doctorLabel == null) {
        break missingId;
      }

      id = 2131363009;
      MaterialRadioButton phoneNumberOption = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberOption == null) {
        break missingId;
      }

      id = 2131363118;
      TextView totalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLabel == null) {
        break missingId;
      }

      id = 2131363119;
      PzuEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = 2131363120;
      LinearLayout servicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (servicesContainer == null) {
        break missingId;
      }

      id = 2131363121;
      TextView referralTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (referralTimeTextView == null) {
        break missingId;
      }

      id = 2131363166;
      MaterialRadioButton someoneElseRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (someoneElseRadioButton == null) {
        break missingId;
      }

      id = 2131363209;
      // Checked like the others even though a Space shows nothing, so the layout must keep it.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = 2131363210;
      StatementsView statementsView = ViewBindings.findChildViewById(rootView, id);
      if (statementsView == null) {
        break missingId;
      }

      id = 2131363242;
      TextView statementsVisitTextView = ViewBindings.findChildViewById(rootView, id);
      if (statementsVisitTextView == null) {
        break missingId;
      }

      id = 2131363243;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131363433;
      TextView thirdPartyTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyTextView == null) {
        break missingId;
      }

      id = 2131363434;
      ImageView visitImageView = ViewBindings.findChildViewById(rootView, id);
      if (visitImageView == null) {
        break missingId;
      }

      id = 2131363435;
      TextView visitTextView = ViewBindings.findChildViewById(rootView, id);
      if (visitTextView == null) {
        break missingId;
      }

      // The root is cast at the end, after every lookup.
      id = R.id.checkboxContainer;
      // The lookups from here on use R.id constants instead of numeric ids. Both are plain int
      // values, so the null check and the error message work the same way.
      LinearLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.phoneField;

      PzuEditText phoneField = ViewBindings.findChildViewById(rootView, id);

      if (phoneField == null) {

        break missingId;

      }


      id = R.id.removeDiscountButton;


      PzuButtonPrimary removeDiscountButton = ViewBindings.findChildViewById(rootView, id);


      if (removeDiscountButton == null) {


        break missingId;


      }



      // The last lookup; reaching the return below means every required child was found.
      id = R.id.totalServicesSeparatorHeader;
      TextView totalServicesSeparatorHeader = ViewBindings.findChildViewById(rootView, id);
      if (totalServicesSeparatorHeader == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here. A layout whose root is some other class
      // therefore passes every lookup and then throws ClassCastException, not the missing-view
      // error. Arguments must follow the constructor's parameter order.
      return new FragmentVisitConfirmationBinding((ScrollView) rootView, emailFieldTip,
          doctorTextView, facilityAddressTextView, addressDescription, confirmButton,
          horizontalLine, discountSummaryHeader, emailLabel, dateTextView, discountApplyButton,
          discountCodeField, dateLabel, facilityName, invoiceSummaryAmount, invoiceTotalPriceAfterDiscount,
          discountAmountLabel, languageLabel, emailOption, packageName,
          languageSpinnerView, toPayHeader, totalAfterDiscountLabel, doctorLabel, phoneNumberOption,
          totalPriceLabel, emailField, servicesContainer, referralTimeTextView,
          someoneElseRadioButton, space, statementsView, statementsVisitTextView, textView,
          thirdPartyTextView, visitImageView, visitTextView, checkboxContainer, phoneField, removeDiscountButton, totalServicesSeparatorHeader);
    }
    // getResourceName gives the full package:type/entry name, so a missing phoneField yields a
    // message ending in id/phoneField. The block label and this local variable share the name
    // missingId without conflict, because Java keeps labels apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; no binding object is created on this path, and the unchecked
    // exception passes straight out of bind and either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
