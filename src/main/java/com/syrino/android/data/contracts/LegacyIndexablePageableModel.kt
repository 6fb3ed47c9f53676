package com.syrino.android.data.contracts

/**
 * A legacy pageable list whose items can be read by position.
 */
@Deprecated("This class is no longer in use. Please use IndexablePageableModel")
interface LegacyIndexablePageableModel<T> : LegacyPageableModel, Iterable<T> {

    fun getItem(index: Int): T

    fun getItemPosition(item: T): Int

}
