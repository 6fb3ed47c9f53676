package com.syrino.android.features.profile.models

import com.syrino.android.data.models.Person

/**
 * The current user's gamification summary shown on a profile: none, loading, or the loaded person.
 */
sealed class CurrentUserGamificationSummaryState
{
    class Empty : CurrentUserGamificationSummaryState()

    object Loading : CurrentUserGamificationSummaryState()

    class Success(val person: Person) : CurrentUserGamificationSummaryState()
}
