/*
 * Routes the splash screen. With a stored user token, it fetches the menu list, saves it through
 * MenuRepository and then opens MainActivity; without a token, it opens MainActivity at once. The
 * title reads "loading" while the request runs and "atten" after a failure, an error or an empty
 * list. A tap on the animation view retries only in the "atten" state.
 */
package app.mainactivity

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.presenter.Presenter
import app.databinding.BaseScreenBinding
import app.callback.ApiCallback
import app.base.BasePresenter
import app.repository.MenuRepository
import app.search.ApiCaller as ApiRequest
import app.search.FeedbackNotifier
import app.store.UserProvider
import com.ir.vtap.app.App
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.Menu
import com.ir.vtap.view.activity.MainActivity
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SplashPresenter(val activity: FragmentActivity) : BasePresenter(activity),
    Presenter<BaseScreenBinding> {
    var view: BaseScreenBinding? = null
    val repository = MenuRepository(App.instance.database)
    /**
     * Tied to the activity's lifecycleScope and reused for every retry.
     */
    private val menuRequest = ApiRequest<BaseResponse<List<Menu>>>(activity, activity.lifecycleScope)

    override fun destroy() = Unit
    override fun bind(screen: BaseScreenBinding?) {
        view = screen

        if (!UserProvider.instance.token.isNullOrEmpty()) {
            loadMenu()
        } else {
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }
        view?.animationView?.setOnClickListener { view -> onAttenClick(screen, this, view) }
    }

    private fun onAttenClick(
        binding: BaseScreenBinding?,
        presenter: SplashPresenter,
        view: View
    ) {
        // Reads the title that loadMenu's callbacks set, so taps while "loading" start no second
        // request.
        if (binding?.title == "atten") {
            presenter.loadMenu()
        }
    }

    private fun loadMenu() {
        menuRequest.withObservable(ApiClient.instance.fetchMenus())
            .withListener(object : ApiCallback<BaseResponse<List<Menu>>> {
                override fun onStart() {
                    view?.title = "loading"
                }

                override fun onFailure(response: BaseResponse<List<Menu>>?) {
                    // Failure shows the server's message and error shows the exception's message,
                    // both before retry is allowed again.
                    FeedbackNotifier.showSnackbar(activity, response?.message)
                    view?.title = "atten"
                }

                override fun onSuccess(response: BaseResponse<List<Menu>>?) {
                    // Moves to MainActivity, once the menus are saved, only when the menu list is
                    // non-empty. Otherwise the splash stays open and a tap retries.
                    if (response!!.data != null && response.data!!.isNotEmpty()) {
                        // The activity starts only after saveMenuItems returns, so MainActivity
                        // opens with the menus already stored.
                        activity.lifecycleScope.launch {
                            saveMenuItems(response.data!!)
                            activity.startActivity(Intent(activity, MainActivity::class.java))
                            activity.finish()
                        }
                    } else view?.title = "atten"
                }

                override fun onError(e: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, e?.message)
                    view?.title = "atten"
                }
            }).execute()
    }


    /**
     * Suspends until repository.save has completed.
     */
    suspend fun saveMenuItems(menus: List<Menu>) {
        // await rethrows any exception from repository.save, so in that case loadMenu's coroutine
        // never reaches startActivity.
        activity.lifecycleScope.async { repository.save(menus) }.await()
    }
}
