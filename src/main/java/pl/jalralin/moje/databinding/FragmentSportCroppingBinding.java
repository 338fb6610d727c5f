/*
 * Binds fragment_sport_cropping, whose root is a LinearLayout, to a primary button, a
 * CropImageView from the canhub cropper library and a TextView. inflate builds the tree and hands
 * its root to bind. bind resolves all three children by id before the private constructor runs, so
 * a binding never carries a null view. A missing view ends in a NullPointerException carrying the
 * resource name of the first one not found.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.canhub.cropper.CropImageView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSportCroppingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PzuButtonPrimary cancelButton;

  @NonNull
  public final CropImageView cropImage;

  @NonNull
  public final TextView crop;

  /**
   * Private, with bind as its only caller, so the three views always come from a successful
   * lookup.
   */
  private FragmentSportCroppingBinding(@NonNull LinearLayout rootView,
      @NonNull PzuButtonPrimary cancelButton, @NonNull CropImageView cropImage,
      @NonNull TextView crop) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cropImage = cropImage;
    this.crop = crop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportCroppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportCroppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_sport_cropping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportCroppingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go crop, cancelButton, cropImage. The first one found missing decides the reported
      // id.
      id = 2131362243;
      TextView crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
        break missingId;
      }

      id = 2131362358;
      PzuButtonPrimary cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131362359;
      CropImageView cropImage = ViewBindings.findChildViewById(rootView, id);
      if (cropImage == null) {
        break missingId;
      }

      // The constructor order cancelButton, cropImage, crop differs from the lookup order. The
      // root must be a LinearLayout, or the cast throws.
      return new FragmentSportCroppingBinding((LinearLayout) rootView, cancelButton, cropImage, crop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
