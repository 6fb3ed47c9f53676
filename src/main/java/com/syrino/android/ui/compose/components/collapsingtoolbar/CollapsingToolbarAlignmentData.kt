/*
 * Parent data for a toolbar child that holds its collapsed and expanded alignments along with the
 * inherited progress listener.
 */
package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment

class CollapsingToolbarAlignmentData(
  @Stable var whenCollapsed: Alignment,
  @Stable var whenExpanded: Alignment,
  progressListener: ProgressListener? = null,
) : CollapsingToolbarData(progressListener)
