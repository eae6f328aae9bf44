/*
 * Turns each backend operation into an unexecuted Retrofit Call. Every method builds a service
 * proxy from the shared Retrofit instance held by RetrofitProvider, then returns that proxy's
 * Call. Callers must execute or enqueue the Call themselves. Catalogue, report, checklist, image
 * and upload requests go through ApiService. Sign-in, sign-up, password, verification, form and
 * token requests go through AuthService. The object holds no state of its own, so calls can come
 * in any order.
 */
package app.api

import com.ir.dtap.model.Instruction
import com.ir.vtap.model.AddTechnicalInspection
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.ChangePassword
import com.ir.vtap.model.CheckList
import com.ir.vtap.model.CheckSms
import com.ir.vtap.model.Company
import com.ir.vtap.model.Faq
import com.ir.vtap.model.ForgotPassword
import com.ir.vtap.model.GetChart
import com.ir.vtap.model.GetFeedback
import com.ir.vtap.model.ImageCheckList
import com.ir.vtap.model.Menu
import com.ir.vtap.model.MobileVerification
import com.ir.vtap.model.NewFcm
import com.ir.vtap.model.RefreshToken
import com.ir.vtap.model.ReportCheckList
import com.ir.vtap.model.ReportPaginate
import com.ir.vtap.model.ReqRefreshToken
import com.ir.vtap.model.RequestGetListTransport
import com.ir.vtap.model.SendSetCheckListServer
import com.ir.vtap.model.SignIn
import com.ir.vtap.model.SignUp
import com.ir.vtap.model.TiCompany
import com.ir.vtap.model.TrailerType
import com.ir.vtap.model.UpdateApp
import com.ir.vtap.model.User
import com.ir.vtap.model.UserInfo
import com.ir.vtap.model.VehicleChecking

import app.model.CheckListItem
import app.model.CheckListType
import app.model.ChartData
import app.model.FeedbackConversationData
import app.model.FeedbackConversationRequest
import app.model.FeedbackData
import app.model.ForgetPasswordBody
import app.model.FormRequest
import app.model.LoginBody
import app.model.SignInResult
import entity.VehicleInquiry

import app.request.ChangePasswordInAppRequest

import okhttp3.RequestBody
import okhttp3.MultipartBody

import retrofit2.Call

/**
 * Stateless singleton. Changing the Retrofit setup in RetrofitProvider affects every request made
 * here.
 */
object ApiClient {
    /**
     * The property and the function below both return this same object. On the JVM the property's
     * getter is already named getInstance, which is why the function needs a different JVM name.
     */
    val instance get() = this
    @JvmName("obtain") fun getInstance() = this
    /**
     * Alias that only delegates, so it returns exactly what fetchTrailerTypes returns.
     */
    fun getAllTrailerTypes() = fetchTrailerTypes()
    /**
     * Alias that passes both arguments unchanged to fetchImageCheckLists, including its server
     * choice and URL building.
     */
    fun getImages(url: String, useSecondaryServer: Boolean) = fetchImageCheckLists(url, useSecondaryServer)
    /**
     * Alias for verifyForgetPassword, which runs through AuthService. It is separate from
     * forgotPassword, which takes a ForgotPassword body instead.
     */
    fun forgetPassword(body: ForgetPasswordBody) = verifyForgetPassword(body)

    /**
     * A new ApiService proxy is created on each call, and nothing is cached in this object.
     */
    fun fetchTrailerTypes(): Call<BaseResponse<List<TrailerType>>> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchTrailerTypes()

    fun fetchTiCompanies(): Call<BaseResponse<List<TiCompany>>> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchTiCompanies()

    /**
     * Only the company's id reaches the service. Other fields of the TiCompany argument are
     * ignored.
     */
    fun deleteCompany(tiCompany: TiCompany): Call<BaseResponse<Any?>> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .deleteCompany(tiCompany.id)



