/*
 * Returns a coroutine block that registers a WindowReopener for the desktop's app events.
 */
import java.awt.Desktop
import kotlinx.coroutines.CoroutineScope

internal fun addReopenListener(windowManager: ProxyWindowManager): suspend CoroutineScope.() -> Unit = {
    Desktop.getDesktop().addAppEventListener(WindowReopener(windowManager))
}
