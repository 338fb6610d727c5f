/*
 * Holds typed references to six child views of the dialog_health_choose_package layout, whose root
 * is a ScrollView. Both inflate overloads build the tree and pass it to bind, which finds each
 * child by numeric id in a fixed order and throws, naming the first id not found, before any
 * instance exists. A caller therefore gets either all six references or an exception, never a
 * partly filled binding. The single-service and multiple-service package containers are both bound
 * side by side; this class does not choose between them.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pl.jalralin.moje.R;
import pl.jalralin.moje.health.views.visit.packages.multiple.MultipleServicesPackagesContainerView;
import pl.jalralin.moje.health.views.visit.packages.single.SingleServicePackagesContainerView;

public final class DialogHealthChoosePackageBinding implements ViewBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MultipleServicesPackagesContainerView multipleServicesPackagesContainerView;

  @NonNull
  public final SingleServicePackagesContainerView singleServicePackagesContainerView;

  /**
   * textViewFirst and textViewSecond have the same type, so only the ids they are found by in bind
   * decide which is which.
   */
  @NonNull
  public final TextView textViewFirst;

  @NonNull
  public final TextView textViewSecond;

  /**
   * The root is a ScrollView, so getRoot returns that type, and every bound child sits inside it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The parameter order differs from the field order; bind passes arguments in its lookup order,
   * which must match these parameters position by position, since either TextView parameter would
   * accept either view.
   */
  private DialogHealthChoosePackageBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout linearLayout,
      @NonNull MultipleServicesPackagesContainerView multipleServicesPackagesContainerView,
      @NonNull TextView textViewFirst, @NonNull TextView textViewSecond,
      @NonNull SingleServicePackagesContainerView singleServicePackagesContainerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.multipleServicesPackagesContainerView = multipleServicesPackagesContainerView;
    this.textViewFirst = textViewFirst;
    this.textViewSecond = textViewSecond;
    this.singleServicePackagesContainerView = singleServicePackagesContainerView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHealthChoosePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealthChoosePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind always works on the inflated root itself; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_health_choose_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealthChoosePackageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every null lookup breaks out of this block to the throw after it; only reaching the return
    // skips that throw.
    missingId: {
      id = 2131362317;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362320;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362747;
      // If the view with this id is of another class, the cast throws ClassCastException, a
      // different failure from the missing-view exception.
      MultipleServicesPackagesContainerView multipleServicesPackagesContainerView =
          (MultipleServicesPackagesContainerView) ViewBindings.findChildViewById(rootView, id);
      if (multipleServicesPackagesContainerView == null) {
        break missingId;
      }

      id = 2131362847;
      TextView textViewFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewFirst == null) {
        break missingId;
      }

      id = 2131363132;
      TextView textViewSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSecond == null) {
        break missingId;
      }

      id = 2131363156;
      SingleServicePackagesContainerView singleServicePackagesContainerView =
          (SingleServicePackagesContainerView) ViewBindings.findChildViewById(rootView, id);
      if (singleServicePackagesContainerView == null) {
        break missingId;
      }

      return new DialogHealthChoosePackageBinding((ScrollView) rootView, imageView, linearLayout,
          multipleServicesPackagesContainerView, textViewFirst, textViewSecond,
          singleServicePackagesContainerView);
    }
    // getResourceName turns the id left by the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
