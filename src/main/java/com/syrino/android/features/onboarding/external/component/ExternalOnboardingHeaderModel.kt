/*
 * Stores the header's avatar source and title texts that ExternalOnboardingHeaderComponent reads.
 * Avatar URLs live in a private list that can only be replaced, never edited from outside. A
 * drawable resource serves as the fallback when the list is empty.
 */
package com.syrino.android.features.onboarding.external.component

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ExternalOnboardingHeaderModel : BaseComponentModel<ExternalOnboardingHeaderModel>()
{
	var avatarResId = R.drawable.group_default_square_adaptive
	var superTitle: MNString = MNString.EMPTY
	var subTitle: MNString = MNString.EMPTY
	var secondaryTitle: MNString = MNString.EMPTY

	/**
	 * Only ever replaced wholesale by the avatar setter or setAvatars, and read out only as
	 * copies.
	 */
	private val avatarUrls: MutableList<String> = ArrayList()

	fun formatSecondaryTitleAsFraction(numerator: Int, denominator: Int)
	{
		// Both numbers are passed as format arguments to the string resource; for example,
		// numerator 3 and denominator 10 fill its two placeholders.
		secondaryTitle = MNString.fromStringRes(R.string.join_member_count, numerator, denominator)
	}

	fun getAvatarCount(): Int = getAvatarUrls().count()

	/**
	 * Returns a copy, so callers cannot change the stored list through the result.
	 */
	fun getAvatarUrls(): List<String> = avatarUrls.toList()

	fun getHasAvatarUrl(): Boolean = getAvatarUrls().isNotEmpty()

	fun hasSecondaryTitleText(): Boolean = secondaryTitle.isNotBlank()

	fun hasSubTitleText(): Boolean = subTitle.isNotBlank()

	fun hasSuperTitleText(): Boolean = superTitle.isNotBlank()

	/**
	 * Single-avatar view of the list. The getter yields the first URL, or "" when there is none.
	 * The setter leaves exactly one URL.
	 */
	var avatar: String
		get() = avatarUrls.firstOrNull().orEmpty()
		set(url)
		{
			this.avatarUrls.clear()
			this.avatarUrls.add(url)
		}

	fun setAvatars(urls: List<String>)
	{
		this.avatarUrls.clear()
		this.avatarUrls.addAll(urls)
	}
}
