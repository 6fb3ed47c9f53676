package com.syrino.graphql.auth

/** Supplies the raw token (without "Bearer ") for each token type; null or "" sends none. */
fun interface TokenProvider
{
    fun getToken(tokenType: TokenType): String?
}
