/*
 * Binds the expandable coverable variant row, a LinearLayout holding an expand area, a label, a
 * subtitle, a title and an options container. inflate creates the row and passes its root to bind,
 * which finds the five children in order and throws for the first one missing. The titleText id is
 * taken from the R class while the other four come from ViewResources, so ids from both sources
 * must be present in the inflated layout. All five references are final once bound.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.ViewResources;
import resources.VoyagerLayouts;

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

public final class ItemVoyagerVariantExpandableCoverableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final TextView subtitleText;

  /**
   * bind only checks that this container exists; it adds no child views to it.
   */
  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final TextView titleText;

  private ItemVoyagerVariantExpandableCoverableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout expandLayout, @NonNull TextView labelTextView,
      @NonNull TextView subtitleText, @NonNull LinearLayout optionsContainer, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.expandLayout = expandLayout;
    this.labelTextView = labelTextView;
    this.subtitleText = subtitleText;
    this.optionsContainer = optionsContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoyagerVariantExpandableCoverableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but never attached here; addView below does that when
    // asked.
    View root = inflater.inflate(VoyagerLayouts.itemVoyagerVariantExpandableCoverable, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoyagerVariantExpandableCoverableBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewResources.expandLayout;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = ViewResources.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = ViewResources.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewResources.optionsContainer;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      // This id comes from R rather than ViewResources. If the layout lacks it, the message names
      // it just like any other missing view.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup succeeds, so a wrongly typed root fails
      // here with ClassCastException.
      return new ItemVoyagerVariantExpandableCoverableBinding((LinearLayout) rootView, expandLayout,
          labelTextView, subtitleText, optionsContainer, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemVoyagerVariantExpandableCoverableBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, which yields a detached row.
    return inflate(inflater, null, false);
  }
}
