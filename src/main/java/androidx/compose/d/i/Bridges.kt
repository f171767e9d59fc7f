package androidx.compose.d.i

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

object p {
    fun a(color: Color) = ColorFilter.tint(color)
}

object o {
    fun a() = Color.Black
    fun d() = Color.White
}
