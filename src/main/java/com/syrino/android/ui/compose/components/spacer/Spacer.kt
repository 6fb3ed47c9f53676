/*
 * Composables that insert fixed gaps into Compose layouts, one for each spacing token read from
 * MNTheme.spaces. The horizontal family sets only width and the vertical family sets only height.
 * Each appends the size after the caller's modifier, so a width or height the caller already set
 * earlier in the chain takes precedence over the token, and other modifiers passed in still apply.
 */
package com.syrino.android.ui.compose.components.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme

/**
 * Only the width is set, so inside a Row this adds space between siblings along the main axis; the
 * height stays at the minimum the incoming constraints allow, usually zero.
 */
@Composable
public fun HorizontalSpacer025(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.width(MNTheme.spaces.spacing025))

@Composable
public fun HorizontalSpacer050(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.width(MNTheme.spaces.spacing050))

@Composable
public fun HorizontalSpacer075(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.width(MNTheme.spaces.spacing075))

@Composable
public fun HorizontalSpacer100(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.width(MNTheme.spaces.spacing100))

@Composable
public fun HorizontalSpacer150(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.width(MNTheme.spaces.spacing150))

@Composable
public fun HorizontalSpacer200(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.width(MNTheme.spaces.spacing200))

@Composable
public fun HorizontalSpacer250(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.width(MNTheme.spaces.spacing250))

@Composable
public fun HorizontalSpacer300(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.width(MNTheme.spaces.spacing300))

@Composable
public fun HorizontalSpacer400(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.width(MNTheme.spaces.spacing400))

@Composable
public fun HorizontalSpacer500(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.width(MNTheme.spaces.spacing500))

/**
 * The 800 step is the largest token these spacers use, and there is no 600 or 700 variant.
 */
@Composable
public fun HorizontalSpacer800(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.width(MNTheme.spaces.spacing800))

/**
 * Mirrors the horizontal family by setting height instead, so it separates items stacked in a
 * Column.
 */
@Composable
public fun VerticalSpacer025(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.height(MNTheme.spaces.spacing025))

@Composable
public fun VerticalSpacer050(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.height(MNTheme.spaces.spacing050))

@Composable
public fun VerticalSpacer075(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.height(MNTheme.spaces.spacing075))

@Composable
public fun VerticalSpacer100(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.height(MNTheme.spaces.spacing100))

@Composable
public fun VerticalSpacer150(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.height(MNTheme.spaces.spacing150))

@Composable
public fun VerticalSpacer200(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.height(MNTheme.spaces.spacing200))

@Composable
public fun VerticalSpacer250(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.height(MNTheme.spaces.spacing250))

@Composable
public fun VerticalSpacer300(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.height(MNTheme.spaces.spacing300))

@Composable
public fun VerticalSpacer400(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.height(MNTheme.spaces.spacing400))

@Composable
public fun VerticalSpacer500(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.height(MNTheme.spaces.spacing500))

/**
 * The suffix names the token read from MNTheme.spaces, so adding a step needs a matching spacing
 * value there for the call to compile.
 */
@Composable
public fun VerticalSpacer800(modifier: Modifier = Modifier): Unit =
  Spacer(modifier.height(MNTheme.spaces.spacing800))
