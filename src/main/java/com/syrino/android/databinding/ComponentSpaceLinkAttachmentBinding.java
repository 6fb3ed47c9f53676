/*
 * Wraps the space link attachment layout, whose root is itself a SpaceLinkAttachmentDefaultView,
 * in a binding. inflate builds the tree and calls bind. bind does no child lookup and only casts
 * the root. So rootView and embeddedLinkView always refer to the same object.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultView;

/**
 * Both fields hold one view, so calling methods through either one acts on the same instance.
 */
public final class ComponentSpaceLinkAttachmentBinding implements ViewBinding {
  @NonNull
  public final SpaceLinkAttachmentDefaultView rootView;

  @NonNull
  public final SpaceLinkAttachmentDefaultView embeddedLinkView;

  public ComponentSpaceLinkAttachmentBinding(@NonNull SpaceLinkAttachmentDefaultView rootView,
      @NonNull SpaceLinkAttachmentDefaultView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public SpaceLinkAttachmentDefaultView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSpaceLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSpaceLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. addView attaches once and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.component_space_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSpaceLinkAttachmentBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard. It gives a null root a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view type.
    SpaceLinkAttachmentDefaultView embeddedLinkView = (SpaceLinkAttachmentDefaultView) rootView;

    return new ComponentSpaceLinkAttachmentBinding((SpaceLinkAttachmentDefaultView) rootView,
        embeddedLinkView);
  }
}
