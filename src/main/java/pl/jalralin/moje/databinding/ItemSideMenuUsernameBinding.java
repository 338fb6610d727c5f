/*
 * Abstract data-binding type for the side-menu greeting. inflate has ViewDataBinding inflate the
 * layout and build its concrete binding with the default component. A subclass implements
 * setUsername to store mUsername and schedule the text update.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.jalralin.moje.R;

/**
 * Data-binding base for item_side_menu_username: the side menu's greeting, bound to the userName
 * variable.
 */
public abstract class ItemSideMenuUsernameBinding extends ViewDataBinding {
  /**
   * Null until setUsername is called; it holds the value the next binding pass writes to the view.
   */
  @Nullable
  protected String mUsername;

  protected ItemSideMenuUsernameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setUsername(@Nullable String username);

  @NonNull
  public static ItemSideMenuUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The generic inflateInternal infers this binding type from the return, so no explicit cast is
    // written.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_side_menu_username, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
