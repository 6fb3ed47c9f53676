package com.syrino.android.features.detail.comments.compose

import app.compose.dispatch.PreviewLambdas

/**
 * Index 28 continues this package's PreviewLambdas numbering. Built once at file load.
 */
private val lambda2096591359 = PreviewLambdas(28)
