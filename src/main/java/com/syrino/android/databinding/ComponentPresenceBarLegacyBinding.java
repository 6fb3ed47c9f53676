/*
 * Wraps the legacy presence bar layout, whose FrameLayout root contains one horizontal list view.
 * inflate creates the layout and hands its root to bind. bind fetches the list by id and throws a
 * NullPointerException naming the id if it is absent.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.HorizontalListView;

public final class ComponentPresenceBarLegacyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HorizontalListView presenceListView;

  public ComponentPresenceBarLegacyBinding(@NonNull FrameLayout rootView,
      @NonNull HorizontalListView presenceListView) {
    this.rootView = rootView;
    this.presenceListView = presenceListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPresenceBarLegacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPresenceBarLegacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so that the parent only supplies layout params. addView below
    // attaches the root when asked to.
    View root = inflater.inflate(R.layout.component_presence_bar_legacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPresenceBarLegacyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Only one lookup is made, so any failure reports presence_list_view.
    missingId: {
      id = R.id.presence_list_view;
      HorizontalListView presenceListView = ViewBindings.findChildViewById(rootView, id);
      if (presenceListView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException if the layout root has
      // another type.
      return new ComponentPresenceBarLegacyBinding((FrameLayout) rootView, presenceListView);
    }
    // Runs only when the break above fires. It builds the message from the resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
