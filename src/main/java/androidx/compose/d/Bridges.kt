package androidx.compose.d

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.*

object u {
    val b: Modifier = Modifier
}

context(scope: BoxScope)
fun Modifier.a(alignment: Alignment) = with(scope) { align(alignment) }

object f {
    fun a() = Alignment.TopStart
    fun e() = Alignment.Center
    fun f() = Alignment.CenterEnd
    fun j() = Alignment.CenterVertically
}
