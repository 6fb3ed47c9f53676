/*
 * Produces on demand either the view model factory or the custom field argument for a long-text
 * custom field fragment, chosen by classId.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.profile.viewmodels.LongTextCustomFieldFragmentModel;

import kotlin.jvm.functions.Function0;

public final class LongTextFieldLambda implements Function0 {
    public final int classId;
    public final LongTextCustomFieldFragment fragment;

    public LongTextFieldLambda(LongTextCustomFieldFragment longTextCustomFieldFragment, int classId) {
        this.classId = classId;
        this.fragment = longTextCustomFieldFragment;
    }

    @Override
    public final Object invoke() {
        LongTextCustomFieldFragment longTextCustomFieldFragment = this.fragment;
        switch (this.classId) {
            case 0:
                // The factory is seeded with whatever getCustomField returns at the moment this is
                // invoked.
                return new LongTextCustomFieldFragmentModel.Factory(
                        longTextCustomFieldFragment.getCustomField());
            default:
                // Reads the "custom_field" argument, passing CustomField.EMPTY.INSTANCE as the
                // fallback value.
                return (CustomField) longTextCustomFieldFragment.getArgumentSafe("custom_field",
                        CustomField.EMPTY.INSTANCE);
        }
    }
}
