package com.syrino.android.features.detail.comments.compose

import app.compose.dispatch.PreviewLambdas

/**
 * Each holder is built once, when the file loads, from a fixed index. Across this package the
 * PreviewLambdas indices run 10 to 29 with no repeats, and 27 sits here out of order.
 */
private val lambda2144854150 = PreviewLambdas(10)

private val lambdaNeg2130959372 = PreviewLambdas(27)

private val lambdaNeg506767432 = PreviewLambdas(11)

private val lambdaNeg1434714948 = PreviewLambdas(12)

private val lambdaNeg32427733 = PreviewLambdas(13)

private val lambda1743280638 = PreviewLambdas(14)

private val lambdaNeg577296033 = PreviewLambdas(15)

private val lambda893664984 = PreviewLambdas(16)

private val lambda1296949752 = PreviewLambdas(17)

private val lambda868200677 = PreviewLambdas(18)

private val lambdaNeg2106868578 = PreviewLambdas(19)

private val lambda209943187 = PreviewLambdas(20)

private val lambda1137384629 = PreviewLambdas(21)

private val lambda1887818078 = PreviewLambdas(22)

private val lambda696653736 = PreviewLambdas(23)

private val lambdaNeg239537320 = PreviewLambdas(24)

private val lambdaNeg227183913 = PreviewLambdas(25)

private val lambda1501367038 = PreviewLambdas(26)
