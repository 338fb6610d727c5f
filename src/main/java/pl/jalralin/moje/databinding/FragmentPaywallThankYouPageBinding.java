/*
 * Maps the fragment_paywall_thank_you_page layout, whose root is a ScrollView, to one final typed
 * field per child view so callers need no findViewById calls or casts. The inflate overloads build
 * the view tree without attaching it, optionally add it to a parent, and then hand it to bind.
 * bind looks up every required child by id in a fixed order and calls the private constructor only
 * once all 22 were found. If any lookup fails, it throws a NullPointerException that names the
 * first missing id. Apart from these references, set once at construction, the class keeps no
 * state.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.feature.payments.thyp.ThankYouPageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

/**
 * View binding for the {@code fragment_paywall_thank_you_page} layout.
 */
public final class FragmentPaywallThankYouPageBinding implements ViewBinding {

    /**
     * The root element corresponding to this binding.
     */
    @NonNull
    private final ScrollView root;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final LinearLayout packageDetailsView;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final TextView recurrentPaymentView;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final LinearLayout packageExpirationSection;

    /**
     * {@link MaterialCardView} widget bound to this binding.
     */
    @NonNull
    public final MaterialCardView packageNameSection;

    /**
     * {@link ImageView} widget bound to this binding.
     */
    @NonNull
    public final LinearLayout packagePriceSection;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final TextView planTitle;

    /**
     * {@link ConstraintLayout} widget bound to this binding.
     */
    @NonNull
    public final ConstraintLayout planLayout;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final TextView planPrice;

    /**
     * {@link ImageView} widget bound to this binding.
     */
    @NonNull
    public final ImageView benefitIcon;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final TextView benefitText;

    /**
     * {@link ConstraintLayout} widget bound to this binding.
     */
    @NonNull
    public final ConstraintLayout benefitLayout;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final TextView benefitTitle;

    /**
     * {@link ImageView} widget bound to this binding.
     */
    @NonNull
    public final ImageView footerIcon;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final TextView footerText;

    /**
     * {@link ConstraintLayout} widget bound to this binding.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final TextView footerTitle;

    /**
     * {@link ImageView} widget bound to this binding.
     */
    @NonNull
    public final ImageView stepIcon;

    /**
     * {@link TextView} widget bound to this binding.
     */
    @NonNull
    public final TextView stepText;

    /**
     * {@link MaterialCardView} widget bound to this binding.
     */
    @NonNull
    public final MaterialCardView stepCard;

    /**
     * {@link ThankYouPageView} widget bound to this binding.
     */
    @NonNull
    public final ThankYouPageView thankYouView;

    /**
     * Set only after the twenty chained lookups succeeded and this id was found too, so it is
     * never null on a built binding.
     */
    @NonNull
    public final PzuButtonPrimary packageAddToCalendarButton;

    /**
     * The last view bind resolves; a missing view here fails after all other lookups have already
     * succeeded.
     */
    @NonNull
    public final PzuButtonPrimary packageDashboardButton;

