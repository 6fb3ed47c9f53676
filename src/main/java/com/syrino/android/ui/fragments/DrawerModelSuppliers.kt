package com.syrino.android.ui.fragments

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User

/** Supplies the navigation drawer's model with the current user. */
object CurrentUserSupplier : () -> Any? {
    override fun invoke(): Any? = User.current()
}

/** Supplies the navigation drawer's model with the current network. */
object CurrentNetworkSupplier : () -> Any? {
    override fun invoke(): Any? = Network.current()
}
