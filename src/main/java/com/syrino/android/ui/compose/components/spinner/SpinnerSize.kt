package com.syrino.android.ui.compose.components.spinner

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The diameters a spinner comes in, each with the width of its ring.
 */
enum class SpinnerSize(val size: Dp, val strokeWidth: Dp)
{
    SIZE_10(10.dp, 1.5.dp),
    SIZE_16(16.dp, 2.dp),
    SIZE_20(20.dp, 2.dp),
    SIZE_24(24.dp, 2.5.dp),
    SIZE_40(40.dp, 3.dp),
    SIZE_48(48.dp, 4.dp),
}
