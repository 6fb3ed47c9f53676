/*
 * Defines typed custom semantics keys and matching extension properties so a semantics block can
 * attach icon, color, text, image, position, URL and expansion data to a node. Values are stored
 * by key object in the node's semantics configuration and can be read back from it with the same
 * key.
 */
package com.syrino.android.ui.components.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageScale

/**
 * Each string is the key's name in semantics printouts. With no merge policy given, a merged node
 * keeps the parent's value when it is non-null, otherwise the child's.
 */
val SemanticIconId = SemanticsPropertyKey<Int>("SemanticIconId")
/**
 * Nullable value types let a node carry an explicit null, which is distinct from the key being
 * absent.
 */
val SemanticIconColor = SemanticsPropertyKey<String?>("SemanticIconColor")
val SemanticBackgroundColor = SemanticsPropertyKey<String>("SemanticBackgroundColor")
val SemanticFontWeight = SemanticsPropertyKey<FontWeight?>("SemanticFontWeight")
val SemanticTextColor = SemanticsPropertyKey<String>("SemanticTextColor")
val SemanticTextSize = SemanticsPropertyKey<TextUnit>("SemanticTextSize")
val SemanticExpansion = SemanticsPropertyKey<Boolean>("SemanticExpansion")
val SemanticUrl = SemanticsPropertyKey<String>("SemanticUrl")
val SemanticPosition = SemanticsPropertyKey<Int>("SemanticPosition")
val SemanticImageScale = SemanticsPropertyKey<ImageScale>("SemanticImageScale")
val SemanticAspectRatio = SemanticsPropertyKey<AspectRatio>("SemanticAspectRatio")
val SemanticRightBorderColor = SemanticsPropertyKey<String>("SemanticRightBorderColor")

/**
 * Assigning stores the value under its key. Reading through this delegate throws, so values must
 * be fetched from the configuration by key.
 */
var SemanticsPropertyReceiver.semanticIconId by SemanticIconId
var SemanticsPropertyReceiver.semanticIconColor by SemanticIconColor
var SemanticsPropertyReceiver.semanticBackgroundColor by SemanticBackgroundColor
var SemanticsPropertyReceiver.semanticFontWeight by SemanticFontWeight
var SemanticsPropertyReceiver.semanticTextColor by SemanticTextColor
var SemanticsPropertyReceiver.semanticTextSize by SemanticTextSize
/**
 * The receiver property is named expanded, while its key's name is SemanticExpansion.
 */
var SemanticsPropertyReceiver.expanded by SemanticExpansion
var SemanticsPropertyReceiver.semanticUrl by SemanticUrl
var SemanticsPropertyReceiver.semanticPosition by SemanticPosition
var SemanticsPropertyReceiver.semanticImageScale by SemanticImageScale
var SemanticsPropertyReceiver.semanticAspectRatio by SemanticAspectRatio
var SemanticsPropertyReceiver.semanticRightBorderColor by SemanticRightBorderColor
