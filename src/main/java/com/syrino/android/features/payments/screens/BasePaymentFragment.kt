/*
 * Base for payment screens that reads the bundle and selected plan from fragment arguments,
 * falling back to empty defaults. It owns a rounded-top title component, which onSetupComponents
 * attaches before setting a white background. The setTitle overloads update the title model and
 * mark it dirty.
 */
package com.syrino.android.features.payments.screens

import android.os.Bundle

import androidx.annotation.StringRes

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.constants.TitleCornerStyle
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

abstract class BasePaymentFragment<T: BasePaymentFragment<T>> : FullComponentFragment()
{
	/**
	 * Read from the arguments on every access, not cached.
	 */
	val bundle get() = getArgumentSafe(ARGUMENT_BUNDLE, BundleData())

	protected val titleComponent : TitleComponent = TitleComponent(TitleModel
		.createFor(this)
		.setCornerStyle(TitleCornerStyle.ROUNDED_TOP)
		.setColorStyle(TitleColorStyle.DEFAULT))

	/**
	 * Read once at construction and again in onCreate, so arguments attached after construction
	 * still reach selectedPlan; any value assigned before onCreate is overwritten.
	 */
	var selectedPlan: PlanData = getArgumentSafe(ARGUMENT_PLAN, PlanData())

	override fun onSetupComponents()
	{
		titleComponent.attachToFragment(this)
		setBackgroundColorRes(R.color.mb_white)
	}

	fun setTitle(title: MNString)
	{
		titleComponent.model.setTitle(title).markDirty()
	}

	fun setTitle(title: String)
	{
		titleComponent.model.setTitle(title).markDirty()
	}

	fun setTitle(@StringRes stringId: Int)
	{
		setTitle(resolveString(stringId))
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		selectedPlan = getArgumentSafe(ARGUMENT_PLAN, PlanData())
	}

	companion object
	{
		const val ARGUMENT_BUNDLE = "bundle"
		const val ARGUMENT_PLAN = "plan"
	}
}
