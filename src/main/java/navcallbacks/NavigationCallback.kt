package navcallbacks

import timber.log.Timber

/**
 * Success callback of a navigation command. Kind 22: a discovery carousel's space tile opened its
 * space; nothing further happens.
 */
class NavigationCallback(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        Timber.d("Navigation %d done", kind)
    }
}
