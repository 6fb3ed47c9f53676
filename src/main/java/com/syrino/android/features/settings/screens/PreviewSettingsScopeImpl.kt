/*
 * Base settings scope whose backstack flag is fixed at construction, default true.
 */
package com.syrino.android.features.settings.screens

class PreviewSettingsScopeImpl(
    private val hasBackstack: Boolean = true
) : BaseSettingsScopeImpl() {
    override fun hasBackstack(): Boolean = hasBackstack
}
