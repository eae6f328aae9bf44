/*
 * Application subclass that sets up process-wide services in onCreate. The order of steps matters.
 * Fonts and night mode come first. TLS defaults follow: both HttpsURLConnection and Ion get trust
 * and hostname checks that hand off to the platform's own. The app then publishes itself and an
 * SQLCipher-encrypted Room database through the companion object, then runs permissions, the
 * initializer and Ion logging, and starts ACRA crash reporting last. Any code that calls
 * getInstance, getContext or a DAO accessor before onCreate has set these companion fields throws
 * UninitializedPropertyAccessException.
 */
package com.ir.vtap.app

import app.api.AppConfig
import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import androidx.room.Room
import com.ir.vtap.db.AppDatabase
import fonts.FontManager
import com.koushikdutta.ion.Ion
import initialization.AppInitializer
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import org.acra.ACRA
import org.acra.ReportField
import org.acra.data.StringFormat
import org.acra.security.TLS
import org.acra.sender.HttpSender
import app.permissions.AppPermissions
import org.acra.config.DefaultRetryPolicy
import org.acra.config.httpSender
import org.acra.ktx.initAcra
import app.search.AppSettings
import app.search.AppUtils
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class App : Application() {

    // Platform verifier, captured before the default one is replaced
    private val defaultHostnameVerifier: HostnameVerifier =
        HttpsURLConnection.getDefaultHostnameVerifier()

    /**
     * ACRA posts crash reports as compressed JSON with the headers in map. It sends only the four
     * fields in reportContent and gives up on a connection or read after 2000 ms, leaving retries
     * to DefaultRetryPolicy.
     */
    private fun initAcra(appDatabase: AppDatabase) {
        var map = HashMap<String, String>()
        map["apptype"] = "1"
        map["version-app"] = "0.0.9"
        val url = AppConfig.url("https://crashlog.example/service/api/ExceptionLog/SetLog")
        initAcra {
            reportFormat = StringFormat.JSON
            retryPolicyClass = DefaultRetryPolicy::class.java
            httpSender {
                uri = url
                httpMethod = HttpSender.Method.POST

                httpHeaders = map
                connectionTimeout = 2000
                socketTimeout = 2000
                compress = true
                // Reports that time out are kept for a later send rather than discarded.
                dropReportsOnTimeout = false
                basicAuthLogin = null
                tlsProtocols = listOf(TLS.V1, TLS.V1_1, TLS.V1_2, TLS.V1_3)

                reportContent = listOf(
                    ReportField.APP_VERSION_NAME,
                    ReportField.ANDROID_VERSION,
                    ReportField.PHONE_MODEL,
                    ReportField.STACK_TRACE
                )
            }
            ACRA.DEV_LOGGING = false
        }
    }

    @Keep
    override fun onCreate() {
        super.onCreate()

        // Must precede any inflation of the customView classes, which all fetch typefaces from
        // FontManager.getInstance().
        FontManager.getInstance().init(this)

        val appSettings = AppSettings.getInstance(this)
        // If getInstance returns null, the safe call skips night mode and startup continues.
        appSettings?.applyNightMode()

        // Runs before Ion and ACRA are used below, so they pick up the replaced trust and hostname
        // defaults.
        configureTls()

        // getInstance() throws until onCreate reaches this line.
        instance = this
        val passphrase = "DATABASE_PASSPHRASE".toCharArray()
        // SQLCipher turns the passphrase chars into key bytes, and SupportFactory makes Room open
        // the database file encrypted with them.
        val bytes = SQLiteDatabase.getBytes(passphrase)
        val factory = SupportFactory(bytes)
        // AppUtils.MIGRATION is used where it covers the version step. Any other schema version
        // gap drops and recreates the tables, losing stored rows.
        database = Room.databaseBuilder(
            applicationContext,
            AppDatabase::class.java,
            "VtapDB"
        )
            .addMigrations(AppUtils.MIGRATION)
            .openHelperFactory(factory)
            .fallbackToDestructiveMigration()
            .build()
        AppPermissions.setup(this)

        AppInitializer.init(this)

        val imageLoader = Ion.getDefault(this)
        imageLoader.configure().setLogging("ion-sample", 3)

        // Started last, after the database is assigned.
        initAcra(database)

    }

    /**
     * Checks every client and server chain with the first X509TrustManager from the default
     * factory, initialised with a null KeyStore so it uses the platform's CA store. The call to
     * first() throws NoSuchElementException if the factory offers no X509TrustManager.
     */
    class PlatformTrustManager : X509TrustManager {
        private val platformTrustManager: X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }
                .trustManagers.filterIsInstance<X509TrustManager>().first()

        override fun checkClientTrusted(
            chain: Array<X509Certificate>,
            authType: String
        ) {
            platformTrustManager.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(
            chain: Array<X509Certificate>,
            authType: String
        ) {
            platformTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return platformTrustManager.acceptedIssuers
        }
    }

    /**
     * Gives Ion's SSL middleware both the same trust managers and the SSLContext built from them.
     * It also makes that context's socket factory the default for every HttpsURLConnection created
     * afterwards.
     */
    private fun configureTls() {
        val trustManagers =
            arrayOf<TrustManager>(PlatformTrustManager())
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, trustManagers, SecureRandom())
        Ion.getDefault(this).getHttpClient().getSSLSocketMiddleware().setTrustManagers(trustManagers)
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        // The replacement verifier defers to the platform verifier captured when App was
        // constructed, before this swap.
        HttpsURLConnection.setDefaultHostnameVerifier { hostname, session ->
            verifyHostname(
                hostname,
                session
            )
        }
        Ion.getDefault(this).getHttpClient().getSSLSocketMiddleware().setSSLContext(sslContext)
    }


    private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        return defaultHostnameVerifier.verify(hostname, session)
    }


    /** The database in App's companion, read and set through the application instance. */
    var database: AppDatabase
        @JvmName("database") get() = App.database
        set(value) {
            App.database = value
        }

    fun getDatabase(): AppDatabase = database

    fun activityDao() = database.userDao()

    fun userDao() = database.userDao()

    fun menuDao() = database.menuDao()

    fun notificationDao() = database.notificationDao()

    fun companyHistoryDao() = database.companyHistoryDao()

    fun trailerTypeDao() = database.trailerTypeDao()

    fun vehicleInquiryDao() = database.vehicleInquiryDao()

    /**
     * Room refuses to run clearAllTables on the main thread, so callers must be on a background
     * thread.
     */
    fun clearAllTables() = database.clearAllTables()

    /**
     * Both fields stay unset until onCreate assigns them; reading either earlier throws.
     */
    companion object {
        lateinit var database: AppDatabase
        lateinit var instance: App

        // Java callers see this as app() on the companion.
        @JvmName("app")
        fun getInstance(): App {
            return this.instance
        }

        fun getContext(): Context = instance
    }
}
