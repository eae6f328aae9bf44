/*
 * Owns the app-wide Retrofit and sends requests for screens. fetchRequest checks connectivity
 * first and shows a no-connection sheet or, over a VPN, a retry sheet; otherwise it collects
 * RequestFlow on Dispatchers.IO and hands each outcome to handleErrorResponse for thrown or HTTP
 * errors, or to processResponse for the envelope status. processResponse may trigger refreshToken,
 * logOut or the update check. Refresh and logout both call rebuildRetrofit, because the
 * Authorization header is fixed when a client is built. The single instance holds the current
 * Retrofit, the no-connection sheet, the latest request job and a reused refresh-token request.
 */
package app.api

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings

import androidx.fragment.app.FragmentActivity

import com.ir.vtap.app.App
import com.ir.vtap.bridge.FragmentTransactionable
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.RefreshToken
import com.ir.vtap.model.ReqRefreshToken
import com.ir.vtap.model.UpdateApp
import com.ir.vtap.view.activity.MainActivity
import com.ir.vtap.view.activity.SplashActivity

import app.adapter.CallAdapterFactory
import app.callback.ApiCallback
import app.listener.ResponseListener
import app.pdf.util.NetworkUtils.isNetworkAvailable
import app.res.StringIds
import app.search.ApiCaller as ApiRequest
import app.search.FeedbackNotifier
import app.search.MessageSheet
import app.search.ResponseCode
import app.search.UpdateDialog
import app.store.UserProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitProvider {
    companion object {

        /**
         * sharedInstance, instance and getInstance all return the same object.
         */
        val sharedInstance: RetrofitProvider
            get() = instance

        /**
         * A single instance is created when the companion initialises and is shared through
         * sharedInstance.
         */
        val instance = RetrofitProvider()

        @JvmName("obtain") fun getInstance() = instance
    }

    /**
     * Replaced by rebuildRetrofit; a Retrofit or service obtained before a rebuild keeps sending
     * the old Authorization header.
     */
    private var retrofit: Retrofit
    /**
     * Only the no-connection sheet is kept here; showRetryDialog's sheet is a local.
     */
    private var dialog: MessageSheet? = null
    /**
     * The coroutine of the most recent fetchRequest, cleared by cancelRequest.
     */
    private var job: Job? = null
    /**
     * One object reused by every refreshToken call; its refreshToken field is overwritten each
     * time.
     */
    private val refreshTokenRequest = ReqRefreshToken()

    /**
     * The base URL goes through AppConfig.url here and in rebuildRetrofit, so a later change to
     * AppConfig.server reaches this client only at the next rebuild. The URL ends in a slash,
     * which Retrofit requires for relative paths such as "Home/Menus".
     */
    init {
        // The Authorization value is evaluated once here, from the token stored at construction
        // time. A changed token needs rebuildRetrofit.
        retrofit = Retrofit.Builder()
            .baseUrl(AppConfig.url("https://api.example/service/api/"))
            .addCallAdapterFactory(CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                HttpClientBuilder()
                    .addHeader("Authorization", "Bearer ${UserProvider.instance.getToken()}")
                    .addHeader("version-app", "0.0.9")
                    .addHeader("apptype", "1")
                    .addHeaderInterceptor()
                    .connectTimeout(30)
                    .readTimeout(30)
                    .writeTimeout(30)
                    .build()
            )
            .build()
    }

    /**
     * Runs only when processResponse sees HAS_UPDATE_VERSION. The response type is nullable, so
     * response?.data covers both a missing envelope and an envelope without data.
     */
    private fun checkAppUpdate(context: Context, coroutineScope: CoroutineScope) {
        ApiRequest<BaseResponse<UpdateApp>?>(context, coroutineScope)
            .withListener(object : ApiCallback<BaseResponse<UpdateApp>?> {
                override fun onStart() {}
                override fun onFailure(response: BaseResponse<UpdateApp>?) {}
                override fun onSuccess(response: BaseResponse<UpdateApp>?) {
                    val app = response?.data
                    // Update failures and errors are ignored. The dialog only appears when the
                    // response carries data.
                    if (app != null) {
                        showUpdateDialog(context, app)
                    }
                }

                override fun onError(t: Throwable) {}
            })
            .withObservable(ApiClient.instance.fetchUpdateApp())
            .execute()
    }

    /**
     * Turns a parsed body into one listener outcome. Example: a status equal to
     * ResponseCode.OK.code calls onSuccess. In a FragmentActivity, TokenExpire calls onError and
     * then refreshToken, while a status matching no listed code goes to onFailure with the whole
     * envelope. For any other context every non-OK status becomes onError with the envelope's
     * message, and no refresh or logout happens.
     */
    private fun <Response> processResponse(
        context: Context,
        o: Response,
        listener: ResponseListener<Response>,
        call: Call<Response>,
        coroutineScope: CoroutineScope
    ) {
        if (context is Activity) {
            FeedbackNotifier.hideLoading(context)
        }
        // A null body, possible because Response may be a nullable type, is reported as a
        // connection error.
        if (o == null) listener.onError(
            Throwable(context.getString(StringIds.connectionError))
        )
        else {
            // Every Response passed here must be a BaseResponse, or this cast throws
            // ClassCastException.
            val status = (o as BaseResponse<*>).status
            // A null status never counts as OK.
            if (status != null && status == ResponseCode.OK.code) {
                listener.onSuccess(o)
            } else if (context is FragmentActivity) when (status) {
                // Both codes give a Throwable without a message, as the token branches do, so a
                // listener cannot tell them apart by the error alone.
                ResponseCode.PACKAGE_EXPIRED.code, ResponseCode.NOT_CASHED.code -> {
                    listener.onError(Throwable())
                }

                ResponseCode.TokenExpire.code -> {
                    // The caller is told the request failed before the token refresh starts.
                    listener.onError(Throwable())
                    refreshToken(context, call, listener, coroutineScope)
                }

                // An expired refresh token ends the session, as InvalidToken does below.
                ResponseCode.RefreshTokenExpire.code -> {
                    listener.onError(Throwable())
                    logOut(context)
                }

                // This branch calls no listener method, so the caller hears nothing for this
                // status.
                ResponseCode.HAS_UPDATE_VERSION.code -> checkAppUpdate(context, coroutineScope)
                ResponseCode.InvalidToken.code -> {
                    listener.onError(Throwable())
                    logOut(context)
                }

                else -> listener.onFailure(o)
            } else {
                listener.onError(Throwable(o.message))
            }
        }
    }

    /**
     * Maps thrown errors to localised messages for the listener; the when branches are tried in
     * order, and the first matching type wins. Example: a SocketTimeoutException becomes a
     * SocketTimeoutException carrying timeoutError, and a 404 HttpException falls through to
     * requestError.
     */
    private fun handleErrorResponse(
        context: Context,
        t: Throwable,
        listener: ResponseListener<*>,
    ) {
        if (context is Activity) {
            FeedbackNotifier.hideLoading(context)
        }
        when (t) {
            is java.net.SocketTimeoutException -> {
                listener.onError(java.net.SocketTimeoutException(context.getString(StringIds.timeoutError)))
            }

            is java.net.SocketException -> {
                listener.onError(java.net.SocketException(context.getString(StringIds.socketError)))
            }

            is java.net.ConnectException -> {
                listener.onError(java.net.ConnectException(context.getString(StringIds.connectionError)))
            }

            is java.net.UnknownHostException -> {
                // An unknown host is reported the same way as a refused connection.
                listener.onError(java.net.ConnectException(context.getString(StringIds.connectionError)))
            }

            is com.google.gson.JsonParseException -> {
                // A Gson parse failure is passed on as a ConnectException carrying parseError, so
                // a listener that checks for ConnectException sees it too.
                listener.onError(java.net.ConnectException(context.getString(StringIds.parseError)))
            }

            is HttpException -> {
                when {
                    // response() is non-null for an HttpException built from a Retrofit response.
                    // Only 500, 504 and 400 get their own messages.
                    t.response()!!.code() == 500 -> {
                        listener.onError(Throwable(context.getString(StringIds.serverError)))
                    }

                    t.response()!!.code() == 504 -> {
                        listener.onError(Throwable(context.getString(StringIds.gatewayTimeoutError)))
                    }

                    t.response()!!.code() == 400 -> {
                        listener.onError(Throwable(context.getString(StringIds.badRequestError)))
                    }

                    else -> {
                        listener.onError(Throwable(context.getString(StringIds.requestError)))
                    }
                }
            }

            else -> {
                // Anything else, such as an IllegalStateException, becomes unknownError.
                listener.onError(Throwable(context.getString(StringIds.unknownError)))
            }
        }
        // The trace is printed after the listener already has its mapped, user-facing error.
        t.printStackTrace()
    }

    /**
     * Runs on RefreshTokenExpire and InvalidToken. It clears the session in a fixed order: local
     * database, stored user and HTTP client, then a new MainActivity replaces the current screen.
     */
    private fun logOut(activity: FragmentActivity) {
        // runBlocking holds the calling thread until every table is cleared, so MainActivity never
        // starts while stale rows are still being deleted.
        runBlocking(Dispatchers.IO) { App.database.clearAllTables() }
        UserProvider.instance.setUser(null)
        // The Authorization header is fixed when the client is built, so the client is rebuilt
        // after the user is cleared and the next header is read from the cleared store.
        instance.rebuildRetrofit()
        activity.startActivity(Intent(activity, MainActivity::class.java))
        // finish() only schedules the end of the activity, so resetFragments on the next line
        // still runs on it; the activity must implement FragmentTransactionable, or that cast
        // throws ClassCastException.
        activity.finish()
        (activity as FragmentTransactionable).resetFragments()
    }

    /**
     * Handles the no-network case: the listener hears onError at once, then a sheet offers network
     * settings or a retry through fetchRequest.
     */
    private fun <response> showNoConnectionDialog(
        context: Context,
        call: Call<response>,
        listener: ResponseListener<response>,
        coroutineScope: CoroutineScope,
    ) {

        if (context is Activity) {
            FeedbackNotifier.hideLoading(context)
        }

        // The request is built now, so the sheet's retry sends it as it stands, whatever the
        // listener changes on hearing of the failure.
        call.request()
        // A retry can later deliver a second outcome to this same listener, after this error.
        listener.onError(Throwable())

        // Any previous sheet is dismissed before the field is replaced, so at most one
        // no-connection sheet is held.
        if (dialog?.isShowing == true) {
            dialog!!.dismiss()
        }

        // Inside apply, this is the builder, so the retry lambda names the provider as
        // this@RetrofitProvider.
        dialog = MessageSheet.Builder(context).apply {
            setTitle(context.getString(StringIds.noConnectionTitle))
            setMessage(context.getString(StringIds.connectionError))
            setRawAnimation("no_connection", 1)
            setPositiveButton(context.getString(StringIds.settingsButton)) { di, _ ->
                openNetworkSettings(context, di)
            }
            setNegativeButton(context.getString(StringIds.retryButton)) { di, _ ->
                retryOnNoConnection(this@RetrofitProvider, context, call, listener, coroutineScope, di)
            }
            // Not cancelable, so the user must pick either settings or retry.
            setCancelable(false)
        }.build()

        if (!dialog!!.isShowing)
            // This assumes an Activity context, and it skips showing the sheet while that activity
            // is finishing to avoid attaching to a dying window.
            if ((context as Activity).isFinishing.not())
                dialog!!.show()
    }

    /**
     * The intents carry no FLAG_ACTIVITY_NEW_TASK, so context must be an Activity for
     * startActivity to work.
     */
    private fun openNetworkSettings(context: Context, di: DialogInterface) {
        // API 29 and later opens the connectivity panel. Older versions fall back to the full
        // settings screen. The sheet stays open either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            context.startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
        else
            context.startActivity(Intent(Settings.ACTION_SETTINGS))
    }

    /**
     * Called from the no-connection sheet's retry button; m is the provider that built the sheet,
     * so its dialog field is set. The same Call goes back to fetchRequest, and RequestFlow sends a
     * clone if the call has already run.
     */
    private fun <Response> retryOnNoConnection(
        m: RetrofitProvider,
        context: Context,
        call: Call<Response>,
        listener: ResponseListener<Response>,
        coroutineScope: CoroutineScope,
        di: DialogInterface,
    ) {
        if (m.dialog!!.isShowing)
            m.dialog!!.dismiss()
        // The retry goes back through fetchRequest, so connectivity is checked again and the sheet
        // can reappear.
        m.fetchRequest(context, call, listener, coroutineScope)
    }

    /**
     * Used by the update dialog's close button.
     */
    private fun dismissDialog(di: DialogInterface) {
        di.dismiss()
    }

    /**
     * Shown when fetchRequest finds a VPN transport; the listener hears nothing until the user
     * retries. The sheet is not stored in the dialog field, so the dismissal done before a new
     * no-connection sheet does not apply to it.
     */
    private fun <Response> showRetryDialog(
        context: Context,
        call: Call<Response>,
        listener: ResponseListener<Response>,
        coroutineScope: CoroutineScope,
    ) {
        // Captured because inside the builder's apply block this refers to the builder, not the
        // provider.
        val m = this
        val dialog = MessageSheet.Builder(context).apply {
            setMessage(context.getString(StringIds.vpnMessage))
            // Exit dismisses the sheet and finishes the activity without calling the listener.
            setPositiveButton(context.getString(StringIds.exitButton)) { di, _ ->
                closeActivity(context, di)
            }
            setNegativeButton(context.getString(StringIds.retryButton)) { di, _ ->
                retryOnTimeout(context, m, call, listener, coroutineScope, di)
            }
            setRawAnimation("no_connection", 5)
            setTitle(context.getString(StringIds.vpnTitle))
        }.build()

        if (!dialog.isShowing)
            dialog.show()
        else
            dialog.dismiss()

    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    private fun closeActivity(
        context: Context,
        di: DialogInterface,
    ) {
        di.dismiss()
        (context as Activity).finish()
    }

    /**
     * Serves the retry button of showRetryDialog's VPN sheet; the context must be an Activity for
     * the cast.
     */
    private fun <Response> retryOnTimeout(
        context: Context,
        m: RetrofitProvider,
        call: Call<Response>,
        listener: ResponseListener<Response>,
        coroutineScope: CoroutineScope,
        di: DialogInterface,
    ) {
        // The loading indicator is removed before the retry, which then runs the full fetchRequest
        // path again.
        FeedbackNotifier.hideLoading(context as Activity)
        di.dismiss()
        m.fetchRequest(context, call, listener, coroutineScope)
    }

    // True when the traffic goes through a VPN transport.
    private fun isNetworkConnected(context: Context): Boolean {
        val cm = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Example: on API 23 or later, with Wi-Fi active and no VPN, this returns false, so
        // fetchRequest sends the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // activeNetwork needs API 23. This throws if there is no active network or it has no
            // capabilities.
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)!!
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } else {
            // Below API 23 every network is scanned, and the first VPN transport found is enough.
            val networks = cm.allNetworks
            var hasVpn = false
            for (network in networks) {
                val caps = cm.getNetworkCapabilities(network)!!
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    hasVpn = true
                    break
                }
            }
            return hasVpn
        }
    }

    /**
     * Cancels only the coroutine stored by the latest fetchRequest, then hides the loading view of
     * the given activity.
     */
    @SuppressLint("CheckResult")
    fun cancelRequest(fragmentActivity: FragmentActivity) {
        // Calling this with no active job does nothing, and the loading indicator is left as it
        // is.
        if (job != null) {
            job!!.cancel()
            job = null
            FeedbackNotifier.hideLoading(fragmentActivity)
        }
    }

    /**
     * Entry point for screens. Example paths: no network shows the no-connection sheet and calls
     * onError; a network carrying a VPN shows the retry sheet; any other network runs the call on
     * Dispatchers.IO. The Loading state is ignored here, so showing a loading view is left to the
     * caller, while each outcome in an Activity hides it.
     */
    fun <Response> fetchRequest(
        context: Context,
        call: Call<Response>,
        responseListener: ResponseListener<Response>,
        scope: CoroutineScope,
    ) {

        if (isNetworkAvailable(context)) {

            // Over a VPN only the sheet is shown; its retry runs this check again.
            if (isNetworkConnected(context))
                showRetryDialog(context, call, responseListener, scope)
            else

            // Only the latest launch is kept in job, so cancelRequest cannot stop an earlier
            // request that is still running.
            job = scope.launch(Dispatchers.IO) {
                // RequestFlow emits Loading and then one outcome, so the when below runs at most
                // twice per request.
                RequestFlow.fromCall(call).collect { state ->
                    when (state) {
                        is RequestState.Error -> if (context is Activity) {
                            // With an Activity, listener calls move to the UI thread; with any
                            // other context they run on the IO thread.
                            context.runOnUiThread {
                                FeedbackNotifier.hideLoading(context)
                                handleErrorResponse(context, state.error, responseListener)
                            }
                        } else handleErrorResponse(context, state.error, responseListener)

                        is RequestState.Success -> if (context is Activity) {
                            context.runOnUiThread {
                                FeedbackNotifier.hideLoading(context)
                                // Passing call and scope lets processResponse start refreshToken
                                // on TokenExpire.
                                processResponse(context, state.data, responseListener, call, scope)
                            }
                        } else processResponse(context, state.data, responseListener, call, scope)

                        is RequestState.Completed -> if (context is Activity) {
                            context.runOnUiThread {
                                FeedbackNotifier.hideLoading(context)
                                // A completed flow with no body is reported as an empty-response
                                // error instead of being passed to processResponse.
                                if (state.data == null) {
                                    responseListener.onError(Throwable(context.getString(StringIds.emptyResponseError)))
                                } else {
                                    processResponse(context, state.data, responseListener, call, scope)
                                }
                            }
                        } else responseListener.onError(Throwable(context.getString(StringIds.emptyResponseError)))

                        is RequestState.Loading -> {}
                    }
                }
            }
        } else {
            showNoConnectionDialog(context, call, responseListener, scope)
        }
    }

    /**
     * Returns whichever Retrofit the latest rebuild left; read it on each use rather than keeping
     * it.
     */
    fun getRetrofit(): Retrofit {
        return retrofit
    }

    /**
     * Repeats the init configuration, reading the current token and AppConfig.server at this
     * moment.
     */
    fun rebuildRetrofit() {
        retrofit = Retrofit.Builder().baseUrl(AppConfig.url("https://api.example/service/api/"))
            .addCallAdapterFactory(CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(
                HttpClientBuilder()
                    .addHeader("Authorization", "Bearer ${UserProvider.instance.getToken()}")
                    .addHeader("version-app", "0.0.9")
                    .addHeader("apptype", "1")
                    .addHeaderInterceptor()
                    .connectTimeout(30)
                    .readTimeout(30)
                    .writeTimeout(30)
                    .build()
            )
            .build()
    }

    /**
     * processResponse calls this on TokenExpire. It posts the stored refresh token through an
     * ApiCaller. When the listener's onSuccess gets data, it saves the new tokens, rebuilds the
     * client and restarts at MainActivity; failures and errors only change the splash screen's
     * title and animation.
     */
    fun <Response> refreshToken(
        context: Context,
        observable: Call<Response>,
        responseListener: ResponseListener<Response>,
        coroutineScope: CoroutineScope,
    ) {

        val userProvider = UserProvider.instance
        refreshTokenRequest.apply {
            // The shared request object is reused for every refresh, and its token is null when no
            // user is stored.
            this.refreshToken = userProvider.getUser()?.refreshToken
        }

        ApiRequest<BaseResponse<RefreshToken>>(context, coroutineScope)
            .withObservable(ApiClient.instance.refreshToken(refreshTokenRequest))
            .withListener(
                object : ApiCallback<BaseResponse<RefreshToken>> {
                    override fun onStart() {
                        // MainActivity removes its loading view, and SplashActivity switches to
                        // the "loading" animation. Other contexts show nothing.
                        if (context is MainActivity) {
                            FeedbackNotifier.hideLoading(context)
                        } else if (context is SplashActivity) {
                            context.binding?.title = "loading"
                            context.binding?.animationView?.playAnimation()
                        }
                    }

                    // Failure and error leave every stored token as it was; only a SplashActivity
                    // shows the outcome, with the "atten" title.
                    override fun onFailure(refreshTokenBaseResponse: BaseResponse<RefreshToken>) {
                        if (context !is MainActivity && context is SplashActivity) {
                            context.binding?.title = "atten"
                            context.binding?.animationView?.playAnimation()
                        }
                    }

                    override fun onSuccess(response: BaseResponse<RefreshToken>) {
                        // If the refresh succeeds without data, nothing is stored and no activity
                        // is restarted.
                        if (response.data != null) {
                            // Order matters. The token is stored before the rebuild so that the
                            // new client's Authorization header carries it, and only then is the
                            // refresh token saved.
                            runBlocking {
                                // Data without tokenUser throws NullPointerException here.
                                userProvider.setToken(response.data!!.tokenUser!!)
                                sharedInstance.rebuildRetrofit()
                                userProvider.saveRefreshToken(coroutineScope, response.data!!)
                            }
                            // On success the app restarts at MainActivity instead of retrying the
                            // call that hit TokenExpire.
                            val intent = Intent(context, MainActivity::class.java)
                            context.startActivity(intent)
                            (context as Activity).finish()
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        if (context !is MainActivity && context is SplashActivity) {
                            context.binding?.title = "atten"
                            context.binding?.animationView?.playAnimation()
                        }
                    }
                })
            .execute()
    }

    /**
     * Each call builds a new UpdateDialog whose close button dismisses it through dismissDialog.
     */
    fun showUpdateDialog(context: Context, updateApp: UpdateApp) {
        UpdateDialog(context, updateApp)
            .Builder(context)
            .setNegativeButton(context.getString(StringIds.closeButton)) { di, _ ->
                dismissDialog(di)
            }
            .create().apply {
                if (!isShowing)
                    show()
            }
    }
}

/**
 * Outside the class the private retrofit field cannot be read, so this extension gives callers
 * RetrofitProvider.instance.retrofit, which is always the latest rebuild.
 */
val RetrofitProvider.retrofit: Retrofit get() = getRetrofit()
