/*
 * Abstract data binding type for the pairing user login layout, covering the login and password
 * fields with their input wrappers, labels, links, layouts, a constraint Group and the primary
 * button. The concrete subclass locates all 18 views, including the root, and passes them to the
 * constructor in a fixed order, and each one becomes a public final field. The static inflate and
 * bind overloads call ViewDataBinding helpers with this layout id and cast the result back to this
 * type. The overloads that omit a component use the default DataBindingUtil component. No overload
 * accepts a parent, so inflated views are always detached.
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
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.res.layout.LayoutIds;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

/**
 * Data binding for the pairing user login layout.
 */
public abstract class FragmentPairingUserLoginBinding extends ViewDataBinding {
    /**
     * The login entry field. usernameInputLayout is its TextInputLayout wrapper.
     */
    @NonNull
    public final EditText login;

    /**
     * The password entry field, wrapped by passwordInputLayout. passwordErrorText is a separate
     * TextView.
     */
    @NonNull
    public final EditText password;

    @NonNull
    public final TextInputLayout usernameInputLayout;

    @NonNull
    public final TextInputLayout passwordInputLayout;

    @NonNull
    public final PzuButtonPrimary loginButton;

    /**
     * A ConstraintLayout Group. Setting its visibility applies to every view it references in the
     * layout.
     */
    @NonNull
    public final Group groupView;

    @NonNull
    public final LinearLayout loginFormLayout;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView usernameLabel;

    @NonNull
    public final TextView passwordLabel;

    @NonNull
    public final TextView passwordErrorText;

    @NonNull
    public final TextView dontRememberPasswordLink;

    @NonNull
    public final TextView registerLink;

    /**
     * The subclass supplies views in exactly this parameter order. With 18 positional parameters,
     * a reorder here that is not mirrored in the subclass assigns views to the wrong fields or
     * fails a cast.
     */
    protected FragmentPairingUserLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              @NonNull Group groupView,
                                              @NonNull LinearLayout loginFormLayout,
                                              @NonNull TextView usernameLabel,
                                              @NonNull TextView passwordLabel,
                                              @NonNull EditText login,
                                              @NonNull TextInputLayout usernameInputLayout,
                                              @NonNull ImageView logoImage,
                                              @NonNull LinearLayout buttonsLayout,
                                              @NonNull PzuButtonPrimary loginButton,
                                              @NonNull TextView dontRememberPasswordLink,
                                              @NonNull TextView registerLink,
                                              @NonNull EditText password,
                                              @NonNull TextInputLayout passwordInputLayout,
                                              @NonNull TextView passwordErrorText,
                                              @NonNull LinearLayout footerLayout,
                                              @NonNull ConstraintLayout rootLayout,
                                              @NonNull TextView titleText,
                                              @NonNull TextView subtitleText) {
        // The base class stores the root, component and observed-field count, and then each view
        // field is assigned once.
        super(_bindingComponent, _root, _localFieldCount);
        this.groupView = groupView;
        this.loginFormLayout = loginFormLayout;
        this.usernameLabel = usernameLabel;
        this.passwordLabel = passwordLabel;
        this.login = login;
        this.usernameInputLayout = usernameInputLayout;
        this.logoImage = logoImage;
        this.buttonsLayout = buttonsLayout;
        this.loginButton = loginButton;
        this.dontRememberPasswordLink = dontRememberPasswordLink;
        this.registerLink = registerLink;
        this.password = password;
        this.passwordInputLayout = passwordInputLayout;
        this.passwordErrorText = passwordErrorText;
        this.footerLayout = footerLayout;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static FragmentPairingUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Takes the default component, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPairingUserLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object _bindingComponent) {
        // With a null parent and attachment off, the root comes back detached for the caller to
        // place.
        return (FragmentPairingUserLoginBinding) ViewDataBinding.inflateInternal(inflater,
                LayoutIds.fragmentPairingUserLogin, null, false, _bindingComponent);
    }

    @NonNull
    public static FragmentPairingUserLoginBinding bind(@NonNull View view) {
        // Binds an existing view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPairingUserLoginBinding bind(@NonNull View view,
                                                       @Nullable Object _bindingComponent) {
        // The layout id chooses the concrete binding class. The view must be the root of this
        // layout.
        return (FragmentPairingUserLoginBinding) ViewDataBinding.bind(_bindingComponent, view,
                LayoutIds.fragmentPairingUserLogin);
    }
}
