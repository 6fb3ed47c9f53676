package com.syrino.android.features.onboarding.external.screens.user.membershipstatus.styles;

import com.syrino.android.app.models.colors.MNColor;
import com.syrino.android.features.theme.data.ThemeData;

/**
 * Colours and title text style of one membership status step, chosen by the step's state.
 */
public interface ExternalMembershipStatusStepComponentStyle
{
    int getTextStyleResId();

    MNColor computeTitleColor(ThemeData themeData);

    MNColor computeSubtitleColor(ThemeData themeData);

    MNColor computeIndicatorColor(ThemeData themeData);

    MNColor computeProgressIndicatorColor(ThemeData themeData);

    MNColor computeProgressTextColor(ThemeData theme);
}
