/*
 * Declares four top-level ComposableLambda values built by composableLambdaInstance with their
 * tracking flag set to false. Each takes a SmallDialogScope, a nullable Composer and an Int, and
 * each body is empty.
 */
package com.syrino.android.ui.utils

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

val dialogLambda1: ComposableLambda = composableLambdaInstance(-1513460213, false) { scope: SmallDialogScope, composer: Composer?, _: Int -> }

val dialogLambda2: ComposableLambda = composableLambdaInstance(711612781, false) { scope: SmallDialogScope, composer: Composer?, _: Int -> }

val dialogLambda3: ComposableLambda = composableLambdaInstance(-948931796, false) { scope: SmallDialogScope, composer: Composer?, _: Int -> }

val dialogLambda4: ComposableLambda = composableLambdaInstance(-2074565889, false) { scope: SmallDialogScope, composer: Composer?, _: Int -> }