    /**
     * Parameters are positional, and several share a type: three LinearLayouts, three
     * MaterialCardView or ConstraintLayout groups, and the two buttons. Swapping arguments of one
     * type still compiles but wires fields to the wrong views, so the call in bind must keep this
     * order.
     */
    private FragmentPaywallThankYouPageBinding(@NonNull final ScrollView root, @NonNull final LinearLayout packageDetailsView, @NonNull final TextView recurrentPaymentView, @NonNull final LinearLayout packageExpirationSection, @NonNull final MaterialCardView packageNameSection, @NonNull final LinearLayout packagePriceSection, @NonNull final TextView planTitle, @NonNull final ConstraintLayout planLayout, @NonNull final TextView planPrice, @NonNull final ImageView benefitIcon, @NonNull final TextView benefitText, @NonNull final ConstraintLayout benefitLayout, @NonNull final TextView benefitTitle, @NonNull final ImageView footerIcon, @NonNull final TextView footerText, @NonNull final ConstraintLayout footerLayout, @NonNull final TextView footerTitle, @NonNull final ImageView stepIcon, @NonNull final TextView stepText, @NonNull final MaterialCardView stepCard, @NonNull final ThankYouPageView thankYouView, @NonNull PzuButtonPrimary packageAddToCalendarButton, @NonNull PzuButtonPrimary packageDashboardButton) {
        // The same object bind received, cast to ScrollView; getRoot returns it unchanged.
        this.root = root;
        // Holds the LinearLayout found under the packageDetailsView id; the field's declared type,
        // not its doc comment, is what bind casts to.
        this.packageDetailsView = packageDetailsView;
        this.recurrentPaymentView = recurrentPaymentView;
        this.packageExpirationSection = packageExpirationSection;
        // The one MaterialCardView among the package fields; stepCard is the other card in the
        // layout.
        this.packageNameSection = packageNameSection;
        // Also a LinearLayout, like packageDetailsView and packageExpirationSection.
        this.packagePriceSection = packagePriceSection;
        this.planTitle = planTitle;
        this.planLayout = planLayout;
        this.planPrice = planPrice;
        this.benefitIcon = benefitIcon;
        this.benefitText = benefitText;
        this.benefitLayout = benefitLayout;
        this.benefitTitle = benefitTitle;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
        this.stepIcon = stepIcon;
        this.stepText = stepText;
        this.stepCard = stepCard;
        // The last view in the nested chain; after it only the two buttons are checked.
        this.thankYouView = thankYouView;
        // The button fields come last here and in the parameter list, matching the order bind
        // passes them.
        this.packageAddToCalendarButton = packageAddToCalendarButton;
        this.packageDashboardButton = packageDashboardButton;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ScrollView, so callers can use scroll
     * methods without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
      return root;
    }

