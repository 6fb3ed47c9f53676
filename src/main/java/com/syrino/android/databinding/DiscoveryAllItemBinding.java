/*
 * Binds the discovery_all_item layout under a RelativeLayout root. The layout holds a cards group
 * and a members group, each with a layout, a recycler view, a see-more text, a text layout and a
 * text view, plus a progress spinner. Both inflate overloads end in bind, so every binding built
 * that way comes from the same eleven lookups. bind searches the ids in a fixed order and
 * constructs the binding only after all eleven succeed. Otherwise it throws at the first id it
 * could not find.
 */
package com.syrino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SpinnerView;
import com.syrino.android.ui.views.recycler.AnimatedRecyclerView;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public final class DiscoveryAllItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardsLayout;

  @NonNull
  public final MNRecyclerView cardsRecyclerView;

  @NonNull
  public final CustomTextView cardsSeeMoreTextView;

  @NonNull
  public final LinearLayout cardsTextLayout;

  @NonNull
  public final CustomTextView cardsTextView;

  @NonNull
  public final RelativeLayout membersLayout;

  @NonNull
  public final AnimatedRecyclerView membersRecyclerView;

  @NonNull
  public final CustomTextView membersSeeMoreTextView;

  @NonNull
  public final LinearLayout membersTextLayout;

  @NonNull
  public final CustomTextView membersTextView;

  @NonNull
  public final SpinnerView progressBar;

  /**
   * The constructor does no lookups or checks. The non-null guarantee comes from bind, so direct
   * callers must pass views that match the layout themselves.
   */
  public DiscoveryAllItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardsLayout, @NonNull MNRecyclerView cardsRecyclerView,
      @NonNull CustomTextView cardsSeeMoreTextView, @NonNull LinearLayout cardsTextLayout,
      @NonNull CustomTextView cardsTextView, @NonNull RelativeLayout membersLayout,
      @NonNull AnimatedRecyclerView membersRecyclerView,
      @NonNull CustomTextView membersSeeMoreTextView, @NonNull LinearLayout membersTextLayout,
      @NonNull CustomTextView membersTextView, @NonNull SpinnerView progressBar) {
    this.rootView = rootView;
    this.cardsLayout = cardsLayout;
    this.cardsRecyclerView = cardsRecyclerView;
    this.cardsSeeMoreTextView = cardsSeeMoreTextView;
    this.cardsTextLayout = cardsTextLayout;
    this.cardsTextView = cardsTextView;
    this.membersLayout = membersLayout;
    this.membersRecyclerView = membersRecyclerView;
    this.membersSeeMoreTextView = membersSeeMoreTextView;
    this.membersTextLayout = membersTextLayout;
    this.membersTextView = membersTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryAllItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the item's own root rather than the parent, so bind
    // always receives that RelativeLayout. The item is attached through addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.discovery_all_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryAllItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardsLayout;
      RelativeLayout cardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardsLayout == null) {
        break missingId;
      }

      id = R.id.cardsRecyclerView;
      // findChildViewById returns a View typed by the target variable. If the layout puts a
      // different widget under this id, the implicit cast throws ClassCastException instead of
      // breaking to missingId.
      MNRecyclerView cardsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cardsRecyclerView == null) {
        break missingId;
      }

      id = R.id.cardsSeeMoreTextView;
      CustomTextView cardsSeeMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardsSeeMoreTextView == null) {
        break missingId;
      }

      id = R.id.cardsTextLayout;
      LinearLayout cardsTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardsTextLayout == null) {
        break missingId;
      }

      id = R.id.cardsTextView;
      CustomTextView cardsTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardsTextView == null) {
        break missingId;
      }

      id = R.id.membersLayout;
      RelativeLayout membersLayout = ViewBindings.findChildViewById(rootView, id);
      if (membersLayout == null) {
        break missingId;
      }

      id = R.id.membersRecyclerView;
      // The members list uses a different recycler class from the cards list. A null here means
      // all five cards views were found, so the message names membersRecyclerView.
      AnimatedRecyclerView membersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (membersRecyclerView == null) {
        break missingId;
      }

      id = R.id.membersSeeMoreTextView;
      CustomTextView membersSeeMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (membersSeeMoreTextView == null) {
        break missingId;
      }

      id = R.id.membersTextLayout;
      LinearLayout membersTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (membersTextLayout == null) {
        break missingId;
      }

      id = R.id.membersTextView;
      CustomTextView membersTextView = ViewBindings.findChildViewById(rootView, id);
      if (membersTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SpinnerView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast relies on the layout root being a RelativeLayout. The children are passed in the
      // constructor's parameter order, and that order must match whenever fields are added.
      return new DiscoveryAllItemBinding((RelativeLayout) rootView, cardsLayout, cardsRecyclerView,
          cardsSeeMoreTextView, cardsTextLayout, cardsTextView, membersLayout, membersRecyclerView,
          membersSeeMoreTextView, membersTextLayout, membersTextView, progressBar);
    }
    // This is reached only via a break. id then holds the first unresolved id: if the first eight
    // lookups succeed, it is R.id.membersTextLayout. getResourceName turns that id into a
    // package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
