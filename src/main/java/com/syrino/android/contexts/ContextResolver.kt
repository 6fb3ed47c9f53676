/*
 * Gives any lifecycle owner that supplies a viewContext default helpers to look up colors,
 * dimensions, drawables, strings and string arrays through that context, plus two ways to collect
 * a Flow tied to its lifecycle. Implementers only provide viewContext; every resource method reads
 * from it, so it must be usable whenever they are called.
 */
package com.syrino.android.contexts

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.resolveStringArray
import com.syrino.android.extensions.safeResolveDrawable
import com.syrino.android.models.utils.StringUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

interface ContextResolver : LifecycleOwner
{
    val viewContext: Context

    fun resolveColor(@ColorRes colorResId: Int): Int
    {
        return ContextCompat.getColor(viewContext, colorResId)
    }

    fun resolveDimen(@DimenRes dimensionResId: Int): Int
    {
        return viewContext.resolveDimen(dimensionResId)
    }

    fun resolveDrawable(@DrawableRes drawableResId: Int): Drawable
    {
        return viewContext.safeResolveDrawable(drawableResId)
    }

    fun resolveString(@StringRes stringResId: Int): String
    {
        return StringUtil.getString(stringResId, viewContext)
    }

    fun resolveString(@StringRes stringResId: Int, vararg arguments: Any?): String
    {
        // The arguments are spread into StringUtil with the context first, unlike the
        // single-argument overload above, which passes the id first.
        return StringUtil.getString(viewContext, stringResId, *arguments)
    }

    fun resolveStringArray(@ArrayRes stringArrayResId: Int): Array<out String?>
    {
        return viewContext.resolveStringArray(stringArrayResId)
    }

    // repeatOnLifecycle starts a new collection each time the owner reaches lifecycleState and
    // cancels it when the owner drops below, so a cold flow is collected again from its start on
    // each return; the outer launch ends with lifecycleScope.
    fun <T> collectOnLifecycle(flow: Flow<T>, lifecycleState: Lifecycle.State = Lifecycle.State.STARTED, onCollect: suspend (trigger: T) -> Unit)
    {
        lifecycleScope.launch {
            repeatOnLifecycle(lifecycleState) {
                flow.collect { trigger ->
                    onCollect(trigger)
                }
            }
        }
    }

    // Works like collectOnLifecycle, but collectLatest cancels an onCollect still running when a
    // newer value arrives, so only handling of the latest value is sure to finish.
    fun <T> collectLatestOnLifecycle(flow: Flow<T>, lifecycleState: Lifecycle.State = Lifecycle.State.STARTED, onCollect: suspend (trigger: T) -> Unit)
    {
        lifecycleScope.launch {
            repeatOnLifecycle(lifecycleState) {
                flow.collectLatest { trigger ->
                    onCollect(trigger)
                }
            }
        }
    }
}
