/*
 * When the platform reports that the app was reopened, forces the main window open through the
 * window manager.
 */
import java.awt.desktop.AppReopenedEvent
import java.awt.desktop.AppReopenedListener

class WindowReopener(
    private val windowManager: ProxyWindowManager
) : AppReopenedListener {
    override fun appReopened(e: AppReopenedEvent) {
        windowManager.forceOpen()
    }
}
