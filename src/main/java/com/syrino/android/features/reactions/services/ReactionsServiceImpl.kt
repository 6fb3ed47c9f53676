package com.syrino.android.features.reactions.services

/**
 * Default reactions service that User installs into UserReactionsRepository.
 */
class ReactionsServiceImpl : ReactionsService
