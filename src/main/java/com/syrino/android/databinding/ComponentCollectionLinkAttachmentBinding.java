/*
 * Wraps a layout whose root is itself a CollectionLinkAttachmentView. bind needs no ID lookups: it
 * only checks the root for null and casts it. The binding exposes that one view under two fields,
 * and inflate feeds its result into bind like the other bindings do.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentView;

public final class ComponentCollectionLinkAttachmentBinding implements ViewBinding {
  @NonNull
  public final CollectionLinkAttachmentView rootView;

  /**
   * This holds the same object as rootView, because both come from the same cast in bind.
   */
  @NonNull
  public final CollectionLinkAttachmentView embeddedLinkView;

  public ComponentCollectionLinkAttachmentBinding(
      @NonNull CollectionLinkAttachmentView rootView,
      @NonNull CollectionLinkAttachmentView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public CollectionLinkAttachmentView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCollectionLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCollectionLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the attachment view itself rather than the parent.
    // That is why attaching is done afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.component_collection_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCollectionLinkAttachmentBinding bind(@NonNull View rootView) {
    // Without a child lookup, nothing else would report a null root before the cast, so this check
    // makes a null root fail with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other view type.
    CollectionLinkAttachmentView embeddedLinkView = (CollectionLinkAttachmentView) rootView;

    return new ComponentCollectionLinkAttachmentBinding((CollectionLinkAttachmentView) rootView, embeddedLinkView);
  }
}
