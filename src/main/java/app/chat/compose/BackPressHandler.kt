package app.chat.compose

import com.syrino.android.app.navigation.FragmentNavigator

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that forwards a back press to the navigator. */
val handleBackPress: suspend CoroutineScope.() -> Unit = {
    FragmentNavigator.handleBackPressed()
}
