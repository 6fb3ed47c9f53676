package com.syrino.android.data.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrino.android.ui.fragments.MBFragment

/**
 * Dynamic parameter passing for view models.
 * The class passed must have a constructor whose parameter types are the params' values, in order;
 * the params' keys are passed as the arguments.
 *
 * ex:
 *
 * class I2D(private val first : Int, private val second: Double) : ViewModel()
 *
 * val viewModel = ParameterizedViewModelProvider.with(fragment, linkedMapOf(
 *        1 to Int::class.java,
 *        2.0 to Double::class.java))[I2D::class.java]
 *
 */
object ParameterizedViewModelProvider {

    fun with(
        fragment: MBFragment,
        params: LinkedHashMap<Any, Class<*>>
    ): ViewModelProvider {
        // The factory runs only when the fragment's store has no view model of that class yet.
        // Later calls return the stored instance and ignore params.
        return ViewModelProvider(
            fragment.viewModelStore,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // getDeclaredConstructor also finds a non-public no-arg constructor.
                    // getConstructor below matches public constructors only.
                    return if (params.isEmpty()) {
                        modelClass.getDeclaredConstructor().newInstance()
                    } else {
                        // Types must match exactly in insertion order. Keys must be distinct,
                        // since an equal value overwrites the earlier entry.
                        modelClass
                            .getConstructor(
                                *params.values
                                    .toList()
                                    .toTypedArray()
                            )
                            .newInstance(
                                *params.keys
                                    .toList()
                                    .toTypedArray()
                            )
                    }
                }
            }
        )
    }
}
