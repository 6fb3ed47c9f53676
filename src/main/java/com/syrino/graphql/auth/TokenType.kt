package com.syrino.graphql.auth

/** Which token a GraphQL request is sent with; its name travels in the X-MN-Token-Type header. */
enum class TokenType
{
    USER,
    APPLICATION
}
