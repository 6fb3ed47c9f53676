/*
 * Binds the component_poll_percentage_layout layout, whose RelativeLayout root holds a SeekBar,
 * two CustomTextViews, a LinearLayout and two included result sections. bind looks up each child
 * by id and wraps the two included sections in PollPercentResultLayoutBinding instances. It reuses
 * the root itself as componentPercentageLayout. The first missing child stops the lookups and
 * raises a NullPointerException carrying that child's resource name.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public final class ComponentPollPercentageLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * communityResultLayout and selfResultLayout share one binding type but are built from different
   * ids, community_result_layout and self_result_layout.
   */
  @NonNull
  public final PollPercentResultLayoutBinding communityResultLayout;

  /**
   * Same object as rootView; it is filled from the root rather than by a child lookup.
   */
  @NonNull
  public final RelativeLayout componentPercentageLayout;

  @NonNull
  public final LinearLayout percentNumLayout;

  @NonNull
  public final SeekBar percentageBar;

  @NonNull
  public final CustomTextView percentageSymbol;

  @NonNull
  public final CustomTextView percentageTextview;

  @NonNull
  public final PollPercentResultLayoutBinding selfResultLayout;

  public ComponentPollPercentageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull PollPercentResultLayoutBinding communityResultLayout,
      @NonNull RelativeLayout componentPercentageLayout,
      @NonNull LinearLayout percentNumLayout, @NonNull SeekBar percentageBar,
      @NonNull CustomTextView percentageSymbol, @NonNull CustomTextView percentageTextview,
      @NonNull PollPercentResultLayoutBinding selfResultLayout) {
    this.rootView = rootView;
    this.communityResultLayout = communityResultLayout;
    this.componentPercentageLayout = componentPercentageLayout;
    this.percentNumLayout = percentNumLayout;
    this.percentageBar = percentageBar;
    this.percentageSymbol = percentageSymbol;
    this.percentageTextview = percentageTextview;
    this.selfResultLayout = selfResultLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollPercentageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollPercentageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_poll_percentage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollPercentageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.community_result_layout;
      View communityResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityResultLayout == null) {
        break missingId;
      }
      // The section is wrapped right after it is found, so any exception from the nested bind
      // propagates before the remaining children are looked up.
      PollPercentResultLayoutBinding binding_communityResultLayout = PollPercentResultLayoutBinding.bind(communityResultLayout);

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException after community_result_layout was found but before percent_num_layout
      // is checked.
      RelativeLayout componentPercentageLayout = (RelativeLayout) rootView;

      id = R.id.percent_num_layout;
      LinearLayout percentNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (percentNumLayout == null) {
        break missingId;
      }

      id = R.id.percentageBar;
      // findChildViewById's generic return is cast to SeekBar on assignment, so a view with this
      // id of another type fails here with ClassCastException.
      SeekBar percentageBar = ViewBindings.findChildViewById(rootView, id);
      if (percentageBar == null) {
        break missingId;
      }

      id = R.id.percentage_symbol;
      CustomTextView percentageSymbol = ViewBindings.findChildViewById(rootView, id);
      if (percentageSymbol == null) {
        break missingId;
      }

      id = R.id.percentage_textview;
      CustomTextView percentageTextview = ViewBindings.findChildViewById(rootView, id);
      if (percentageTextview == null) {
        break missingId;
      }

      // This lookup is last; with every other child present and this one absent, id is
      // R.id.self_result_layout and the message names it.
      id = R.id.self_result_layout;
      View selfResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfResultLayout == null) {
        break missingId;
      }
      PollPercentResultLayoutBinding binding_selfResultLayout = PollPercentResultLayoutBinding.bind(selfResultLayout);

      // rootView is cast again here, and because componentPercentageLayout came from the same
      // object, both fields end up identical.
      return new ComponentPollPercentageLayoutBinding((RelativeLayout) rootView,
          binding_communityResultLayout, componentPercentageLayout, percentNumLayout, percentageBar,
          percentageSymbol, percentageTextview, binding_selfResultLayout);
    }
    // The numeric id becomes its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
