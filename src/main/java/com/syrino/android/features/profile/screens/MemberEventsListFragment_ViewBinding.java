/*
 * Butter Knife binding for MemberEventsListFragment. The constructor looks up the top bar,
 * recycler view and empty-list text inside the source view and stores them in the fragment's
 * fields; unbind sets those fields back to null.
 */
package com.syrino.android.features.profile.screens;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;
import com.syrino.android.ui.views.SelfBalancingTitleLayout;
import com.syrino.android.ui.views.recycler.MNRecyclerView;

public class MemberEventsListFragment_ViewBinding implements Unbinder
{
  public MemberEventsListFragment target;

  public MemberEventsListFragment_ViewBinding( MemberEventsListFragment target, View source )
  {
    this.target = target;

    // findRequiredViewAsType throws, quoting the given field description, if the id is missing
    // from the layout or the view has another type, so the layout must hold all three views.
    target.mTopBarLayout = Utils.findRequiredViewAsType( source, R.id.top_bar_f, "field 'mTopBarLayout'", SelfBalancingTitleLayout.class );
    target.mRecyclerView = Utils.findRequiredViewAsType( source, R.id.recycler_view, "field 'mRecyclerView'", MNRecyclerView.class );
    target.mEmptyListText = Utils.findRequiredViewAsType( source, R.id.empty_list_tv, "field 'mEmptyListText'", CustomTextView.class );
  }

  @Override
  @CallSuper
  public void unbind()
  {
    MemberEventsListFragment target = this.target;
    // Only one unbind per binding succeeds; the first call nulls target, so a second call lands
    // here and throws.
    if( target == null ) throw new IllegalStateException( "Bindings already cleared." );
    this.target = null;

    target.mTopBarLayout = null;
    target.mRecyclerView = null;
    target.mEmptyListText = null;
  }
}
