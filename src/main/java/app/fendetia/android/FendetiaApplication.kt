package app.fendetia.android

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import app.fendetia.android.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import timber.log.Timber

class FendetiaApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())

        // A host that makes a new Application in the same process (Robolectric) finds the earlier
        // Koin still started.
        stopKoin()
        startKoin {
            androidContext(this@FendetiaApplication)
            modules(appModule(getString(R.string.server_url)))
        }

        // OreoNotificationCenter posts to the channel named by app_id; it must exist first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(getString(R.string.app_id), getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH)
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }
}
