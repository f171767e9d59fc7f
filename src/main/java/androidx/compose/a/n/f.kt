package androidx.compose.a.n

import androidx.compose.foundation.window.WindowDraggableArea
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.WindowScope

object f {
    @Composable
    fun a(windowScope: WindowScope, modifier: Modifier) = windowScope.WindowDraggableArea(modifier) {}
}
