import com.arkivanov.essenty.lifecycle.Lifecycle
import com.caij.puremusic.f.a_2

class AppLifecycleCallbacks(
    private val playManager: a_2
) : Lifecycle.Callbacks {
    override fun onCreate() {
        super.onCreate()
        playManager.a()
    }

    override fun onResume() {
        super.onResume()
        com.caij.puremusic.media.d.a_2.a("EVENT_APP_LIFECYCLE", true)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        com.caij.puremusic.media.d.a_2.a("EVENT_APP_LIFECYCLE", false)

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
