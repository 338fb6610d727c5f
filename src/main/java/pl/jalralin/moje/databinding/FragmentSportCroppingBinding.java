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

/**
 * Holds the views of fragment_sport_cropping. The root is a LinearLayout, so getRoot returns that
 * type.
 */
public final class FragmentSportCroppingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PzuButtonPrimary button;

  @NonNull
  public final CropImageView cropImage;

  @NonNull
  public final TextView textView;

  private FragmentSportCroppingBinding(@NonNull LinearLayout rootView,
      @NonNull PzuButtonPrimary button, @NonNull CropImageView cropImage,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.cropImage = cropImage;
    this.textView = textView;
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
    // Inflates detached with the parent used for layout params. Attaching happens below only on
    // request.
    View root = inflater.inflate(R.layout.fragment_sport_cropping, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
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
      // Lookups go textView, button, cropImage. The first one found missing decides the reported
      // id.
      id = 2131362243;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131362358;
      PzuButtonPrimary button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362359;
      CropImageView cropImage = ViewBindings.findChildViewById(rootView, id);
      if (cropImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Arguments follow the constructor's order, not the lookup
      // order.
      return new FragmentSportCroppingBinding((LinearLayout) rootView, button, cropImage, textView);
    }
    // Reports the missing view by resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