    fun fetchMenus(): Call<BaseResponse<List<Menu?>?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchMenus()

    fun fetchUserInfo(): Call<BaseResponse<UserInfo?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchUserInfo()


    /**
     * The same RequestGetListTransport type also drives fetchReportPaginate. One filter object can
     * therefore feed both endpoints, which return different response types.
     */
    fun fetchVehicleChecking(requestGetListTransport: RequestGetListTransport): Call<BaseResponse<VehicleChecking?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchVehicleChecking(requestGetListTransport)


    fun fetchUpdateApp(): Call<BaseResponse<UpdateApp?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchUpdateApp()


    fun fetchFaqs(): Call<BaseResponse<List<Faq?>?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchFaqs()


    fun fetchStatus(): Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchStatus()

    fun fetchEmpty(): Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchEmpty()


    fun fetchReportPaginate(reportRequest: RequestGetListTransport): Call<BaseResponse<ReportPaginate?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchReportPaginate(reportRequest)

    /**
     * The report identifier is a plain String, passed through with no checking here.
     */
    fun fetchReportDetail(getReportDetail: String): Call<BaseResponse<List<ReportCheckList?>?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchReportDetail(getReportDetail)

    fun fetchCheckList(requestID: String): Call<BaseResponse<CheckList>> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchCheckList(requestID)

    fun fetchInstructions(): Call<BaseResponse<List<Instruction?>?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchInstructions()

    fun fetchCheckListTypes(): Call<BaseResponse<List<CheckListType?>?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchCheckListTypes()

    fun fetchFeedbackConversation(getFeedbackConversation: FeedbackConversationRequest): Call<BaseResponse<FeedbackConversationData?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchFeedbackConversation(getFeedbackConversation)


    fun fetchChart(getChart: GetChart): Call<BaseResponse<ChartData?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchChart(getChart)

    fun fetchFeedback(getFeedback: GetFeedback): Call<BaseResponse<FeedbackData?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchFeedback(getFeedback)

    /**
     * Sends the whole checklist submission and gets back a list of items, where both the list and
     * its entries may be null.
     */
    fun setCheckList(checkListSetTest: SendSetCheckListServer): Call<BaseResponse<List<CheckListItem?>?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .setCheckList(checkListSetTest)

    /**
     * Builds an absolute URL, so the request ignores Retrofit's configured base URL for this path.
     */
    fun fetchImageCheckLists(url: String, useSecondaryServer: Boolean): Call<BaseResponse<List<ImageCheckList>>> {
        // The flag picks one of two service roots, and that root goes through AppConfig.url. A
        // false flag gives the same root that fetchImageCheckListsByUrl always uses.
        val baseUrl = AppConfig.url(if (useSecondaryServer) "https://secondary.api.example/service" else "https://api.example/service")
        // No separator is added before url, so url must start with a slash. For example, url
        // "/images/7" gives the base, then "/api", then "/images/7". Without the leading slash,
        // "api" and the path run together.
        val fullUrl = "$baseUrl/api$url"
        return RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchImageCheckLists(fullUrl)
    }

    /**
     * Always uses the primary root, with "/api" already part of the string given to AppConfig.url.
     * The url argument is appended directly afterwards, so it also needs a leading slash.
     */
    fun fetchImageCheckListsByUrl(url: String): Call<BaseResponse<List<ImageCheckList>>> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .fetchImageCheckListsByUrl(AppConfig.url("https://api.example/service/api") + url)



    fun deleteImage(deleteImage: String): Call<BaseResponse<Any>> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .deleteImage(deleteImage)


    /**
     * Sends the image as one multipart part. Each map entry becomes a named form part sent
     * alongside the image.
     */
    fun uploadImage(
        image: MultipartBody.Part,
        body: MutableMap<String, RequestBody>
    ): Call<BaseResponse<ImageCheckList>> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .uploadImage(image,body)


