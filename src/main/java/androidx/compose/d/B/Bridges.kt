package androidx.compose.d.B

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.window.*

typealias ap = WindowState

fun ap.b() = isMinimized

fun ap.a(minimized: Boolean) {
    isMinimized = minimized
}

object d {
    fun a(exitProcessOnExit: Boolean, content: @Composable ApplicationScope.() -> Unit) = application(exitProcessOnExit, content)
}

object `as` {
    @Composable
    fun a(
        onCloseRequest: () -> Unit, state: ap, visible: Boolean, title: String, icon: Painter, undecorated: Boolean,
        content: @Composable FrameWindowScope.() -> Unit
    ) = Window(onCloseRequest, state, visible, title, icon, undecorated, content = content)
}

object ar {
    @Composable
    fun a(position: WindowPosition, size: DpSize) = rememberWindowState(position = position, size = size)
}

object am {
    fun b(alignment: Alignment) = WindowPosition(alignment)
}

object al {
    val a = WindowPlacement.Floating
    val b = WindowPlacement.Maximized
}
