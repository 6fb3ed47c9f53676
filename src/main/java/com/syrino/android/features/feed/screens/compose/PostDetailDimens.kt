package com.syrino.android.features.feed.screens.compose

import androidx.compose.ui.unit.dp

/** Space below the "load more comments" loader. */
val LoaderBottomPadding = 16.dp

/** Height of one placeholder row while comments load. */
val ItemSize = 64.dp
