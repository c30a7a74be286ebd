/*
 * Declares Retrofit endpoints whose hosts vary, each returning an Rx Observable of the parsed
 * body. Relative paths resolve against the base URL of the Retrofit instance that creates this
 * service. The video upload takes a full URL per call instead. Credentials and content headers are
 * supplied on every call rather than fixed on the interface, so one service object can serve
 * different accounts.
 */
package com.syrino.android.app.network;

import com.syrino.android.data.json.KalturaUploadData;
import com.syrino.android.data.json.LinkedInTokenData;
import com.syrino.android.data.json.MaintenanceMessageData;
import com.syrino.android.data.json.jira.JiraObjectData;
import com.syrino.android.data.json.jira.JiraProjectListData;
import com.syrino.android.data.json.jira.JiraUserData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DynamicCommandService
{
    //region Media
    @Multipart
    @POST
    Observable<KalturaUploadData> uploadKalturaVideoAsset(@Url String url, @Part MultipartBody.Part file);
    //endregion

    //region JIRA
    @POST("rest/api/2/issue")
    Observable<JiraObjectData> jiraFileBug(
        @Header("Authorization") String basicToken,
        @Header("Accept") String headerAccept,
        @Header("Content-Type") String headerContentType,
        @Body Map<String, Object> bug
    );

    /**
     * Retrofit sends the array as one repeated "status[]" query parameter per element.
     */
    @GET("rest/api/3/project/search")
    Observable<JiraProjectListData> jiraGetProjects(
        @Header("Authorization") String basicToken,
        @Header("Accept") String headerAccept,
        @Query("status[]") String[] query
    );

    /**
     * limit goes as maxResults, capping the number of users in the returned list.
     */
    @GET("rest/api/3/user/assignable/search")
    Observable<List<JiraUserData>> jiraGetUsers(
        @Header("Authorization") String basicToken,
        @Header("Accept") String headerAccept,
        @Query("project") String project,
        @Query("query") String query,
        @Query("maxResults") int limit
    );

    /**
     * The issue key fills {issue} in the path; the extra header is sent as given with each upload.
     */
    @Multipart
    @POST("rest/api/2/issue/{issue}/attachments")
    Observable<List<JiraObjectData>> jiraUploadFile(
        @Header("Authorization") String basicToken,
        @Header("X-Atlassian-Token") String headerSkipAccessToken,
        @Path("issue") String issue,
        @Part MultipartBody.Part file
    );
    //endregion

    //region LinkedIn
    @GET("oauth/v2/accessToken")
    Observable<LinkedInTokenData> getLinkedInAccessToken(
        @Query("grant_type") String grantType,
        @Query("code") String authCode,
        @Query("client_id") String clientId,
        @Query("client_secret") String clientSecret,
        @Query("redirect_uri") String redirectUri
    );
    //endregion

    @GET("{path}")
    Observable<MaintenanceMessageData> getMaintenanceMessage(@Path("path") String resource);
}
