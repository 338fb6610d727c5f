/*
 * Binds a toolbar with a LinearLayout root that holds a logo, three DotImageView icons, a plain
 * end image, a linear progress indicator, a tab layout and a title text. inflate builds a detached
 * root, attaches it to the parent only on request, and passes it to bind. bind looks up eight
 * children by id in a fixed order and throws with the resource name of the first one missing, so a
 * partly matching layout never yields a binding. The public final fields are the only state and
 * are set once.
 */
package pl.jalralin.moje.ui.standard.databinding;

import resources.LayoutIds;
import resources.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import pl.jalralin.moje.ui.standard.toolbar.dot.DotImageView;
import pl.jalralin.moje.ui.standard.toolbar.tablayout.PzuTabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComponentPzuToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoPZU;

  @NonNull
  public final DotImageView navigationImageView;

  @NonNull
  public final ImageView wospImageView;

  @NonNull
  public final DotImageView messagesImageView;

  @NonNull
  public final LinearProgressIndicator progressIndicatorView;

  @NonNull
  public final PzuTabLayout tabLayout;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final DotImageView notificationsImageView;

  private ComponentPzuToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoPZU,
      @NonNull DotImageView navigationImageView, @NonNull ImageView wospImageView, @NonNull DotImageView messagesImageView,
      @NonNull LinearProgressIndicator progressIndicatorView, @NonNull PzuTabLayout tabLayout,
      @NonNull TextView toolbarTitleTextView, @NonNull DotImageView notificationsImageView) {
    this.rootView = rootView;
    this.logoPZU = logoPZU;
    this.navigationImageView = navigationImageView;
    this.wospImageView = wospImageView;
    this.messagesImageView = messagesImageView;
    this.progressIndicatorView = progressIndicatorView;
    this.tabLayout = tabLayout;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.notificationsImageView = notificationsImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPzuToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the toolbar's own root, which bind needs to
    // search. The parent only supplies layout params unless attachToParent is true, and then it
    // must be non-null.
    View root = inflater.inflate(LayoutIds.componentPzuToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPzuToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run as leftIcon, leftDot, rightIcon, rightDot, progress, tabs, toolbarTitle, badge.
    // For example, if the first five are present but no PzuTabLayout carries ViewIds.tabs, id is
    // ViewIds.tabs at the break, and the title and badge are never searched.
    missingId: {
      id = ViewIds.leftIcon;
      // The field names differ from the ids they use: logoPZU comes from ViewIds.leftIcon,
      // navigationImageView from leftDot, wospImageView from rightIcon, messagesImageView from
      // rightDot, and notificationsImageView from badge.
      ImageView logoPZU = ViewBindings.findChildViewById(rootView, id);
      if (logoPZU == null) {
        break missingId;
      }

      id = ViewIds.leftDot;
      // Three of the icons are found as DotImageView, so the views at leftDot, rightDot and badge
      // must be of that type for these assignments to hold.
      DotImageView navigationImageView = ViewBindings.findChildViewById(rootView, id);
      if (navigationImageView == null) {
        break missingId;
      }

      id = ViewIds.rightIcon;
      ImageView wospImageView = ViewBindings.findChildViewById(rootView, id);
      if (wospImageView == null) {
        break missingId;
      }

      id = ViewIds.rightDot;
      DotImageView messagesImageView = ViewBindings.findChildViewById(rootView, id);
      if (messagesImageView == null) {
        break missingId;
      }

      id = ViewIds.progress;
      LinearProgressIndicator progressIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicatorView == null) {
        break missingId;
      }

      id = ViewIds.tabs;
      PzuTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitle;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.badge;
      DotImageView notificationsImageView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsImageView == null) {
        break missingId;
      }

      // This point is reached only after all eight views were found; the cast then requires the
      // root to be a LinearLayout.
      return new ComponentPzuToolbarBinding((LinearLayout) rootView, logoPZU, navigationImageView, wospImageView,
          messagesImageView, progressIndicatorView, tabLayout, toolbarTitleTextView, notificationsImageView);
    }
    // The id that failed is turned into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ComponentPzuToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the toolbar is inflated detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }
}
