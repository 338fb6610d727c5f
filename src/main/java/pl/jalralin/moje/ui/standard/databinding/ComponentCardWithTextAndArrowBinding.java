/*
 * Binds a text-with-arrow card whose layout is inflated straight into a caller-supplied parent, so
 * the parent itself becomes the binding's root. bind finds the text and arrow views under that
 * root and throws with the resource name of the first one it cannot find.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.ViewIds;
import resources.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentCardWithTextAndArrowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView text;

  private ComponentCardWithTextAndArrowBinding(@NonNull View rootView, @NonNull TextView text,
      @NonNull ImageView arrow) {
    this.rootView = rootView;
    this.text = text;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCardWithTextAndArrowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate form adds the layout's views to parent, which is why bind gets parent rather
    // than the inflater's return value.
    inflater.inflate(LayoutIds.component_card_with_text_and_arrow, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentCardWithTextAndArrowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the missing view; with
      // text present and arrow absent, the message names ViewIds.arrow.
      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      return new ComponentCardWithTextAndArrowBinding(rootView, text, arrow);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
