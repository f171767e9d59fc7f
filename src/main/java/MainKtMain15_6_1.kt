import java.awt.Desktop
import kotlinx.coroutines.CoroutineScope

internal fun mainKtMain15_6_1(windowManager: ProxyWindowManager): suspend CoroutineScope.() -> Unit = {
    Desktop.getDesktop().addAppEventListener(MainKtMain15_6_1_1(windowManager))
}
