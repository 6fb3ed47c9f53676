/*
 * Binds the component_poll_link_attachment layout, whose root is itself a
 * PollLinkAttachmentDefaultView, so bind does no child lookup. It checks the root for null, casts
 * it, and passes the same object as both rootView and embeddedLinkView. The inflate overloads
 * create the root, optionally attach it, and route it through bind.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultView;

/**
 * Also see PollLinkAttachmentDefaultView.
 */
public final class ComponentPollLinkAttachmentBinding implements ViewBinding {
  @NonNull
  public final PollLinkAttachmentDefaultView rootView;

  /**
   * Same object as rootView; the two names reach one view.
   */
  @NonNull
  public final PollLinkAttachmentDefaultView embeddedLinkView;

  public ComponentPollLinkAttachmentBinding(@NonNull PollLinkAttachmentDefaultView rootView,
      @NonNull PollLinkAttachmentDefaultView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public PollLinkAttachmentDefaultView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_poll_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollLinkAttachmentBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below unchanged, so this check is what prevents a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    PollLinkAttachmentDefaultView embeddedLinkView = (PollLinkAttachmentDefaultView) rootView;

    return new ComponentPollLinkAttachmentBinding(embeddedLinkView, embeddedLinkView);
  }
}
