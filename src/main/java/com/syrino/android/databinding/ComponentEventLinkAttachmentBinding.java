/*
 * Wraps the component_event_link_attachment layout, whose root is an
 * EventLinkAttachmentDefaultView exposed both as rootView and as embeddedLinkView. bind only
 * null-checks and casts, with no child lookups.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultView;

public final class ComponentEventLinkAttachmentBinding implements ViewBinding {
  @NonNull
  public final EventLinkAttachmentDefaultView rootView;

  @NonNull
  public final EventLinkAttachmentDefaultView embeddedLinkView;

  public ComponentEventLinkAttachmentBinding(@NonNull EventLinkAttachmentDefaultView rootView,
      @NonNull EventLinkAttachmentDefaultView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public EventLinkAttachmentDefaultView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEventLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEventLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind then
    // casts. A true attachToParent flag requires a non-null parent.
    View root = inflater.inflate(R.layout.component_event_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEventLinkAttachmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields come from this single cast of the root, so they always refer to the same view; a
    // root of another type throws ClassCastException.
    EventLinkAttachmentDefaultView embeddedLinkView = (EventLinkAttachmentDefaultView) rootView;

    return new ComponentEventLinkAttachmentBinding((EventLinkAttachmentDefaultView) rootView, embeddedLinkView);
  }
}
