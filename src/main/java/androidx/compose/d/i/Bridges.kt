package androidx.compose.d.i

import androidx.compose.ui.graphics.*

object p {
    fun a(color: Color) = ColorFilter.tint(color)
}

object o {
    fun a() = Color.Black
    fun d() = Color.White
}
