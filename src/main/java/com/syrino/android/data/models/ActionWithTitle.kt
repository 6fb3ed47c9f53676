/*
 * Bundles a button title with the action it runs, its style and an enabled flag, and implements
 * java.io.Serializable. The primary constructor relies on Kotlin default arguments. The secondary
 * constructors cover the common argument mixes for callers that cannot use defaults, and each of
 * them fixes the style to NAVIGATION.
 */
package com.syrino.android.data.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.presenters.utils.RxUtil

import java.io.Serializable

class ActionWithTitle(
    var title: MNString,
    var action: MNAction = RxUtil.getEmptyAction(),
    var style: LegacyButtonStyle = LegacyButtonStyle.NAVIGATION,
    var isEnabled: Boolean = DEFAULT_ENABLED
) : Serializable
{
    companion object
    {
        // The primary defaults and every secondary constructor share this value, so changing it
        // changes the default for all of them.
        private const val DEFAULT_ENABLED = true
    }

    constructor(
        title: MNString,
    ) : this(
        title = title,
        action = RxUtil.getEmptyAction(),
        style = LegacyButtonStyle.NAVIGATION,
        isEnabled = DEFAULT_ENABLED,
    )

    constructor(
        title: MNString,
        action: MNAction
    ) : this(
        title = title,
        action = action,
        style = LegacyButtonStyle.NAVIGATION,
        isEnabled = DEFAULT_ENABLED,
    )

    // An Int is read as a string resource ID and wrapped with MNString.fromStringRes. The String
    // overloads below wrap literal text with MNString.fromString instead.
    constructor(
        titleResId: Int,
    ) : this(
        title = MNString.fromStringRes(titleResId),
        action = RxUtil.getEmptyAction(),
        style = LegacyButtonStyle.NAVIGATION,
        isEnabled = DEFAULT_ENABLED,
    )

    constructor(
        titleResId: Int,
        action: MNAction
    ) : this(
        title = MNString.fromStringRes(titleResId),
        action = action,
        style = LegacyButtonStyle.NAVIGATION,
        isEnabled = DEFAULT_ENABLED,
    )

    constructor(
        title: String
    ) : this(
        title = MNString.fromString(title),
        action = RxUtil.getEmptyAction(),
        style = LegacyButtonStyle.NAVIGATION,
        isEnabled = DEFAULT_ENABLED,
    )

    constructor(
        title: String,
        action: MNAction
    ) : this(
        title = MNString.fromString(title),
        action = action,
        style = LegacyButtonStyle.NAVIGATION,
        isEnabled = DEFAULT_ENABLED,
    )

    // This is the only secondary constructor that lets the caller set isEnabled.
    constructor(
        title: MNString,
        action: MNAction,
        isEnabled: Boolean
    ) : this(
        title = title,
        action = action,
        style = LegacyButtonStyle.NAVIGATION,
        isEnabled = isEnabled,
    )
}
