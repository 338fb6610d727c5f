/*
 * Gives typed access to one person entry for code generation: a MaterialCardView and a
 * MaterialCheckBox under a FrameLayout root. inflate builds the view tree and routes it through
 * bind. bind resolves both children by id in order and fails with a NullPointerException naming
 * the first one it cannot find.
 */
package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import pl.jalralin.moje.R;

/**
 * Binding for item_sport_code_person: a person to generate an entry code for.
 */
public final class ItemSportCodePersonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView personCardView;

  @NonNull
  public final MaterialCheckBox checkBox;

  private ItemSportCodePersonBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView personCardView, @NonNull MaterialCheckBox checkBox) {
    this.rootView = rootView;
    this.personCardView = personCardView;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportCodePersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportCodePersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added with addView afterwards; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_sport_code_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportCodePersonBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception.
    int id;
    // personCardView is looked up first, so if both views are missing the message names
    // personCardView.
    missingId: {
      id = R.id.personCardView;
      MaterialCardView personCardView = ViewBindings.findChildViewById(rootView, id);
      if (personCardView == null) {
        break missingId;
      }

      // A view with this id that is not a MaterialCheckBox gives a ClassCastException on
      // assignment, not the missing-view exception.
      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a FrameLayout for this cast.
      return new ItemSportCodePersonBinding((FrameLayout) rootView, personCardView, checkBox);
    }
    // id holds the lookup that failed; for example, if the card was found and the check box was
    // not, the message names R.id.checkBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
