/*
 * Abstract data binding type for the pairing PIN code layout, exposing its views as public final
 * fields. The constructor takes the views already located by the concrete subclass, while the
 * static inflate and bind overloads delegate to ViewDataBinding helpers keyed by the same layout
 * id and cast the result to this type. The overloads that omit a component pass the default
 * component from DataBindingUtil. None of these overloads accepts a parent container, so inflation
 * always yields a detached view.
 */
package pl.jalralin.moje.feature.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.res.layout.LayoutIds;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

/**
 * Data binding for the pairing PIN code layout.
 */
public abstract class FragmentPairingPinCodeBinding extends ViewDataBinding {
    /**
     * The PIN entry field. It sits inside pinInputLayout, the TextInputLayout that wraps it.
     */
    @NonNull
    public final EditText pinCode;

    @NonNull
    public final TextInputLayout pinInputLayout;

    @NonNull
    public final PzuButtonPrimary submitButton;

    @NonNull
    public final LinearLayout pinContainer;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView pinIcon;

    @NonNull
    public final TextView pinTitle;

    @NonNull
    public final TextView pinSubtitle;

    @NonNull
    public final TextView securePinButton;

    @NonNull
    public final TextView errorText;

    /**
     * The subclass passes views in exactly this parameter order. Changing the order here without
     * changing the subclass would assign views to the wrong fields or fail a cast.
     */
    protected FragmentPairingPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            @NonNull LinearLayout pinContainer,
                                            @NonNull ImageView pinIcon,
                                            @NonNull LinearLayout formLayout,
                                            @NonNull PzuButtonPrimary submitButton,
                                            @NonNull TextView pinTitle,
                                            @NonNull EditText pinCode,
                                            @NonNull TextInputLayout pinInputLayout,
                                            @NonNull ConstraintLayout rootLayout,
                                            @NonNull TextView securePinButton,
                                            @NonNull TextView errorText,
                                            @NonNull TextView pinSubtitle) {
        // The base class keeps the root view, the component and the count of observed fields. Then
        // each view field is set once.
        super(_bindingComponent, _root, _localFieldCount);
        this.pinContainer = pinContainer;
        this.pinIcon = pinIcon;
        this.formLayout = formLayout;
        this.submitButton = submitButton;
        this.pinTitle = pinTitle;
        this.pinCode = pinCode;
        this.pinInputLayout = pinInputLayout;
        this.rootLayout = rootLayout;
        this.securePinButton = securePinButton;
        this.errorText = errorText;
        this.pinSubtitle = pinSubtitle;
    }

    @NonNull
    public static FragmentPairingPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default component, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPairingPinCodeBinding inflate(@NonNull LayoutInflater inflater,
                                   @Nullable Object _bindingComponent) {
        // A null parent with no attaching, so the caller adds the returned root to its own
        // container.
        return (FragmentPairingPinCodeBinding) ViewDataBinding.inflateInternal(inflater,
                LayoutIds.fragmentPairingPinCode, null, false, _bindingComponent);
    }

    @NonNull
    public static FragmentPairingPinCodeBinding bind(@NonNull View view) {
        // Wraps an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPairingPinCodeBinding bind(@NonNull View view,
                                    @Nullable Object _bindingComponent) {
        // The layout id selects the concrete binding for the view. Passing a view from a different
        // layout would not yield this type.
        return (FragmentPairingPinCodeBinding) ViewDataBinding.bind(_bindingComponent, view,
                LayoutIds.fragmentPairingPinCode);
    }
}
