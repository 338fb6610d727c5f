/*
 * Abstract data binding type for the pairing SMS code layout. It holds the code field, its input
 * wrapper, the progress indicator, the resend control and the surrounding text and layouts as
 * public final fields. The concrete subclass finds these views and passes them to the constructor
 * in a fixed order. The static inflate and bind overloads resolve to ViewDataBinding helpers using
 * the layout id, passing the default DataBindingUtil component when none is given. Inflation here
 * never attaches to a parent, because no overload takes one.
 */
package pl.jalralin.moje.feature.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
 * Data binding for the pairing SMS code layout.
 */
public abstract class FragmentPairingSmsCodeBinding extends ViewDataBinding {
    /**
     * The SMS code entry field. smsInputLayout is the TextInputLayout wrapped around it.
     */
    @NonNull
    public final EditText smsCode;

    @NonNull
    public final LinearLayout smsContainer;

    @NonNull
    public final TextInputLayout smsInputLayout;

    @NonNull
    public final PzuButtonPrimary nextButton;

    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView smsIcon;

    @NonNull
    public final TextView noSMSText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView resendSmsButton;

    /**
     * The ProgressBar view from the layout. Nothing in this class changes its visibility or
     * progress.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Positional contract with the subclass: it passes views in this exact order. Mismatched
     * ordering would store views in the wrong fields or throw ClassCastException.
     */
    protected FragmentPairingSmsCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            @NonNull LinearLayout smsContainer,
                                            @NonNull ImageView smsIcon,
                                            @NonNull LinearLayout formLayout,
                                            @NonNull PzuButtonPrimary nextButton,
                                            @NonNull TextView noSMSText,
                                            @NonNull TextView subtitleText,
                                            @NonNull ProgressBar progressBar,
                                            @NonNull TextView resendSmsButton,
                                            @NonNull ConstraintLayout rootLayout,
                                            @NonNull EditText smsCode,
                                            @NonNull TextInputLayout smsInputLayout,
                                            @NonNull TextView hintText,
                                            @NonNull TextView errorText) {
        // Initializes the base with root, component and observed-field count before the view
        // fields are filled.
        super(_bindingComponent, _root, _localFieldCount);
        this.smsContainer = smsContainer;
        this.smsIcon = smsIcon;
        this.formLayout = formLayout;
        this.nextButton = nextButton;
        this.noSMSText = noSMSText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.resendSmsButton = resendSmsButton;
        this.rootLayout = rootLayout;
        this.smsCode = smsCode;
        this.smsInputLayout = smsInputLayout;
        this.hintText = hintText;
        this.errorText = errorText;
    }

    @NonNull
    public static FragmentPairingSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPairingSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object _bindingComponent) {
        // Inflated detached, with no parent, so the caller is responsible for adding the root.
        return (FragmentPairingSmsCodeBinding) ViewDataBinding.inflateInternal(inflater,
                LayoutIds.fragmentPairingSmsCode, null, false, _bindingComponent);
    }

    @NonNull
    public static FragmentPairingSmsCodeBinding bind(@NonNull View view) {
        // Binds an existing hierarchy with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPairingSmsCodeBinding bind(@NonNull View view,
                                                     @Nullable Object _bindingComponent) {
        // The layout id tells the binding machinery which concrete class to create. The view must
        // be the root of this layout.
        return (FragmentPairingSmsCodeBinding) ViewDataBinding.bind(_bindingComponent, view,
                LayoutIds.fragmentPairingSmsCode);
    }
}