    fun uploadImageFile(
        image: MultipartBody.Part
    ): Call<BaseResponse<String?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .uploadImageFile(image)

    /**
     * details is nullable, so callers may send only the map's fields without a file part.
     */
    fun uploadAttachments(
        details: MultipartBody.Part?,
        body: MutableMap<String, RequestBody>
    ): Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .uploadAttachments(details,body)

    /**
     * Same shape as uploadAttachments, but it goes to the uploadFiles service method.
     */
    fun uploadFiles(
        details: MultipartBody.Part?,
        body: MutableMap<String, RequestBody>
    ): Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .uploadFiles(details,body)

    /**
     * The only form submission here, and it goes through AuthService rather than ApiService.
     */
    fun submitForm(
        model: FormRequest
    ): Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(AuthService::class.java)
            .submitForm(model)

    /**
     * Takes the same VehicleInquiry as addTechnicalInspection. This one returns an untyped
     * payload, while the other returns an AddTechnicalInspection.
     */
    fun inquireVehicle(
        vehicleInquiry: VehicleInquiry
    ): Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .inquireVehicle(vehicleInquiry)

    fun addTechnicalInspection(
        vehicleInquiry: VehicleInquiry
    ): Call<BaseResponse<AddTechnicalInspection?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .addTechnicalInspection(vehicleInquiry)

    /**
     * Unlike the other AuthService calls, the response type here is not marked nullable.
     */
    fun forgotPassword(forgotPassword: ForgotPassword): Call<BaseResponse<Any>> =
        RetrofitProvider.instance.retrofit.create(AuthService::class.java)
            .forgotPassword(forgotPassword)

    fun changePassword(changePassword: ChangePassword): Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(AuthService::class.java)
            .changePassword(changePassword)

    /**
     * In-app password change uses its own request type, separate from the ChangePassword body used
     * by changePassword.
     */
    fun changePasswordInApp(changePasswordInApp: ChangePasswordInAppRequest):
            Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(AuthService::class.java)
            .changePasswordInApp(changePasswordInApp)


    fun signUp(signup: SignUp): Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(AuthService::class.java)
            .signUp(signup)

    fun signIn(signIn: SignIn): Call<BaseResponse<SignInResult?>?> =
        RetrofitProvider.instance.retrofit.create(AuthService::class.java)
            .signIn(signIn)

    /**
     * The company name goes to the service as a plain String. The result list may be null as well
     * as empty.
     */
    fun searchCompanies(companyName: String): Call<BaseResponse<List<Company>?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .searchCompanies(companyName)

    fun verifyMobile(mobileVerification: MobileVerification): Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(AuthService::class.java)
            .verifyMobile(mobileVerification)

    fun verifySms(checkSms: CheckSms): Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(AuthService::class.java)
            .verifySms(checkSms)

    /**
     * On success the response carries a User, unlike signIn, which returns a SignInResult.
     */
    fun verifyLogin(verifyLogin: LoginBody): Call<BaseResponse<User?>?> =
        RetrofitProvider.instance.retrofit.create(AuthService::class.java)
            .verifyLogin(verifyLogin)

    fun verifyForgetPassword(verifyForgetPassword: ForgetPasswordBody):
            Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(AuthService::class.java)
            .verifyForgetPassword(verifyForgetPassword)

    /**
     * Sent through ApiService, not AuthService, even though it concerns the signed-in device.
     */
    fun updateFcmToken(newFcm: NewFcm): Call<BaseResponse<Any?>?> =
        RetrofitProvider.instance.retrofit.create(ApiService::class.java)
            .updateFcmToken(newFcm)


    /**
     * Goes through the same shared Retrofit instance as every other call. Any token handling
     * configured there also applies to this request.
     */
    fun refreshToken(refreshToken: ReqRefreshToken): Call<BaseResponse<RefreshToken?>?> =
        RetrofitProvider.instance.retrofit.create(AuthService::class.java)
            .refreshToken(refreshToken)
}
