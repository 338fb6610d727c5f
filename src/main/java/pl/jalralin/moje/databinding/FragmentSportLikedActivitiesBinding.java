/*
 * Binds fragment_sport_liked_activities, a FrameLayout root, to a RecyclerView, a LinearLayout
 * named noJalbeVan, a primary button, a TextView and an ImageView. inflate builds the tree and
 * passes the root to bind. bind resolves the five children by id in sequence and only then calls
 * the private constructor, so every field of a returned binding is non-null. If any lookup fails,
 * the stored id is turned into a resource name and thrown in a NullPointerException.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSportLikedActivitiesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PzuButtonPrimary button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout noJalbeVan;

  @NonNull
  public final RecyclerView jalbeVanRecyclerView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so bind alone decides which views are passed in. Each field is final and set once
   * here.
   */
  private FragmentSportLikedActivitiesBinding(@NonNull FrameLayout rootView,
      @NonNull PzuButtonPrimary button, @NonNull ImageView imageView,
      @NonNull LinearLayout noJalbeVan, @NonNull RecyclerView jalbeVanRecyclerView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.noJalbeVan = noJalbeVan;
    this.jalbeVanRecyclerView = jalbeVanRecyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportLikedActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportLikedActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies noJalbeVan params. Attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_sport_liked_activities, parent, false);
    // addView runs only when asked. With attachToParent true, the parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportLikedActivitiesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go jalbeVanRecyclerView, noJalbeVan, button, textView, imageView. If several are missing, only the
      // earliest in this order is reported.
      id = 2131362689;
      RecyclerView jalbeVanRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (jalbeVanRecyclerView == null) {
        break missingId;
      }

      // id is reassigned before this lookup. If jalbeVanRecyclerView was found but noJalbeVan is
      // not, the break leaves this id in place for the message.
      id = 2131362868;
      LinearLayout noJalbeVan = ViewBindings.findChildViewById(rootView, id);
      if (noJalbeVan == null) {
        break missingId;
      }

      id = 2131362869;
      PzuButtonPrimary button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362870;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131362871;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The constructor order is button, imageView, noJalbeVan, jalbeVanRecyclerView, textView, unlike the lookup
      // order. The root must be a FrameLayout.
      return new FragmentSportLikedActivitiesBinding((FrameLayout) rootView, button, imageView,
          noJalbeVan, jalbeVanRecyclerView, textView);
    }
    // Reached only by a break, never by falling through, because the labeled block ends in a
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
