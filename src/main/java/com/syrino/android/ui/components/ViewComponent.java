/*
 * Wraps any existing View in a component. During layout setup, the root is cast to LinearLayout
 * and receives the wrapped view as a child. During render, the root's gravity is set from
 * horizontalAlignment through HorizontalAlignmentStyle. The model is an empty ViewComponentModel,
 * so the populate step does nothing.
 */
package com.syrino.android.ui.components;

import android.view.View;
import android.widget.LinearLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.ui.views.IconWithTextView;
import com.syrino.android.data.constants.HorizontalAlignmentStyle;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent;

public class ViewComponent<V extends View> extends BaseComponent<ViewComponent<V>, ViewComponentModel> implements
		HorizontalAlignableComponent<ViewComponent<V>>
{
	public final V wrappedView;

	/**
	 * Null until onInitializeLayout runs, and onRenderLayout depends on it having been set first.
	 */
	public LinearLayout layout;
	public int horizontalAlignment = 0;

	@Override
	public ViewComponent<V> setHorizontalAlignment(int alignment)
	{
		this.horizontalAlignment = alignment;
		return this;
	}

	public ViewComponent(V view)
	{
		super(new ViewComponentModel());

		this.wrappedView = view;
	}

	@Override public void onInitializeLayout(View rootView)
	{
		this.layout = (LinearLayout) rootView;
		// A View can have only one parent, so wrapping the same view in two components makes
		// addView throw IllegalStateException.
		this.layout.addView(wrappedView);
	}

	@Override public void onPopulateView() { }

	@Override public void onRenderLayout()
	{
		this.layout.setGravity(HorizontalAlignmentStyle.Companion.mapStyleToGravity(horizontalAlignment));
	}

	@Override public int getLayoutResource() {
		return R.layout.view_component;
	}

	/** Wraps a new IconWithTextView, set up by the given block. */
	public static ViewComponent<IconWithTextView> iconWithText(kotlin.jvm.functions.Function1<IconWithTextView, kotlin.Unit> setup)
	{
		// Created with the application context rather than an activity context.
		IconWithTextView view = new IconWithTextView(MBApplication.getContext());
		setup.invoke(view);
		return new ViewComponent<>(view);
	}

	public V getWrappedView()
	{
		return wrappedView;
	}

}
