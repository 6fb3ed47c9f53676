package com.syrino.android.features.profile.models

/**
 * Follow button of a profile: a request in flight, or the current relation with the action its tap
 * runs.
 */
sealed class FollowButtonState
{
    object Loading : FollowButtonState()

    class Following(val onClick: () -> Unit) : FollowButtonState()

    class NotFollowing(val onClick: () -> Unit) : FollowButtonState()
}
