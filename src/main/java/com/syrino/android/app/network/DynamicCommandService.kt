package com.syrino.android.app.network

import com.syrino.android.data.json.KalturaUploadData
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Calls to hosts other than the app's server; CommandExecutor.getDynamicCommandService builds it
 * for the base URL at hand (the maintenance page, a Kaltura upload endpoint, a presigned S3 URL,
 * the bug tracker).
 */
interface DynamicCommandService
{
    /** The maintenance message at [path] under the base URL. */
    @GET
    fun getMaintenanceMessage(@Url path: String): Observable<String>

    /** One chunk of a Kaltura upload; the upload token and the other params ride in [params]. */
    @Multipart
    @POST(".")
    fun uploadKalturaVideoAsset(
        @QueryMap params: Map<String, String>,
        @Part fileData: MultipartBody.Part
    ): Observable<KalturaUploadData>

    /** PUTs [body] to the whole presigned URL, query string included. */
    @PUT
    fun uploadLivestreamSessionLogToS3(@Url presignedUrl: String, @Body body: RequestBody): Observable<ResponseBody>

    @POST("rest/api/2/issue")
    fun jiraFileBug(
        @Header("Authorization") authorization: String,
        @Header("Accept") accept: String,
        @Header("Content-Type") contentType: String,
        @Body fields: Map<String, @JvmSuppressWildcards Any?>
    ): Observable<JiraObjectData>

    @GET("rest/api/2/project/search")
    fun jiraGetProjects(
        @Header("Authorization") authorization: String,
        @Header("Accept") accept: String,
        @Query("status") status: Array<String>
    ): Observable<JiraProjectListData>

    @GET("rest/api/2/user/assignable/search")
    fun jiraGetUsers(
        @Header("Authorization") authorization: String,
        @Header("Accept") accept: String,
        @Query("project") project: String,
        @Query("query") query: String,
        @Query("maxResults") maxResults: Int
    ): Observable<List<JiraUserData>>

    /** Adds one file to the issue [issueKey]; the tracker asks for the no-check token header on uploads. */
    @Multipart
    @POST("rest/api/2/issue/{issueKey}/attachments")
    fun jiraAttachFile(
        @Header("Authorization") authorization: String,
        @Header("X-Atlassian-Token") atlassianToken: String,
        @Path("issueKey") issueKey: String,
        @Part file: MultipartBody.Part
    ): Observable<ResponseBody>
}
