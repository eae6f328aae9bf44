/*
 * Declares the app's data endpoints as a Retrofit interface. Retrofit generates the implementation
 * from these annotations, and each method only builds an unsent Call. The Gson converter parses
 * each reply into the declared type argument, so changing a return type changes how the JSON is
 * read. Where a type argument is marked nullable, Kotlin callers must handle a null envelope or
 * null data.
 */
package app.api

import app.model.ChartData
import app.model.CheckListItem
import app.model.CheckListType
import app.model.FeedbackConversationData
import app.model.FeedbackConversationRequest
import app.model.FeedbackData
import com.ir.dtap.model.Instruction
import com.ir.vtap.model.AddTechnicalInspection
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.CheckList
import com.ir.vtap.model.Company
import com.ir.vtap.model.Faq
import com.ir.vtap.model.GetChart
import com.ir.vtap.model.GetFeedback
import com.ir.vtap.model.ImageCheckList
import com.ir.vtap.model.Menu
import com.ir.vtap.model.NewFcm
import com.ir.vtap.model.ReportCheckList
import com.ir.vtap.model.ReportPaginate
import com.ir.vtap.model.RequestGetListTransport
import com.ir.vtap.model.SendSetCheckListServer
import com.ir.vtap.model.TiCompany
import com.ir.vtap.model.TrailerType
import com.ir.vtap.model.UpdateApp
import com.ir.vtap.model.UserInfo
import com.ir.vtap.model.VehicleChecking
import entity.VehicleInquiry
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's server calls other than sign-in. Paths are relative to the base URL
 * (".../service/api/"); every answer is a BaseResponse envelope. The stub server
 * (stubs/vtapserver/StubServer.java) answers these paths.
 */
interface ApiService {
    @GET("Home/TrailerTypes") fun fetchTrailerTypes(): Call<BaseResponse<List<TrailerType>>>
    /**
     * Returns the inspection companies; deleteCompany below posts to the same path with an id
     * appended.
     */
    @GET("Home/TiCompanies") fun fetchTiCompanies(): Call<BaseResponse<List<TiCompany>>>
    /** Makes the company the active technical-inspection company. */
    @POST("Home/TiCompanies/{id}") fun deleteCompany(@Path("id") id: Int): Call<BaseResponse<Any?>>
    /**
     * Both the list and its items are nullable, so callers must allow a null menu entry.
     */
    @GET("Home/Menus") fun fetchMenus(): Call<BaseResponse<List<Menu?>?>?>
    @GET("User/Info") fun fetchUserInfo(): Call<BaseResponse<UserInfo?>?>
    /**
     * A POST with a JSON body rather than query parameters; RequestGetListTransport is also the
     * body of fetchReportPaginate.
     */
    @POST("Vehicle/List") fun fetchVehicleChecking(@Body body: RequestGetListTransport): Call<BaseResponse<VehicleChecking?>?>
    @GET("App/Update") fun fetchUpdateApp(): Call<BaseResponse<UpdateApp?>?>
    @GET("Instruction/Faqs") fun fetchFaqs(): Call<BaseResponse<List<Faq?>?>?>
    /** Logout. */
    @POST("User/Logout") fun fetchStatus(): Call<BaseResponse<Any?>?>
    /** Removes the profile picture. */
    @POST("User/ProfilePicture/Remove") fun fetchEmpty(): Call<BaseResponse<Any?>?>
    /**
     * Paged report list; the page request travels in the body, as it does for
     * fetchVehicleChecking.
     */
    @POST("Report/List") fun fetchReportPaginate(@Body body: RequestGetListTransport): Call<BaseResponse<ReportPaginate?>?>
    /**
     * The id is a String, and Retrofit URL-encodes it into the path.
     */
    @GET("Report/Detail/{id}") fun fetchReportDetail(@Path("id") id: String): Call<BaseResponse<List<ReportCheckList?>?>?>
    @GET("CheckList/{vehicleId}") fun fetchCheckList(@Path("vehicleId") requestID: String): Call<BaseResponse<CheckList>>
    @GET("Instruction/List") fun fetchInstructions(): Call<BaseResponse<List<Instruction?>?>?>
    /** The institutions offered at sign-up. */
    @GET("Account/Institutions") fun fetchCheckListTypes(): Call<BaseResponse<List<CheckListType?>?>?>
    /**
     * The conversation filters go in the JSON body of a POST, so this read call is not a GET.
     */
    @POST("Feedback/Conversation") fun fetchFeedbackConversation(@Body body: FeedbackConversationRequest): Call<BaseResponse<FeedbackConversationData?>?>
    @POST("Report/Chart") fun fetchChart(@Body body: GetChart): Call<BaseResponse<ChartData?>?>
    @POST("Feedback/List") fun fetchFeedback(@Body body: GetFeedback): Call<BaseResponse<FeedbackData?>?>
    @POST("CheckList/Set") fun setCheckList(@Body body: SendSetCheckListServer): Call<BaseResponse<List<CheckListItem?>?>?>
    /** Image lists: fullUrl is a link the server gave (".../CheckList/Images/{id}"). */
    @GET fun fetchImageCheckLists(@Url fullUrl: String): Call<BaseResponse<List<ImageCheckList>>>
    @GET fun fetchImageCheckListsByUrl(@Url fullUrl: String): Call<BaseResponse<List<ImageCheckList>>>
    /**
     * Deletion is a POST to a path ending in Delete, with the image code in the path and no body.
     */
    @POST("CheckList/Image/{code}/Delete") fun deleteImage(@Path("code") code: String): Call<BaseResponse<Any>>
    /** Parts: File, ChecklistId, DetailId, Latitude, Longitude, Description, CoreCode. */
    @Multipart @POST("CheckList/Image") fun uploadImage(@Part image: MultipartBody.Part, @PartMap body: MutableMap<String, RequestBody>): Call<BaseResponse<ImageCheckList>>
    /** Part File; answers the picture's link. */
    @Multipart @POST("User/ProfilePicture") fun uploadImageFile(@Part image: MultipartBody.Part): Call<BaseResponse<String?>?>
    /** A message in a ticket; parts FeedBackId, Message. */
    @Multipart @POST("Feedback/Message") fun uploadAttachments(@Part details: MultipartBody.Part?, @PartMap body: MutableMap<String, RequestBody>): Call<BaseResponse<Any?>?>
    /** A new ticket; parts TypeId, Message, Title. */
    @Multipart @POST("Feedback/Add") fun uploadFiles(@Part details: MultipartBody.Part?, @PartMap body: MutableMap<String, RequestBody>): Call<BaseResponse<Any?>?>
    /**
     * inquireVehicle and addTechnicalInspection take the same VehicleInquiry body; only the path
     * and the reply type differ.
     */
    @POST("Home/InquireVehicle") fun inquireVehicle(@Body body: VehicleInquiry): Call<BaseResponse<Any?>?>
    @POST("Home/TechnicalInspection") fun addTechnicalInspection(@Body body: VehicleInquiry): Call<BaseResponse<AddTechnicalInspection?>?>
    /**
     * The name goes into the query string, URL-encoded by Retrofit, e.g. Home/Companies?name=abc.
     */
    @GET("Home/Companies") fun searchCompanies(@Query("name") companyName: String): Call<BaseResponse<List<Company>?>?>
    /**
     * Sends the NewFcm body; the reply's data is left untyped as Any?.
     */
    @POST("User/FcmToken") fun updateFcmToken(@Body body: NewFcm): Call<BaseResponse<Any?>?>
}
