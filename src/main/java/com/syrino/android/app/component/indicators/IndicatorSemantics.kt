package com.syrino.android.app.component.indicators

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.syrino.android.models.view.BadgeModel

// Semantics properties that expose a live badge's resolved colors (ARGB ints) and its model on the
// node tree.
val BadgeBackgroundColorKey = SemanticsPropertyKey<Int>("BadgeBackgroundColor")
var SemanticsPropertyReceiver.badgeBackgroundColor by BadgeBackgroundColorKey

val BadgeForegroundColorKey = SemanticsPropertyKey<Int>("BadgeForegroundColor")
var SemanticsPropertyReceiver.badgeForegroundColor by BadgeForegroundColorKey

val BadgeIconColorKey = SemanticsPropertyKey<Int>("BadgeIconColor")
var SemanticsPropertyReceiver.badgeIconColor by BadgeIconColorKey

val LiveBadgeModelKey = SemanticsPropertyKey<BadgeModel>("LiveBadgeModel")
var SemanticsPropertyReceiver.liveBadgeModel by LiveBadgeModelKey
