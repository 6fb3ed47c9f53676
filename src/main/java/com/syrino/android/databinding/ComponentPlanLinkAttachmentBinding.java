/*
 * Binds the component_plan_link_attachment layout, whose root is itself a
 * PlanLinkAttachmentDefaultView. Because of that, rootView and embeddedLinkView are the same view
 * object, and bind needs no child lookup.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrino.android.R;
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultView;

public final class ComponentPlanLinkAttachmentBinding implements ViewBinding {
  @NonNull
  public final PlanLinkAttachmentDefaultView rootView;

  /**
   * Points at the same view as rootView, so changes made through either name affect one widget.
   */
  @NonNull
  public final PlanLinkAttachmentDefaultView embeddedLinkView;

  public ComponentPlanLinkAttachmentBinding(@NonNull PlanLinkAttachmentDefaultView rootView,
      @NonNull PlanLinkAttachmentDefaultView embeddedLinkView) {
    this.rootView = rootView;
    this.embeddedLinkView = embeddedLinkView;
  }

  @Override
  @NonNull
  public PlanLinkAttachmentDefaultView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPlanLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPlanLinkAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.component_plan_link_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPlanLinkAttachmentBinding bind(@NonNull View rootView) {
    // The null check is done by hand because there is no child lookup here that would otherwise
    // fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is some other view type.
    PlanLinkAttachmentDefaultView embeddedLinkView = (PlanLinkAttachmentDefaultView) rootView;

    return new ComponentPlanLinkAttachmentBinding((PlanLinkAttachmentDefaultView) rootView, embeddedLinkView);
  }
}
