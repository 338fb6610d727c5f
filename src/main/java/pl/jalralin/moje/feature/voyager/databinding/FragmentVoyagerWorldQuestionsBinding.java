/*
 * Binds a question screen layout whose root is a ConstraintLayout, giving typed access to a
 * primary button and a RecyclerView. The root is also exposed as content. inflate builds the view
 * tree, attaches it to a parent only when asked, and passes the root to bind. bind throws a
 * NullPointerException naming the first required child id it cannot find.
 */
package pl.jalralin.moje.feature.voyager.databinding;

import resources.VoyagerLayouts;
import resources.VoyagerResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import pl.jalralin.moje.ui.standard.button.PzuButtonPrimary;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVoyagerWorldQuestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PzuButtonPrimary nextButton;

  /**
   * Refers to the same object as the root, so content and getRoot() return one view.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final RecyclerView list;

  private FragmentVoyagerWorldQuestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PzuButtonPrimary nextButton, @NonNull ConstraintLayout content,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.content = content;
    this.list = list;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentVoyagerWorldQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoyagerWorldQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching, if requested, is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(VoyagerLayouts.fragmentVoyagerWorldQuestions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoyagerWorldQuestionsBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the id that was not found.
    int id;
    // Lookups run nextButton then list; if both are missing, only the nextButton id is reported.
    missingId: {
      id = VoyagerResources.questionsButton;
      PzuButtonPrimary nextButton = (PzuButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // content needs no lookup because it is the root. A root that is not a ConstraintLayout
      // throws ClassCastException here, and only after nextButton has been found.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = VoyagerResources.questionsList;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // rootView and content are passed as the same object.
      return new FragmentVoyagerWorldQuestionsBinding((ConstraintLayout) rootView, nextButton, content,
          list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
