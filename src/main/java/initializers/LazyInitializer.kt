package initializers

import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl

/**
 * Lazy initializer of a composer part by [kind]: 17 creates the hashtag suggestion adapter backed
 * by the hashtag service.
 */
class LazyInitializer<T>(val kind: Int) : () -> T
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = HashtagAdapter(GetHashtagsUseCaseImpl(HashtagsServiceImpl())) as T
}
