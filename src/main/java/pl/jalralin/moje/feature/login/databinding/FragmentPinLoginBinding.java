/*
 * Holds typed references to the ten views of the PIN login layout and provides the static
 * factories that create or look up that binding through the data binding library. Both inflate
 * overloads end in ViewDataBinding.inflateInternal and both bind overloads end in
 * ViewDataBinding.bind, each keyed by LayoutIds.fragmentPinLogin. The one-argument forms only add
 * DataBindingUtil.getDefaultComponent(). Fields are set once in the constructor, which a concrete
 * subclass calls with views it has already found.
 */
package pl.jalralin.moje.feature.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.res.layout.LayoutIds;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public abstract class FragmentPinLoginBinding extends ViewDataBinding {
    /**
     * Each view argument is stored in the field of the same name, and _localFieldCount is passed
     * to ViewDataBinding unchanged.
     */
    protected FragmentPinLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, TextView subtitleText, PzuButtonPrimary loginButton,
            ImageView logoImage, TextView messageText, EditText pinCode,
            TextInputLayout pinInputLayout, ConstraintLayout rootLayout, ImageView biometricLogin,
            TextView forgetPasswordButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.loginButton = loginButton;
        this.logoImage = logoImage;
        this.messageText = messageText;
        this.pinCode = pinCode;
        this.pinInputLayout = pinInputLayout;
        this.rootLayout = rootLayout;
        this.biometricLogin = biometricLogin;
        this.forgetPasswordButton = forgetPasswordButton;
    }

    public final TextView titleText;

    public final TextView subtitleText;

    public final PzuButtonPrimary loginButton;

    public final ImageView logoImage;

    public final TextView messageText;

    public final EditText pinCode;

    public final TextInputLayout pinInputLayout;

    public final ConstraintLayout rootLayout;

    public final ImageView biometricLogin;

    public final TextView forgetPasswordButton;

    public static FragmentPinLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPinLoginBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // Parent is null and attachToParent is false, so the returned root belongs to no view
        // group and the caller must add it.
        return ViewDataBinding.<FragmentPinLoginBinding>inflateInternal(inflater, LayoutIds.fragmentPinLogin, null, false, bindingComponent);
    }

    public static FragmentPinLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPinLoginBinding bind(View view, Object bindingComponent) {
        // Uses the same layout id as inflate, so a view inflated from that layout can be bound
        // again here. The cast assumes the lookup produced a binding of this type.
        return (FragmentPinLoginBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragmentPinLogin);
    }
}
