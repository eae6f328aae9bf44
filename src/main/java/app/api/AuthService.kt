/*
 * Declares the account endpoints as a Retrofit interface; each method builds an unsent Call whose
 * reply Gson parses into the declared type. Codes sent by submitForm are checked by the verify
 * calls, and changePassword consumes the code of the forgot-password step.
 */
package app.api

import app.model.ForgetPasswordBody
import app.model.FormRequest
import app.model.LoginBody
import app.model.SignInResult
import app.request.ChangePasswordInAppRequest
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.ChangePassword
import com.ir.vtap.model.CheckSms
import com.ir.vtap.model.ForgotPassword
import com.ir.vtap.model.MobileVerification
import com.ir.vtap.model.RefreshToken
import com.ir.vtap.model.ReqRefreshToken
import com.ir.vtap.model.SignIn
import com.ir.vtap.model.SignUp
import com.ir.vtap.model.User
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Account calls. Paths are relative to the base URL (".../service/api/"); all are POST with a
 * JSON body and answer a BaseResponse envelope. The stub server (stubs/vtapserver) answers them.
 */
interface AuthService {
    /** (Re)sends a code for action (AuthAction: 1 login, 2 forgot password, 4 register). */
    @POST("Account/SendCode") fun submitForm(@Body body: FormRequest): Call<BaseResponse<Any?>?>
    @POST("Account/ForgotPassword") fun forgotPassword(@Body body: ForgotPassword): Call<BaseResponse<Any>>
    /** Sets a new password with the code of the forgot-password step. */
    @POST("Account/ResetPassword") fun changePassword(@Body body: ChangePassword): Call<BaseResponse<Any?>?>
    /**
     * Posts to ChangePassword, while changePassword above posts to ResetPassword, so the Kotlin
     * names and the paths do not line up.
     */
    @POST("Account/ChangePassword") fun changePasswordInApp(@Body body: ChangePasswordInAppRequest): Call<BaseResponse<Any?>?>
    @POST("Account/SignUp") fun signUp(@Body body: SignUp): Call<BaseResponse<Any?>?>
    /**
     * signIn replies with a SignInResult; the User object comes from verifyLogin.
     */
    @POST("Account/SignIn") fun signIn(@Body body: SignIn): Call<BaseResponse<SignInResult?>?>
    /** Sends a code to a new mobile number. */
    @POST("Account/ChangeMobile") fun verifyMobile(@Body body: MobileVerification): Call<BaseResponse<Any?>?>
    /** Checks a code sent to a phone (sign-up, not verified, mobile change). */
    @POST("Account/VerifyPhone") fun verifySms(@Body body: CheckSms): Call<BaseResponse<Any?>?>
    @POST("Account/VerifyLogin") fun verifyLogin(@Body body: LoginBody): Call<BaseResponse<User?>?>
    @POST("Account/VerifyForgotPassword") fun verifyForgetPassword(@Body body: ForgetPasswordBody): Call<BaseResponse<Any?>?>
    /**
     * The body is a ReqRefreshToken whose refreshToken field RetrofitProvider.refreshToken fills
     * from the stored user.
     */
    @POST("Account/RefreshToken") fun refreshToken(@Body body: ReqRefreshToken): Call<BaseResponse<RefreshToken?>?>
}
