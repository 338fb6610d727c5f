package pl.jalralin.moje.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.R;
import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_sport_code_person_choose. Here contentView is the root view itself,
 * not a separate child.
 */
public final class FragmentSportCodePersonChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PzuButtonPrimary generateCode;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView titleText;

  private FragmentSportCodePersonChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull PzuButtonPrimary generateCode, @NonNull RecyclerView list,
      @NonNull ConstraintLayout contentView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.generateCode = generateCode;
    this.list = list;
    this.contentView = contentView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportCodePersonChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportCodePersonChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_sport_code_person_choose, parent, false);
    // A null parent with attachToParent true throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportCodePersonChooseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // contentView is the root cast directly, so it and getRoot() are the same object. A root of
      // another type throws here before any lookup runs.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = 2131362394;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362541;
      PzuButtonPrimary generateCode = ViewBindings.findChildViewById(rootView, id);
      if (generateCode == null) {
        break missingId;
      }

      id = 2131363015;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Arguments follow the constructor's order (generateCode, list, contentView, titleText), not the
      // lookup order.
      return new FragmentSportCodePersonChooseBinding((ConstraintLayout) rootView, generateCode, list,
          contentView, titleText);
    }
    // id holds whichever lookup broke out, giving its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
