/*
 * Runs the app once from SplashActivity against a fresh StubServer and waits until MainActivity's
 * fragment has a view. It then prints the fragment's class and every shown text, and saves a
 * screenshot. The wait's result is ignored, so output is produced even if no view appeared. Native
 * graphics mode lets the screenshot draw real pixels.
 */
package launcher

import com.ir.vtap.run.AppRun
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): starts the stand-in server, launches SplashActivity under
 * Robolectric as Android would, waits for MainActivity's first screen, prints its text and writes
 * target/screenshots/start.png. Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("Stand-in server at " + AppRun.startServer())
        val main = AppRun.launch()
        AppRun.waitUntil { AppRun.shown(main)?.view != null }
        val fragment = AppRun.shown(main)
        println("${main.javaClass.simpleName} shows ${fragment?.javaClass?.simpleName}:")
        AppRun.visibleText(main.window.decorView).forEach { println("  $it") }
        val file = File("target/screenshots/start.png")
        AppRun.screenshot(main, file)
        println("Screenshot: " + file.absolutePath)
    }
}
