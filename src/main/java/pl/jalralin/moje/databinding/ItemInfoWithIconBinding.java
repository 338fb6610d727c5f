/*
 * Binds item_info_with_icon to an ImageView, two TextViews and a PzuButtonPrimary under a
 * ConstraintLayout root. inflate creates the view tree and passes it to bind, which looks up the
 * four children in order and either builds the binding or throws a NullPointerException naming the
 * first missing id.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

public final class ItemInfoWithIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final PzuButtonPrimary showMoreButton;

  /**
   * Parameters put textView1 before imageView, unlike the field order, and bind passes its views
   * in this parameter order.
   */
  private ItemInfoWithIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView1, @NonNull ImageView imageView, @NonNull TextView textView2, @NonNull PzuButtonPrimary showMoreButton) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.imageView = imageView;
    this.textView2 = textView2;
    this.showMoreButton = showMoreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so that inflate returns the root itself, not parent.
    View root = inflater.inflate(R.layout.item_info_with_icon, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoWithIconBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run as textView1, imageView, textView2, showMoreButton; if imageView and
    // showMoreButton are both missing, the break at imageView means only its id is reported.
    missingId: {
      id = 2131362394;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131362637;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363206;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.showMoreButton;

      PzuButtonPrimary showMoreButton = ViewBindings.findChildViewById(rootView, id);

      if (showMoreButton == null) {

        break missingId;

      }


      // The cast requires a ConstraintLayout root, otherwise it throws ClassCastException.
      return new ItemInfoWithIconBinding((ConstraintLayout) rootView, textView1, imageView,
          textView2, showMoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
