package com.syrino.android.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.recycler.LoadingViewHolder

/**
 * Feeds an adapter page by page: the adapter asks whether more can load, shows a loading row
 * (getViewHolder) and calls loadMore when that row binds. The provider gets each page's result
 * through onLoadSuccess / onLoadFailed.
 */
interface InfiniteLoadingProvider<T>
{
    fun hasMore(): Boolean

    fun loadMore(onSuccess: MNConsumer<T>, onFailure: MNConsumer<CommandError>)

    fun onLoadSuccess(result: T)

    fun onLoadFailed(failure: CommandError)

    /** Called each time the loading row is bound. */
    fun onRender()
    {
    }

    /** The loading row: a centred spinner unless the provider supplies its own. */
    fun getViewHolder(): RecyclerView.ViewHolder? = LoadingViewHolder(MBApplication.context)
}
