package com.syrino.android.features.payments.data

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.features.payments.PaymentUtils

/**
 * Wrapper object so {@link PurchasedBundleTinyData} and {@link SubscriptionData} can be
 * basically treated the same until in all required places where they are eventually distinguished
 *
 * See PurchasedBundleTinyData::isPastDue and SubscriptionData::isPastDue, which are identically named
 */
class SettingsPurchase
{
	// Exactly one of bundle and subscription is non-null, because each constructor sets one and
	// nulls the other.
	val bundle       : PurchasedBundleTinyData?
	val subscription : SubscriptionData?

	constructor(bundle: PurchasedBundleTinyData)
	{
		this.bundle = bundle
		this.subscription = null
	}

	constructor(subscription: SubscriptionData)
	{
		this.bundle = null
		this.subscription = subscription
	}

	fun getAvatars(): ArrayList<AvatarItem>
	{
		// Only bundles carry avatars, so a subscription yields an empty list.
		return bundle?.avatarUrls
			?.map { AvatarUrlItem(it) }
			?.let { ArrayList<AvatarItem>(it) }
			?: ArrayList()
	}

	fun getBundleId(): Long
	{
		bundle?.let {
			return it.id
		}
		subscription?.let {
			return it.bundleId
		}
		// Reached only if both are null, which neither constructor allows.
		return 0L
	}

	fun getTitle(): MNString
	{
		// A bundle with a null name gives an empty title, because subscription is then null.
		return bundle?.name?.let {
			MNString.fromString(it)
		} ?: subscription?.let {
			PaymentUtils.getSubscriptionSettingsTitle(it)
		} ?: MNString.EMPTY
	}

	fun isPastDue(): Boolean
	{
		bundle?.let {
			return it.isPastDue
		}
		subscription?.let {
			return it.isPastDue()
		}
		return false
	}
}
