/*
 * Abstract typed holder for the views of the pairing congratulation layout, built on the data
 * binding base class. Every static inflate and bind overload funnels into a ViewDataBinding helper
 * with the same layout id. That helper creates the concrete subclass and returns it, cast here to
 * this type. The overloads without a component argument pass the default component from
 * DataBindingUtil. The constructor receives each view already located and stores it in a public
 * final field, so callers read views directly from the binding.
 */
package pl.jalralin.moje.feature.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.layout.LayoutIds;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

/**
 * Data binding for the pairing congratulation layout.
 */
public abstract class FragmentPairingCongratulationBinding extends ViewDataBinding {

    /**
     * View fields are declared both before and after the constructor. Their position has no
     * effect, since the constructor assigns each exactly once.
     */
    @NonNull public final Barrier barrier;
    @NonNull public final ImageView decorImageBottom;
    @NonNull public final ImageView decorImageTop;
    @NonNull public final ImageView successIcon;
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final TextView subtitleText;

    /**
     * Parameters are positional: the subclass constructor passes views in exactly this order.
     * Reordering them without updating the subclass would store the wrong view in a field or throw
     * ClassCastException. _localFieldCount tells the base class how many observed fields to track.
     */
    protected FragmentPairingCongratulationBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   @NonNull TextView activateBiometric,
                                                   @NonNull Barrier barrier,
                                                   @NonNull ImageView successIcon,
                                                   @NonNull LinearLayout contentLayout,
                                                   @NonNull TextView messageText,
                                                   @NonNull PzuButtonPrimary goAppActionButton,
                                                   @NonNull ImageView decorImageTop,
                                                   @NonNull ImageView decorImageBottom,
                                                   @NonNull TextView subtitleText,
                                                   @NonNull ConstraintLayout rootLayout) {
        // The base class keeps the root and component. The assignments that follow only fill the
        // view fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.activateBiometric = activateBiometric;
        this.barrier = barrier;
        this.successIcon = successIcon;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.goAppActionButton = goAppActionButton;
        this.decorImageTop = decorImageTop;
        this.decorImageBottom = decorImageBottom;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
    }

    @NonNull public final TextView activateBiometric;
    @NonNull public final TextView messageText;
    @NonNull public final PzuButtonPrimary goAppActionButton;
    @NonNull public final ConstraintLayout rootLayout;

    @NonNull
    public static FragmentPairingCongratulationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever default component DataBindingUtil currently holds. A null value is passed
        // through unchanged.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPairingCongratulationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        // A null parent with attach set to false returns a detached hierarchy whose root is not in
        // any container.
        return (FragmentPairingCongratulationBinding) ViewDataBinding.inflateInternal(inflater,
                LayoutIds.fragmentPairingCongratulation, null, false, _bindingComponent);
    }

    @NonNull
    public static FragmentPairingCongratulationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToParent) {
        // Forwards to the four-argument form with the default component.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPairingCongratulationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToParent, @Nullable Object _bindingComponent) {
        // When attachToParent is true, the container receives the inflated root as a child. The
        // returned binding still refers to the layout's own root.
        return (FragmentPairingCongratulationBinding) ViewDataBinding.inflateInternal(inflater,
                LayoutIds.fragmentPairingCongratulation, container, attachToParent, _bindingComponent);
    }
    @NonNull
    public static FragmentPairingCongratulationBinding bind(@NonNull View view) {
        // For a hierarchy that already exists. Uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPairingCongratulationBinding bind(@NonNull View view,
                                                            @Nullable Object _bindingComponent) {
        // The layout id tells the binding machinery which concrete binding to build for the
        // existing view. The view must therefore come from this layout.
        return (FragmentPairingCongratulationBinding) ViewDataBinding.bind(_bindingComponent, view,
                LayoutIds.fragmentPairingCongratulation);
    }
}
