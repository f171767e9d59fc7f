/*
 * Controls the desktop window. ProxyWindowManager forwards close, open and minimize to whichever
 * WindowManager was set last, and does nothing before one is set. WindowRaise restores and raises
 * a window. CustomWindowProcedure replaces a Win32 window procedure to report resize borders on
 * hit tests. runOnUiThread runs a block on the AWT event thread and returns its result.
 */
import androidx.compose.runtime.MutableState
import androidx.compose.ui.window.WindowState
import com.sun.jna.*
import com.sun.jna.platform.win32.*
import java.awt.*
import java.util.concurrent.FutureTask

interface WindowManager {
    fun close()
    fun forceOpen()
    fun minimize(minimize: Boolean)
}

class ProxyWindowManager : WindowManager {
    private var windowManager: WindowManager? = null

    fun setWindowManager(windowManager: WindowManager) {
        this.windowManager = windowManager
    }

    /**
     * The elvis turns a missing manager into Unit, so each override keeps the Unit return type.
     */
    override fun close() = windowManager?.close() ?: Unit
    override fun forceOpen() = windowManager?.forceOpen() ?: Unit
    override fun minimize(minimize: Boolean) = windowManager?.minimize(minimize) ?: Unit
}

object WindowRaise {
    fun forceFront(window: Window, windowState: WindowState) {
        // Clears the Compose minimized state before the AWT window is shown and raised.
        windowState.isMinimized = false
        window.isVisible = true
        window.toFront()
        window.requestFocus()
    }
}

/**
 * Every call is delegated to a MacWindowManager built from the same state, window and visibility.
 */
class WinWindowManager(windowState: WindowState, window: Window, isVisible: MutableState<Boolean>, hwnd: WinDef.HWND) :
    WindowManager by MacWindowManager(windowState, window, isVisible)

class CustomWindowProcedure(hwnd: WinDef.HWND) : WinUser.WindowProc {
    /**
     * Saved before the replacement, so any message not handled here goes on to the previous
     * procedure.
     */
    private val oldProcedure: Pointer = User32.INSTANCE.GetWindowLongPtr(hwnd, WinUser.GWL_WNDPROC).toPointer()

    init {
        // From here on callback receives every message for hwnd.
        User32.INSTANCE.SetWindowLongPtr(hwnd, WinUser.GWL_WNDPROC, CallbackReference.getFunctionPointer(this))
    }

    override fun callback(hwnd: WinDef.HWND, uMsg: Int, wParam: WinDef.WPARAM, lParam: WinDef.LPARAM): WinDef.LRESULT {
        if (uMsg == 0x0084) { // WM_NCHITTEST
            // lParam packs screen x in its low 16 bits and y in its high 16. Each is sign-extended
            // through Short, so points left of or above the primary monitor stay negative.
            val x = (lParam.toInt() and 0xFFFF).toShort().toInt()
            val y = (lParam.toInt() shr 16).toShort().toInt()
            val rect = WinDef.RECT().also { User32.INSTANCE.GetWindowRect(hwnd, it) }
            val border = 6
            // HTLEFT 10, HTRIGHT 11, HTTOP 12, HTBOTTOM 15; a corner is their sum less 9 (HTTOPLEFT 13 ... HTBOTTOMRIGHT 17)
            val side = if (x < rect.left + border) 10 else if (x >= rect.right - border) 11 else 0
            val edge = if (y < rect.top + border) 12 else if (y >= rect.bottom - border) 15 else 0
            // Example: x in the left band and y in the top band give 10 + 12 - 9 = 13. A point in
            // one band alone gives that side's code.
            val hit = if (side == 0 || edge == 0) side + edge else side + edge - 9
            // Zero means the point lies inside the borders, so the original procedure decides.
            if (hit != 0) return WinDef.LRESULT(hit.toLong())
        }
        return User32.INSTANCE.CallWindowProc(oldProcedure, hwnd, uMsg, wParam, lParam)
    }
}

/**
 * On the event thread the block runs directly, because waiting there for a queued task would never
 * finish. Elsewhere get() waits, and a failure in the block comes back wrapped in
 * ExecutionException.
 */
fun <T> runOnUiThread(block: () -> T): T =
    if (EventQueue.isDispatchThread()) block() else FutureTask(block).also { EventQueue.invokeLater(it) }.get()
