/*
 * Checks that an uncaught exception on a background thread ends up in StubServer's crash logs
 * through ACRA. The companion sets the server URL property to a free local port before Robolectric
 * creates the app. The test then starts StubServer on that port and throws on a new thread while
 * exit is blocked. Finally it runs the one pending job's sending by hand and looks for the message
 * in what the server received.
 */
package com.ir.vtap.more

import android.app.job.JobScheduler
import android.os.Bundle
import app.api.AppConfig
import com.ir.vtap.app.App
import org.acra.config.CoreConfiguration
import org.acra.sender.SendingConductor
import org.acra.util.IOUtils
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vtapserver.StubServer
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    companion object {
        /** Points the URL setting at a free port before the app is created, as the launcher's -Dvtap.server does. */
        @JvmStatic @BeforeClass
        fun setServer() { System.setProperty("vtap.server", "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort }) }
    }

    @Test
    fun anUncaughtExceptionIsReportedToTheCrashLogUrl() {
        StubServer.start(AppConfig.server!!.substringAfterLast(':').toInt())
        // ACRA ends the process after saving and scheduling the report; here the JVM stays.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        // join makes the handler finish saving and scheduling before the job is looked up, and
        // finally restores the default manager even if join throws.
        try { Thread { throw IllegalStateException("camera closed") }.apply { start(); join() } } finally { System.setSecurityManager(null) }
        // What ACRA's JobSenderService runs for the scheduled job.
        val job = App.getInstance().getSystemService(JobScheduler::class.java).allPendingJobs.single()
        // The job's extras carry the serialized configuration under acraConfig; single() fails if
        // the crash scheduled no job or more than one.
        val config = IOUtils.deserialize(CoreConfiguration::class.java, job.extras.getString("acraConfig"))!!
        SendingConductor(App.getInstance(), config).sendReports(false, Bundle(job.extras))
        assertTrue(StubServer.crashLogs.toString(), StubServer.crashLogs.single().contains("IllegalStateException: camera closed"))
    }
}
