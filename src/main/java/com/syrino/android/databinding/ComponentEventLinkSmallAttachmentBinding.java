/*
 * Wraps the small event-link attachment layout, whose root view is itself an
 * EventLinkAttachmentSmallView, so rootView and embeddedLinkSmallView always refer to the same
 * object. Both inflate overloads inflate the layout and end in bind, and bind can also take a view
 * that was inflated elsewhere.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallView;

public final class ComponentEventLinkSmallAttachmentBinding implements ViewBinding {
  @NonNull
  public final EventLinkAttachmentSmallView rootView;

  @NonNull
  public final EventLinkAttachmentSmallView embeddedLinkSmallView;

  public ComponentEventLinkSmallAttachmentBinding(@NonNull EventLinkAttachmentSmallView rootView,
      @NonNull EventLinkAttachmentSmallView embeddedLinkSmallView) {
    this.rootView = rootView;
    this.embeddedLinkSmallView = embeddedLinkSmallView;
  }

  @Override
  @NonNull
  public EventLinkAttachmentSmallView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentEventLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentEventLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done separately below, so calling with attachToParent true and a null parent makes addView
    // fail.
    View root = inflater.inflate(R.layout.component_event_link_small_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentEventLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    // bind does its own null check before the cast and throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the layout's root is the embedded view; a root of any
    // other type makes this cast throw ClassCastException.
    EventLinkAttachmentSmallView embeddedLinkSmallView = (EventLinkAttachmentSmallView) rootView;

    return new ComponentEventLinkSmallAttachmentBinding((EventLinkAttachmentSmallView) rootView, embeddedLinkSmallView);
  }
}
