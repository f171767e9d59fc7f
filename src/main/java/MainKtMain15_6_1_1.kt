import java.awt.desktop.AppReopenedEvent
import java.awt.desktop.AppReopenedListener

class MainKtMain15_6_1_1(
    private val windowManager: ProxyWindowManager
) : AppReopenedListener {
    override fun appReopened(e: AppReopenedEvent) {
        windowManager.forceOpen()
    }
}
