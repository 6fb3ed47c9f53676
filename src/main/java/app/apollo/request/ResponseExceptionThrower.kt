package app.apollo.request

import com.apollographql.apollo.api.ApolloResponse

/**
 * Rethrows the exception carried by a response, if there is one.
 */
class ResponseExceptionThrower : suspend (ApolloResponse<*>) -> Unit {
    override suspend fun invoke(response: ApolloResponse<*>) {
        if (response.exception != null) {
            // Throws only when an exception is present; other responses pass without effect.
            throw response.exception!!
        }
    }
}
