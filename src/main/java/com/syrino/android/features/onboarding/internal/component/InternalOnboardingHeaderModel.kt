/*
 * Holds the header's avatar and title data; the has*Text checks decide which titles the component
 * shows.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class InternalOnboardingHeaderModel : BaseComponentModel<InternalOnboardingHeaderModel>()
{
    // Avatars
    var originalAvatarCount: Int = 0

    /**
     * Filled by setAvatars, which replaces its contents with the given elements. Rendering reads
     * avatarUrls, not this list.
     */
    val avatars = ArrayList<String>()
    fun setAvatars(urls: List<String>) {
        avatars.clear()
        avatars.addAll(urls)
    }

    var avatarUrls: List<String> = ArrayList()
    val hasAvatarUrl get() = avatarUrls.isNotEmpty()

    var avatarResId: Int = R.drawable.profile_default

    // Header Text
    var superTitle: MNString = MNString.EMPTY
    fun hasSuperTitleText() = superTitle.isNotBlank()
    var subTitle: MNString = MNString.EMPTY
    fun hasSubTitleText() = subTitle.isNotBlank()
    var secondaryTitle: MNString = MNString.EMPTY
    fun hasSecondaryTitleText() = secondaryTitle.isNotBlank()

    fun formatSecondaryTitleAsFraction(numerator: Int, denominator: Int) {
        // Passes both numbers as format arguments to onboarding_fractional_counter_format, for
        // example (2, 5).
        secondaryTitle = MNString.fromStringRes(R.string.onboarding_fractional_counter_format, numerator, denominator)
    }
}
