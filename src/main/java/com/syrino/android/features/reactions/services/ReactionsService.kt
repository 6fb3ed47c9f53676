package com.syrino.android.features.reactions.services

/**
 * Service behind UserReactionsRepository, which loads the current user's reactions.
 */
interface ReactionsService
