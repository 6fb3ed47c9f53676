package com.syrino.android.features.detail.comments.compose

import app.ui.lambdas.ComposeLambdaFunction

/**
 * Built once at file load from ComposeLambdaFunction index 19.
 */
private val lambdaNeg279744734 = ComposeLambdaFunction(19)
