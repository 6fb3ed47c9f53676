/*
 * Places all components in a single group, index 0, laid out in one linear container, with helpers
 * to add, clear, remove, replace and add margins to body components. onCreateComponents creates
 * each component's view and attaches it to the container. A view already in the container is
 * skipped, and a view held by another parent is moved.
 */
package com.syrino.android.ui.fragments.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.syrino.android.R;
import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.ComponentGroup;

import timber.log.Timber;

public abstract class SimpleComponentFragment extends BaseComponentFragment
{
    @BindView(R.id.fragment_simple_container) LinearLayout mContainer;

    public void addBodyComponent(BaseComponent... components)
    {
        for (BaseComponent component : components) addComponent(0, component);
    }

    /**
     * Every component is passed the same index. This differs from addFooterComponent in
     * FullComponentFragment, which offsets the index by each component's position.
     */
    public void addBodyComponent(int index, BaseComponent... components)
    {
        for (BaseComponent component : components) addComponent(0, component, index);
    }

    @Override
    public void setBackgroundColor(int color)
    {
        mContainer.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundColor(MNColor color)
    {
        mContainer.setBackgroundColor(color.get(this));
    }

    public void clearBodyComponents()
    {
        clearComponents(0);
    }

    @Override
    public int getLayout()
    {
        return R.layout.fragment_simple_component_container;
    }

    @Override
    public void onCreateComponents(LayoutInflater inflater, Bundle savedInstanceState)
    {
        ComponentGroup group = getComponentGroup(0);
        ViewGroup viewGroup = getViewGroup(0);
        // The {0} placeholder is filled with the group's size.
        Timber.d(StringUtil.formatNumberedTemplate("Creating {0} Components", group.size()));
        for (BaseComponent component : group)
        {
            View view = component.createView(inflater, viewGroup, savedInstanceState);
            // A view already in this container is skipped. A view with another parent is removed
            // from it and then added here, without ending any pending view transition first.
            if (view.getParent() == viewGroup) continue;

            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            viewGroup.addView(view);
        }
        // Margins are applied once, after all views are added.
        group.applyMargins(viewGroup);
    }

    @Override
    public void onSetupContainer()
    {
        // Registers the container as the layout for group 0, the only group this fragment uses.
        createGroup(0, mContainer);
    }

    public void removeBodyComponent(BaseComponent component)
    {
        removeComponent(0, component);
    }

    public void replaceBodyComponent(BaseComponent oldComponent, BaseComponent... components)
    {
        replaceComponent(0, oldComponent, components);
    }

    public void withBodyBackgroundColor(int color)
    {
        getViewGroup(0).setBackgroundColor(color);
    }

    public void withBodyMargins(Integer leftMargin, Integer rightMargin, Integer topMargin, Integer bottomMargin)
    {
        ComponentGroup group = getComponentGroup(0);

        group.withLeftMargin(leftMargin)
                .withRightMargin(rightMargin)
                .withTopMargin(topMargin)
                .withBottomMargin(bottomMargin);
    }

    /**
     * Non-null resource IDs are resolved to dimensions and null ones stay null, then the result is
     * passed to withBodyMargins.
     */
    public void withBodyMarginsRes(Integer leftMargin, Integer rightMargin, Integer topMargin, Integer bottomMargin)
    {
        withBodyMargins(
                leftMargin == null ? null : resolveDimen(leftMargin),
                rightMargin == null ? null : resolveDimen(rightMargin),
                topMargin == null ? null : resolveDimen(topMargin),
                bottomMargin == null ? null : resolveDimen(bottomMargin));
    }
}
