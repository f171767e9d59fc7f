/*
 * Ties the app lifecycle to playback and events: on create it restores the music store, and on
 * resume and stop it posts a true or false app-lifecycle event on the event bus.
 */
import com.arkivanov.essenty.lifecycle.Lifecycle
import com.caij.puremusic.f.MusicStore
import com.caij.puremusic.media.d.EventBus

class AppLifecycleCallbacks(
    private val playManager: MusicStore
) : Lifecycle.Callbacks {
    override fun onCreate() {
        super.onCreate()
        playManager.restore()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the false posted in onStop, so listeners can track whether the app is in the
        // foreground.
        EventBus.post("EVENT_APP_LIFECYCLE", true)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        EventBus.post("EVENT_APP_LIFECYCLE", false)

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
