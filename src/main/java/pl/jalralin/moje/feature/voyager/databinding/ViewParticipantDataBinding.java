/*
 * Binds a participant-data layout that is inflated straight into a given parent, so the parent
 * itself becomes the binding's root instead of a new view. inflate adds the layout's content to
 * the parent and then runs bind on the parent, which finds four edit fields among its descendants.
 * There is no standalone inflate and no attach flag, so a parent is always required. bind can also
 * be called on any container that already holds these four views.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.ViewResources;
import resources.VoyagerLayouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import pl.jalralin.moje.ui.standard.edittext.PzuEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewParticipantDataBinding implements ViewBinding {
  /**
   * This is typed as a plain View because it is whatever container was bound, which after inflate
   * is the parent that was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PzuEditText nameEditText;

  @NonNull
  public final PzuEditText surnameEditText;

  @NonNull
  public final PzuEditText birthDateEditText;

  @NonNull
  public final PzuEditText peselEditText;

  private ViewParticipantDataBinding(@NonNull View rootView, @NonNull PzuEditText nameEditText,
      @NonNull PzuEditText surnameEditText, @NonNull PzuEditText birthDateEditText,
      @NonNull PzuEditText peselEditText) {
    this.rootView = rootView;
    this.nameEditText = nameEditText;
    this.surnameEditText = surnameEditText;
    this.birthDateEditText = birthDateEditText;
    this.peselEditText = peselEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParticipantDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check fails fast with a NullPointerException naming the parameter, before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to the non-null parent, and its returned view
    // is not kept. bind then runs on the parent to locate the newly added children.
    inflater.inflate(VoyagerLayouts.viewParticipantData, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewParticipantDataBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order decides which id is named when several are missing: nameEditText is checked
      // first and peselEditText last.
      id = ViewResources.nameEditText;
      PzuEditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = ViewResources.surnameEditText;
      PzuEditText surnameEditText = ViewBindings.findChildViewById(rootView, id);
      if (surnameEditText == null) {
        break missingId;
      }

      id = ViewResources.birthDateEditText;
      PzuEditText birthDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthDateEditText == null) {
        break missingId;
      }

      id = ViewResources.peselEditText;
      PzuEditText peselEditText = ViewBindings.findChildViewById(rootView, id);
      if (peselEditText == null) {
        break missingId;
      }

      // rootView is stored without a cast, so bind accepts a root of any View type, and no
      // ClassCastException can arise here.
      return new ViewParticipantDataBinding(rootView, nameEditText, surnameEditText, birthDateEditText,
          peselEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
