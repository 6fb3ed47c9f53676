/*
 * Serves a no-argument callback by reading one of two Boolean fragment arguments. Code 0 reads
 * "lite" and any other code reads "scrolled_to_bottom".
 */
package com.syrino.android.ui.fragments;

import kotlin.jvm.functions.Function0;

public final class FragmentFlagGetter implements Function0
{
    public final int action;
    public final BaseInfoFragment fragment;

    public FragmentFlagGetter(BaseInfoFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // Boolean.FALSE is passed as the default value. The boxed Boolean itself is
                // returned, not a primitive.
                Boolean lite = fragment.getArgumentSafe("lite", Boolean.FALSE);
                lite.booleanValue();
                return lite;
            default:
                Boolean scrolledToBottom = fragment.getArgumentSafe("scrolled_to_bottom", Boolean.FALSE);
                scrolledToBottom.booleanValue();
                return scrolledToBottom;
        }
    }
}
