package interceptors

import com.apollographql.apollo.network.http.HttpInterceptor

/**
 * An HTTP interceptor that the app adds to its GraphQL client on top of Apollo's own ones
 * (EventHandlerLambda 11 picks these out of the client's interceptor list).
 */
interface CustomHttpInterceptor : HttpInterceptor
