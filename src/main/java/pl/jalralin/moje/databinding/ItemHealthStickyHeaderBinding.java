/*
 * Binds item_health_sticky_header, whose root is a LinearLayout, to five TextView fields: inflate
 * builds the tree and hands it to bind, which finds each child by id, and the private constructor
 * keeps the references. A missing child stops bind with a NullPointerException naming the id, so a
 * returned binding has all five fields set.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;

public final class ItemHealthStickyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView headerSubtitleTextView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final TextView historyTextView;

  private ItemHealthStickyHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView headerSubtitleTextView, @NonNull TextView headerTextView, @NonNull TextView historyTextView) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.headerSubtitleTextView = headerSubtitleTextView;
    this.headerTextView = headerTextView;
    this.historyTextView = historyTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthStickyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthStickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the root itself, while parent still lets the
    // inflater build layout params for that container.
    View root = inflater.inflate(R.layout.item_health_sticky_header, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthStickyHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookup order decides which id is reported: with headerSubtitleTextView and historyTextView
    // both absent, the break happens at headerSubtitleTextView, so only its name appears in the
    // message.
    missingId: {
      id = 2131362570;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131362571;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131362584;
      TextView headerSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.historyTextView;

      TextView historyTextView = ViewBindings.findChildViewById(rootView, id);

      if (historyTextView == null) {

        break missingId;

      }


      // The cast requires a LinearLayout root; any other root type throws ClassCastException after
      // the children were found.
      return new ItemHealthStickyHeaderBinding((LinearLayout) rootView, textView1, textView2,
          headerSubtitleTextView, headerTextView, historyTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
