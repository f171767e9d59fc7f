package androidx.compose.a.e

import androidx.compose.foundation.layout.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object aH {
    fun a(modifier: Modifier, start: Dp, top: Dp, end: Dp, bottom: Dp) = modifier.padding(start, top, end, bottom)
}

object bb {
    fun a(modifier: Modifier) = modifier.fillMaxWidth()
    fun b(modifier: Modifier, height: Dp) = modifier.height(height)
    fun c(modifier: Modifier) = modifier.fillMaxSize()
}

object g {
    fun a() = Arrangement.End
}