    /**
     * Inflates the layout and binds its views.
     *
     * @param layoutInflater The LayoutInflater to inflate the views.
     * @param viewRoot    An optional view to be the parent of the generated hierarchy.
     * @param attachToRoot Whether this inflated hierarchy should be attached to the root parent.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static FragmentPaywallThankYouPageBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewRoot, boolean attachToRoot) {
        // Inflates with attachToRoot false even when a parent is given, so the inflater returns
        // the layout's own root rather than the parent; bind depends on that to cast it to
        // ScrollView. The parent, if any, still supplies layout params for the root.
        final View view = layoutInflater.inflate(R.layout.fragment_paywall_thank_you_page, viewRoot, false);
        // Attaching is done by hand after inflation. When attachToRoot is true, viewRoot must be
        // non-null, otherwise addView is called on null and throws NullPointerException.
        if (attachToRoot) {
            viewRoot.addView(view);
        }
        // Binding runs after the view was added to the parent, so if a required view is missing,
        // the exception is thrown while the view is already attached.
        return FragmentPaywallThankYouPageBinding.bind(view);
    }

    /**
     * Binds the views of the given layout root.
     *
     * @param view Root of the layout hierarchy.
     * @return The binding for the given layout.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static FragmentPaywallThankYouPageBinding bind(@NonNull final View view) {
        // Receives the resource id of the first missing view on whichever else branch runs; it is
        // read only by the final throw, and the success path never assigns it.
        int id;
        // Lookups run in a fixed order: packageDetailsView, recurrentPaymentView, packageExpirationSection, then the plan,
        // benefit, footer and step groups, and thankYouView last. Only the first missing view is
        // reported; if both packagePriceSection and stepText are absent, the message names packagePriceSection.
        int titleView_ = R.id.packageDetailsView;
        // The cast is checked at runtime: a view of another class under this id throws
        // ClassCastException instead of the missing-view message.
        final LinearLayout packageDetailsView = (LinearLayout) ViewBindings.findChildViewById(view, R.id.packageDetailsView);
        // Each later lookup is nested inside the previous success, so a failure skips every
        // remaining lookup.
        if(packageDetailsView != null) {
            // The local names such as subtitleView_ do not match the ids they hold; only the
            // stored id value matters for the message.
            int subtitleView_ = R.id.recurrentPaymentView;
            final TextView recurrentPaymentView = (TextView) ViewBindings.findChildViewById(view, R.id.recurrentPaymentView);
            if(recurrentPaymentView != null) {
                int descriptionView_ = R.id.packageExpirationSection;
                final LinearLayout packageExpirationSection = (LinearLayout) ViewBindings.findChildViewById(view, R.id.packageExpirationSection);
                if(packageExpirationSection != null) {
                    int planCard_ = R.id.packageNameSection;
                    // Cast to MaterialCardView, unlike the LinearLayout sections before and after
                    // it.
                    final MaterialCardView packageNameSection = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.packageNameSection);
                    if(packageNameSection != null) {
                        int planIcon_ = R.id.packagePriceSection;
                        // If this lookup fails, id becomes R.id.packagePriceSection through the
                        // planIcon_ local, so the message names packagePriceSection.
                        final LinearLayout packagePriceSection = (LinearLayout) ViewBindings.findChildViewById(view, R.id.packagePriceSection);
                        if(packagePriceSection != null) {
                            int planTitle_ = R.id.planTitle;
                            final TextView planTitle = (TextView) ViewBindings.findChildViewById(view, R.id.planTitle);
                            if(planTitle != null) {
                                int planLayout_ = R.id.planLayout;
                                // planLayout is checked after packagePriceSection and planTitle. The order
                                // only decides which missing view is named, not which views are
                                // required; all 20 are required.
                                final ConstraintLayout planLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.planLayout);
                                if(planLayout != null) {
                                    int planPrice_ = R.id.planPrice;
                                    // Example: if planPrice is absent but the seven views before
                                    // it exist, id becomes R.id.planPrice and the exception
                                    // message ends with the entry name planPrice.
                                    final TextView planPrice = (TextView) ViewBindings.findChildViewById(view, R.id.planPrice);
                                    if(planPrice != null) {
                                        int benefitIcon_ = R.id.benefitIcon;
                                        // The benefit group starts here; its four lookups run
                                        // icon, text, layout, title, which need not match the
                                        // layout's visual order.
                                        final ImageView benefitIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.benefitIcon);
                                        if(benefitIcon != null) {
                                            int benefitText_ = R.id.benefitText;
                                            final TextView benefitText = (TextView) ViewBindings.findChildViewById(view, R.id.benefitText);
                                            if(benefitText != null) {
                                                int benefitLayout_ = R.id.benefitLayout;
                                                final ConstraintLayout benefitLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.benefitLayout);
                                                if(benefitLayout != null) {
                                                    int benefitTitle_ = R.id.benefitTitle;
                                                    final TextView benefitTitle = (TextView) ViewBindings.findChildViewById(view, R.id.benefitTitle);
                                                    if(benefitTitle != null) {
                                                        int footerIcon_ = R.id.footerIcon;
                                                        // The footer group repeats the benefit pattern with
                                                        // the same four view types in the same order.
                                                        final ImageView footerIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.footerIcon);
                                                        if(footerIcon != null) {
                                                            int footerText_ = R.id.footerText;
                                                            final TextView footerText = (TextView) ViewBindings.findChildViewById(view, R.id.footerText);
                                                            if(footerText != null) {
                                                                int footerLayout_ = R.id.footerLayout;
                                                                final ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.footerLayout);
                                                                if(footerLayout != null) {
                                                                    int footerTitle_ = R.id.footerTitle;
                                                                    final TextView footerTitle = (TextView) ViewBindings.findChildViewById(view, R.id.footerTitle);
                                                                    if(footerTitle != null) {
                                                                        int stepIcon_ = R.id.stepIcon;
                                                                        // The step group mixes types: an ImageView, a
                                                                        // TextView and then a MaterialCardView card.
                                                                        final ImageView stepIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.stepIcon);
                                                                        if(stepIcon != null) {
                                                                            int stepText_ = R.id.stepText;
                                                                            final TextView stepText = (TextView) ViewBindings.findChildViewById(view, R.id.stepText);
                                                                            if(stepText != null) {
                                                                                int stepCard_ = R.id.stepCard;
                                                                                final MaterialCardView stepCard = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.stepCard);
                                                                                if(stepCard != null) {
                                                                                    int thankYouView_ = R.id.thankYouView;
                                                                                    // Found only after the nineteen earlier views; it is
                                                                                    // the final link of the nested chain.
                                                                                    final ThankYouPageView thankYouView = (ThankYouPageView) ViewBindings.findChildViewById(view, R.id.thankYouView);
                                                                                    if(thankYouView != null) {
                                                                                        // The buttons sit outside the id-and-else scheme and
                                                                                        // throw directly. The generic findChildViewById
                                                                                        // infers the button type, so the runtime cast is
                                                                                        // still there, only implicit. If both buttons are
                                                                                        // missing, the message names
                                                                                        // packageAddToCalendarButton.
                                                                                        PzuButtonPrimary packageAddToCalendarButton = ViewBindings.findChildViewById(view, R.id.packageAddToCalendarButton);
                                                                                        if (packageAddToCalendarButton == null) {
                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.packageAddToCalendarButton)));
                                                                                        }
                                                                                        PzuButtonPrimary packageDashboardButton = ViewBindings.findChildViewById(view, R.id.packageDashboardButton);
                                                                                        // Thrown only when the calendar button was found but
                                                                                        // this one was not.
                                                                                        if (packageDashboardButton == null) {
                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.packageDashboardButton)));
                                                                                        }
                                                                                        // The root cast happens last; a layout whose root is
                                                                                        // not a ScrollView fails here with
                                                                                        // ClassCastException, even though every child was
                                                                                        // found.
                                                                                        return new FragmentPaywallThankYouPageBinding((ScrollView)view, packageDetailsView, recurrentPaymentView, packageExpirationSection, packageNameSection, packagePriceSection, planTitle, planLayout, planPrice, benefitIcon, benefitText, benefitLayout, benefitTitle, footerIcon, footerText, footerLayout, footerTitle, stepIcon, stepText, stepCard, thankYouView, packageAddToCalendarButton, packageDashboardButton);
                                                                                    }
                                                                                    else {
                                                                                        // Reached when all nineteen earlier views exist but
                                                                                        // thankYouView does not.
                                                                                        id = thankYouView_;
                                                                                    }
                                                                                }
                                                                                else {
                                                                                    // Reached when stepIcon and stepText exist but
                                                                                    // stepCard is missing.
                                                                                    id = stepCard_;
                                                                                }
                                                                            }
                                                                            else {
                                                                                id = stepText_;
                                                                            }
                                                                        }
                                                                        else {
                                                                            id = stepIcon_;
                                                                        }
                                                                    }
                                                                    else {
                                                                        id = footerTitle_;
                                                                    }
                                                                }
                                                                else {
                                                                    id = footerLayout_;
                                                                }
                                                            }
                                                            else {
                                                                id = footerText_;
                                                            }
                                                        }
                                                        else {
                                                            id = footerIcon_;
                                                        }
                                                    }
                                                    else {
                                                        id = benefitTitle_;
                                                    }
                                                }
                                                else {
                                                    id = benefitLayout_;
                                                }
                                            }
                                            else {
                                                id = benefitText_;
                                            }
                                        }
                                        else {
                                            id = benefitIcon_;
                                        }
                                    }
                                    else {
                                        id = planPrice_;
                                    }
                                }
                                else {
                                    // planLayout missing while packagePriceSection and planTitle
                                    // exist.
                                    id = planLayout_;
                                }
                            }
                            else {
                                id = planTitle_;
                            }
                        }
                        else {
                            // The stored value is R.id.packagePriceSection, whatever the local's
                            // name.
                            id = planIcon_;
                        }
                    }
                    else {
                        id = planCard_;
                    }
                }
                else {
                    id = descriptionView_;
                }
            }
            else {
                id = subtitleView_;
            }
        }
        else {
            // The first lookup failed, so no other id was tried and later missing views go
            // unreported.
            id = titleView_;
        }
        // getResourceName turns the id into the package:type/entry form, so the message shows a
        // readable name such as the one ending in id/planTitle rather than a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates the layout without a parent and binds its views.
     *
     * @param layoutInflater The LayoutInflater to inflate the views.
     * @return The binding for the inflated layout.
     */
    @NonNull
    public static FragmentPaywallThankYouPageBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // With a null parent, the root gets no layout params from a parent, so any layout_
        // attributes on the XML root are not applied until the caller adds the view to a
        // container.
        return inflate(layoutInflater, null, false);
    }
}
