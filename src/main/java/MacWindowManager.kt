import androidx.compose.c.aC
import androidx.compose.c.a
import androidx.compose.d.B.ap
import androidx.compose.d.B.a
import androidx.compose.d.B.b
import java.awt.Window
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MacWindowManager(
    private val windowState: ap,
    private val window: Window,
    private val isVisible: aC<Boolean>
): WindowManager {

    override fun close() {
        if (isVisible.value) {
            isVisible.a(false)
        }
    }


    override fun forceOpen() {
        if (!isVisible.value) {
            isVisible.a(true)
        }
        GlobalScope.launch(Dispatchers.Main) {
            WindowRaise.forceFront(window, windowState)
        }
    }

    override fun minimize(minimize: Boolean) {
        if (windowState.b() != minimize) {
            windowState.a(minimize)
        }
    }

}
