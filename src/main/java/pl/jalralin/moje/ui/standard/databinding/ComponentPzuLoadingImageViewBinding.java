/*
 * Binds an image and a Lottie animation that inflate adds into a caller's container; bind then
 * finds both by id within that container and keeps them as final fields.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for an image and a Lottie animation view. Its root is the parent given to inflate,
 * or whatever view bind receives.
 */
public final class ComponentPzuLoadingImageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  private ComponentPzuLoadingImageViewBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull LottieAnimationView lottieAnimationView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.lottieAnimationView = lottieAnimationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuLoadingImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The layout is attached to parent at once; the returned value is ignored, because the binding
    // is made from parent itself.
    inflater.inflate(LayoutIds.componentPzuLoadingImageView, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentPzuLoadingImageViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The image is checked first and then the animation, and id names whichever lookup failed
    // first. If only ViewIds.animation is absent, the message names that id.
    missingId: {
      id = ViewIds.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.animation;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // The root stored here is whatever view was searched, which after inflate is the parent
      // container.
      return new ComponentPzuLoadingImageViewBinding(rootView, imageView, lottieAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
