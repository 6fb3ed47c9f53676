/*
 * Base fragment that splits its content into numbered groups. Each group pairs a container
 * ViewGroup with a ComponentGroup, and the class keeps both halves in step as components are
 * added, removed, replaced or cleared. onCreateView inflates or reuses the root view.
 * onViewCreated drops old groups, runs onSetupContainer, onSetupComponents and onCreateComponents
 * in that order, then renders every group. onResume renders them again.
 */
package com.syrino.android.ui.fragments.component;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.ui.components.todo.base.BaseComponent;
import com.syrino.android.ui.components.todo.base.ComponentGroup;
import com.syrino.android.ui.components.todo.base.ContainerHost;
import com.syrino.android.ui.components.todo.base.DummyContainerHost;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.fragments.MBFragment;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

import timber.log.Timber;

public abstract class BaseComponentFragment extends MBFragment {
    protected ContainerHost mHost;
    protected MBDialog mHostDialog;
    public boolean initialized = false;
    protected View mView;

    /**
     * Maps a group id to a Pair of container ViewGroup and ComponentGroup. It uses raw types, so
     * every read casts both halves.
     */
    public final SparseArray componentGroups = new SparseArray<>();

    public abstract int getLayout();

    public abstract void setBackgroundColor(MNColor mnColor);

    public abstract void setBackgroundColor(int color);

    public abstract void onSetupComponents();

    public abstract void onSetupContainer();

    public abstract void onCreateComponents(LayoutInflater inflater, Bundle bundle);

    public void onViewDestroy() {
    }

    public boolean reinitializeOnCreate() {
        return true;
    }

    public void attachContainerHost(ContainerHost host) {
        mHost = host;
    }

    public void attachHostDialog(MBDialog dialog) {
        mHostDialog = dialog;
    }

    public void addComponent(int id, BaseComponent component) {
        // Position -1 appends, since ViewGroup.addView treats -1 as the end of the child list.
        addComponent(id, component, -1);
    }

    public void replaceComponent(int group, BaseComponent oldComponent, BaseComponent... newComponents) {
        // The old component's child index becomes the insertion point. If the old component is not
        // in the container, nothing is removed or added.
        int index = removeComponent(group, oldComponent);
        if (index == -1) return;
        // Reversing first, then inserting each at the same index, keeps the given order. For
        // example, [A, B, C] at index 2: C goes in, B pushes C down, A pushes both down, giving A,
        // B, C. The caller's array is reversed in place.
        ArrayUtils.reverse(newComponents);
        for (BaseComponent newComponent : newComponents) {
            addComponent(group, newComponent, index);
        }
    }

    public void addComponent(int group, BaseComponent component, int position) {
        // An id with no group makes getComponentGroup return null, but getViewGroup then throws
        // NullPointerException on the missing Pair.
        ComponentGroup components = getComponentGroup(group);
        ViewGroup container = getViewGroup(group);
        components.addComponent(component, position);

        View view = component.createView(getLayoutInflater(), (ViewGroup) mView, null);
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent.
        if (view.getParent() != null) {
            // Detach from any previous parent before adding to this container
            ViewGroup oldParent = (ViewGroup) view.getParent();
            oldParent.removeView(view);
        }

        container.addView(view, position);
    }

    public void replaceComponent(int group, BaseComponent oldComponent, List<BaseComponent> components) {
        replaceComponent(group, oldComponent, components.toArray(new BaseComponent[components.size()]));
    }

    public void clearComponents(int group) {
        ComponentGroup components = getComponentGroup(group);
        ViewGroup container = getViewGroup(group);
        components.clear();
        container.removeAllViews();
    }

    public void createGroup(int id, ViewGroup container) {
        Pair pair = new Pair(container, new ComponentGroup());
        // SparseArray.append with an id already present replaces the earlier pair, so the old
        // container and components stop being tracked.
        componentGroups.append(id, pair);
    }

    public ViewGroup getViewGroup(int id) {
        return (ViewGroup) ((Pair) componentGroups.get(id)).first;
    }

    public ComponentGroup getComponentGroup(int id) {
        return componentGroups.get(id) == null ? null :
                (ComponentGroup) ((Pair) componentGroups.get(id)).second;
    }

    public ContainerHost getContainerHost() {
        // With no attached host, each call returns a new DummyContainerHost, so nothing set on it
        // is kept.
        return mHost != null ? mHost : new DummyContainerHost();
    }

    public MBDialog getHostDialog() {
        return mHostDialog;
    }

    public View getRootView() {
        return mView;
    }

    public int removeComponent(int group, BaseComponent component) {
        ComponentGroup components = getComponentGroup(group);
        ViewGroup container = getViewGroup(group);

        // The lookup uses the component's root view within the container. If that view is not a
        // child there, -1 is returned and the group is left unchanged.
        int indexOfComponent = container.indexOfChild(component.getRootView());
        if (indexOfComponent != -1) {
            container.removeViewAt(indexOfComponent);
            components.removeComponent(component);
        }
        return indexOfComponent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Groups from an earlier view point at that view's containers, so they are dropped before
        // the setup hooks run.
        componentGroups.clear();

        onSetupContainer();
        onSetupComponents();
        onCreateComponents(getLayoutInflater(), savedInstanceState);

        renderAndPopulate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuse skips inflation but still binds ButterKnife to the kept mView and stores the new
        // unbinder.
        if (initialized && !reinitializeOnCreate()) {
            Timber.v("Skipping Initialization");
            unbinder = ButterKnife.bind(this, mView);
            return mView;
        } else {
            initialized = true;
        }

        Timber.v("Creating Base Container Views");

        mView = inflater.inflate(getLayout(), container, false);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public Context getViewContext() {
        if (mView != null) {
            return mView.getContext();
        } else {
            return super.getViewContext();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Timber.v("Destroying Base Container");

        onViewDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        Timber.v("Resuming Base Container");

        renderAndPopulate();
    }

    public void renderAndPopulate() {
        SparseArray components = componentGroups;

        final int size = components.size();
        for (int i = 0; i < size; i++) {
            ComponentGroup group = (ComponentGroup) ((Pair) components.valueAt(i)).second;
            group.renderAndPopulate();
        }
    }
}
