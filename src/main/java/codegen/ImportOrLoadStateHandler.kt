package codegen

import androidx.paging.AccessorState
import androidx.paging.AccessorState.BlockState
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.LoadType

/**
 * Mode 0 tells whether the package of an import name is in [items]; any other mode clears the
 * errors of an accessor state and adds the failed load types that are to be retried to [items].
 */
class ImportOrLoadStateHandler(
    val mode: Int,
    val items: ArrayList<Any?>,
) : (Any?) -> Any {
  override fun invoke(value: Any?): Any {
    when (mode) {
      0 -> {
        val importName = value as String
        // The package is everything before the last dot, so "a.b.C" checks "a.b". A name without a
        // dot is compared whole.
        return items.contains(importName.substringBeforeLast("."))
      }
      else -> {
        val accessorState = value as AccessorState<*, *>
        val refresh = accessorState.b(LoadType.REFRESH)
        val append = accessorState.b(LoadType.APPEND)
        val prepend = accessorState.b(LoadType.PREPEND)
        // LoadStates takes refresh, prepend and append in that order, unlike the reads above.
        val loadStates = LoadStates(refresh, prepend, append)
        // The states are captured before the loop below clears the errors, so the failures are
        // still visible.
        val refreshFailed = loadStates.refresh is LoadState.Error

        // Clear the stored errors of every load type.
        val errors = accessorState.b
        for (i in errors.indices) {
          errors[i] = null
        }

        // A failed refresh is retried and unblocked; append and prepend are only queued on their own
        // when no refresh is going to run.
        if (refreshFailed) {
          val type = LoadType.REFRESH
          items.add(type)
          accessorState.d(type, BlockState.UNBLOCKED)
        }
        if (loadStates.append is LoadState.Error) {
          if (!refreshFailed) {
            items.add(LoadType.APPEND)
          }
          // The append state is passed to a whether or not it was queued, so a failed refresh does
          // not skip it.
          accessorState.a(LoadType.APPEND)
        }
        if (loadStates.prepend is LoadState.Error) {
          if (!refreshFailed) {
            items.add(LoadType.PREPEND)
          }
          accessorState.a(LoadType.PREPEND)
        }
        // Every non-zero mode returns Unit, while mode 0 returns a Boolean.
        return Unit
      }
    }
  }
}
