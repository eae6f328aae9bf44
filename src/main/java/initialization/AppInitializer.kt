/*
 * Offers one start-up hook taking the Application; its body is empty, so calling it changes
 * nothing.
 */
package initialization

import android.app.Application

object AppInitializer {
    /** Called last in App.onCreate; every service the app uses is set up there already. */
    fun init(application: Application) {}
}
