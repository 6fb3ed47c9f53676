/*
 * Binds the component_poll_link_small_attachment layout, whose root is itself a
 * PollLinkAttachmentSmallView, so no child is searched for. bind rejects a null root, casts it,
 * and stores that one object in both rootView and embeddedLinkView. The inflate overloads create
 * the root, optionally attach it to the parent, and then call bind.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallView;

/**
 * Also see PollLinkAttachmentSmallView.
 */
public final class ComponentPollLinkSmallAttachmentBinding implements ViewBinding {
  @NonNull
  public final PollLinkAttachmentSmallView rootView;

  /**
   * Holds the same object as rootView.
   */
  @NonNull
  public final PollLinkAttachmentSmallView embeddedLinkView;

  public ComponentPollLinkSmallAttachmentBinding(@NonNull PollLinkAttachmentSmallView rootView,
      @NonNull PollLinkAttachmentSmallView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public PollLinkAttachmentSmallView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_poll_link_small_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    // Without this check a null root would get through the cast, and the constructor would store
    // null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a PollLinkAttachmentSmallView throws ClassCastException at this cast.
    PollLinkAttachmentSmallView embeddedLinkView = (PollLinkAttachmentSmallView) rootView;

    return new ComponentPollLinkSmallAttachmentBinding(embeddedLinkView, embeddedLinkView);
  }
}
