/*
 * Declares the data-binding type for message_card: two TextView fields and a Notification variable
 * whose setter is left to a subclass. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.message_card. The overloads that take no
 * component pass DataBindingUtil.getDefaultComponent().
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pl.jalralin.moje.R;
import pl.jalralin.moje.storage.database.main.entity.Notification;

public abstract class MessageCardBinding extends ViewDataBinding {
  public final TextView bodyView;

  public final TextView titleView;

  /**
   * Written by subclass setters; getNotification returns it as stored, or null until a
   * notification is set.
   */
  protected Notification mNotification;

  protected MessageCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bodyView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyView = bodyView;
    this.titleView = titleView;
  }

  public abstract void setNotification(@Nullable Notification notification);

  @Nullable
  public Notification getNotification() {
    return mNotification;
  }

  @NonNull
  public static MessageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast requires the binding created for message_card to be a MessageCardBinding.
    // attachToRoot set to true adds the inflated view to root.
    return (MessageCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.message_card, root, attachToRoot, component);
  }

  @NonNull
  public static MessageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root view gets no layout params from a container.
    return (MessageCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.message_card, null, false, component);
  }

  @NonNull
  public static MessageCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static ViewDataBinding.bind, with the component first. The cast assumes
    // the view came from message_card.
    return (MessageCardBinding) bind(component, view, R.layout.message_card);
  }
}
