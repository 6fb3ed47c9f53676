/*
 * Wraps the small space link attachment layout, whose root is a SpaceLinkAttachmentSmallView, in a
 * binding. inflate builds the tree and passes it to bind. bind checks the root for null and casts
 * it, with no child lookups. As a result rootView and embeddedLinkSmallView are always the same
 * object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallView;

/**
 * Both fields reference one view instance, so changes made through either one are visible through
 * the other.
 */
public final class ComponentSpaceLinkSmallAttachmentBinding implements ViewBinding {
  @NonNull
  public final SpaceLinkAttachmentSmallView rootView;

  @NonNull
  public final SpaceLinkAttachmentSmallView embeddedLinkSmallView;

  public ComponentSpaceLinkSmallAttachmentBinding(
      @NonNull SpaceLinkAttachmentSmallView rootView,
      @NonNull SpaceLinkAttachmentSmallView embeddedLinkSmallView) {
    this.rootView = rootView;
    this.embeddedLinkSmallView = embeddedLinkSmallView;
  }

  @Override
  @NonNull
  public SpaceLinkAttachmentSmallView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpaceLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSpaceLinkSmallAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. addView attaches once and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_space_link_small_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSpaceLinkSmallAttachmentBinding bind(@NonNull View rootView) {
    // This check is the only validation here. A null root fails with a NullPointerException
    // carrying the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not this view type.
    SpaceLinkAttachmentSmallView embeddedLinkSmallView = (SpaceLinkAttachmentSmallView) rootView;

    return new ComponentSpaceLinkSmallAttachmentBinding((SpaceLinkAttachmentSmallView) rootView,
        embeddedLinkSmallView);
  }
}
