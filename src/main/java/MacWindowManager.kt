/*
 * Drives the window through shared Compose state: close hides it by clearing the visibility flag
 * instead of disposing it, and forceOpen makes it visible again and then raises it on the main
 * dispatcher.
 */
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.WindowState
import java.awt.Window
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MacWindowManager(
    private val windowState: WindowState,
    private val window: Window,
    private val isVisible: MutableState<Boolean>
): WindowManager {

    override fun close() {
        if (isVisible.value) {
            isVisible.value = false
        }
    }


    override fun forceOpen() {
        if (!isVisible.value) {
            isVisible.value = true
        }
        // Launched on Main so the raise runs on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            WindowRaise.forceFront(window, windowState)
        }
    }

    override fun minimize(minimize: Boolean) {
        // Writes only when the value differs, which avoids needless state updates.
        if (windowState.isMinimized != minimize) {
            windowState.isMinimized = minimize
        }
    }

}
