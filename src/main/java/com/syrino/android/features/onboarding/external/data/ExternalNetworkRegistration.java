/*
 * Holds the in-progress state of an external network sign-up: a name and the list of creator
 * categories, where a custom category is read only from the last entry. The getters derive
 * selected ids, the custom text and a dirty flag from that one list. fetchCreatorCategories issues
 * the onboarding request for the current fragment and hands this object and the action to the
 * success consumer, passing errors to the given consumer.
 */
package com.syrino.android.features.onboarding.external.data;

import androidx.annotation.Nullable;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.data.models.SelectableCategory;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ExternalNetworkRegistration {
    public String name;
    public final ArrayList<SelectableCategory> creatorCategories = new ArrayList<>();

    /**
     * Counts selected categories but skips a selected custom one with a blank value; for example
     * two selected regular entries plus a selected custom entry holding only spaces gives 2.
     */
    public static int getSelectedCategoriesCount(List<SelectableCategory> categories) {
        int count = 0;
        for (SelectableCategory category : categories)
        {
            if (category.isSelected() && (!category.isCustom() || !StringUtils.isBlank(category.getValue())))
            {
                count++;
            }
        }
        return count;
    }

    public String getName() {
        return name;
    }

    public List<SelectableCategory> getCreatorCategories() {
        // Returns a copy, so changes to the result do not reach the stored list.
        return new ArrayList<>(creatorCategories);
    }

    @Nullable
    public List<String> getCreatorCategoryIds() {
        ArrayList<String> result = new ArrayList<>();

        for (SelectableCategory selectableCategory : creatorCategories)
        {
            if (selectableCategory.isSelected() && !selectableCategory.isCustom())
            {
                result.add(selectableCategory.getId());
            }
        }

        // An empty result comes back as null rather than an empty list; custom categories are
        // never included here.
        if (result.isEmpty()) return null;

        return result;
    }

    @Nullable
    public String getCustomCreatorCategory() {
        SelectableCategory category;
        // Only the last entry is checked, its selected flag is not consulted, and a custom entry
        // anywhere else in the list is ignored.
        if (!creatorCategories.isEmpty() && (category = creatorCategories.get(creatorCategories.size() - 1)).isCustom() && StringUtils.isNotBlank(category.getValue()))
        {
            return category.getValue();
        }
        return null;
    }

    public boolean isDirty() {
        // A whitespace-only name does not count as dirty, but any category entry, selected or not,
        // does.
        return !StringUtils.isBlank(name) || !creatorCategories.isEmpty();
    }

    public void clear() {
        // Resets the name to empty rather than null; isDirty treats both as not set.
        name = "";
        creatorCategories.clear();
    }

    public void fetchCreatorCategories(MNAction action, MNConsumer<CommandError> error) {
        NetworkPresenter.getOnboarding(
                FragmentNavigator.getCurrentFragment(),
                new app.actions.SwitchingConsumer(this, action, 10),
                error);
    }

    public ExternalNetworkRegistration setName(String name) {
        this.name = name;
        return this;
    }
}
