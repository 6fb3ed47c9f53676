/*
 * Fetches one post by id as a suspend call, returning its data or a CommandError.
 */
package com.syrino.android.features.content.posts.services

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PostData
import com.syrino.android.data.result.SimpleResult

interface PostService
{
    suspend fun fetchPost(postId: Long): SimpleResult<PostData, CommandError>
}
