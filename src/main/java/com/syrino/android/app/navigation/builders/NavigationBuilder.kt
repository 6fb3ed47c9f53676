/*
 * Base for chained navigation builders. go() opens the loading dialog when the spinner flag is set
 * and then runs the subclass's loadDependenciesAndLaunch. Each launch path must end in onSuccess
 * or onFailure, which run the chosen handler and close that dialog. The with* setters return this
 * cast to the self type T, so a chain keeps the subclass's own setters available.
 */
package com.syrino.android.app.navigation.builders

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

abstract class NavigationBuilder<T : NavigationBuilder<T>> {

    protected var successHandler: MNAction? = null
    protected var errorHandler: MNConsumer<CommandError>? = null

    private var showSpinner = false

    abstract fun loadDependenciesAndLaunch()

    fun go() {
        // The spinner flag must be set before go(), because the dialog is only opened here and is
        // closed later in onSuccess or onFailure after any async loading.
        if (showSpinner) LoadingDialog.showDark()
        loadDependenciesAndLaunch()
    }

    fun onFailure(error: CommandError) {

        // When no error handler is set, the elvis falls through to DialogUtil.showError, so the
        // user sees the error by default.
        errorHandler?.accept(error) ?: DialogUtil.showError(error)
        if (showSpinner) LoadingDialog.close()
    }

    fun onSuccess() {
        successHandler?.run()
        if (showSpinner) LoadingDialog.close()
    }

    fun withErrorHandler(onError: MNConsumer<CommandError>): T {
        this.errorHandler = onError
        return this as T
    }

    /**
     * Replaces any earlier handler, so failures are only logged as warnings and the default error
     * dialog is not shown.
     */
    fun withLoggingErrorHandler(): T {
        this.errorHandler = MNConsumer<CommandError> { error -> Timber.w("Navigation failed: %s", error) }
        return this as T
    }

    fun withSpinner(showSpinner: Boolean): T {
        this.showSpinner = showSpinner
        return this as T
    }

    fun withSuccessHandler(onSuccess: MNAction): T {
        this.successHandler = onSuccess
        return this as T

    }
}
