/*
 * Packs single-argument callbacks into one function object whose kind picks the branch of invoke
 * that runs. Each branch casts its argument to the type it expects. Some branches only check that
 * type and return Unit, some set fields on a navigation builder in place, and others map a
 * Context, NavDestination or View to a related object, or to null when there is none.
 */
package app.callbacks3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.navigation.AnimBuilder
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.R
import com.syrino.android.ui.compose.components.imagegallery.MultiImageGalleryItemModel
import java.lang.ref.WeakReference

/**
 * Single-argument callbacks; [kind] selects which one runs.
 */
class NavigationLambda(
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * A value whose type differs from what the chosen branch casts to throws ClassCastException,
     * and null fails every cast.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Kinds 0 to 4, 15 to 17 and 21 to 28 do nothing beyond the cast and return Unit.
            0 -> {
                value as String
                Unit
            }
            1 -> {
                value as MultiImageGalleryItemModel
                Unit
            }
            2 -> {
                value as MultiImageGalleryItemModel
                Unit
            }
            3 -> {
                value as MultiImageGalleryItemModel
                Unit
            }
            4 -> {
                value as MultiImageGalleryItemModel
                Unit
            }
            5 -> {
                value as Context
                // Kinds 5, 6 and 10 return the base Context wrapped by a ContextWrapper, such as
                // an Activity, and null for any other Context.
                if (value is ContextWrapper) {
                    value.getBaseContext()
                } else {
                    null
                }
            }
            6 -> {
                value as Context
                if (value is ContextWrapper) {
                    value.getBaseContext()
                } else {
                    null
                }
            }
            7 -> {
                value as AnimBuilder
                // Sets both animation resource ids to 0 by mutating the builder in place.
                value.enter = 0
                value.exit = 0
                Unit
            }
            8 -> {
                value as PopUpToBuilder
                // Saves the state of destinations popped by popUpTo so it can be restored later.
                value.saveState = true
                Unit
            }
            // case 9: library-internal lambda body (NavControllerViewModel), never constructed by the app
            10 -> {
                value as Context
                (if (value is ContextWrapper) value else null)?.baseContext
            }
            11 -> {
                value as Context
                (if (value is Activity) value else null)
            }
            12 -> {
                value as NavDestination
                value.parent
            }
            13 -> {
                value as NavDestination
                if (value is NavGraph) {
                    // For a graph, looks up its start destination by id, which gives null if no
                    // node matches; any other destination also gives null.
                    value.findNode(value.startDestinationId)
                } else {
                    null
                }
            }
            14 -> {
                value as NavDestination
                value.route!!
            }
            15 -> {
                value as PopUpToBuilder
                Unit
            }
            16 -> {
                value as PopUpToBuilder
                Unit
            }
            17 -> {
                value as PopUpToBuilder
                Unit
            }
            18 -> {
                value as View
                // Null when the view has no parent or its parent is not itself a View, as at the
                // root of a window.
                value.parent as? View
            }
            19 -> {
                // Reads the nav controller tag. A WeakReference yields its referent, or null once
                // cleared; a NavController is returned as is; a missing or other-typed tag gives
                // null.
                value as View
                (value.getTag(R.id.nav_controller_view_tag)?.let { holderTag ->
                    when (holderTag) {
                        is WeakReference<*> -> {
                            (holderTag.get() as NavController?)
                        }
                        is NavController -> {
                            holderTag
                        }
                        else -> {
                            null
                        }
                    }
                })
            }
            20 -> {
                value as NavOptionsBuilder
                // Avoids stacking a second copy of a destination that is already on top of the
                // back stack.
                value.launchSingleTop = true
                Unit
            }
            21 -> {
                value as String
                Unit
            }
            22 -> {
                value as String
                Unit
            }
            23 -> {
                value as String
                Unit
            }
            24 -> {
                value as String
                Unit
            }
            25 -> {
                value as Long
                Unit
            }
            26 -> {
                value as Long
                Unit
            }
            27 -> {
                value as String
                Unit
            }
            28 -> {
                value as String
                Unit
            }
            else -> {
                // Every kind not matched above lands here and expects a String.
                value as String
                Unit
            }
        }
    }
}
