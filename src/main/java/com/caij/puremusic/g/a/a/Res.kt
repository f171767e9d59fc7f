@file:OptIn(InternalResourceApi::class)

package com.caij.puremusic.g.a.a

import org.jetbrains.compose.resources.*

object d {
    object a_2
    object c
}

internal fun drawable(name: String) = DrawableResource("drawable:$name", setOf(ResourceItem(emptySet(), "drawable/blank.png", -1, -1)))

object a_2 {
    fun an(drawables: d.a_2) = drawable("ic_minimize")
    fun V(drawables: d.a_2) = drawable("ic_close")
    fun b(drawables: d.a_2) = drawable("ic_tray")
}

object b {
    fun a(drawables: d.a_2) = drawable("ic_maximize")
}

object f {
    fun c(strings: d.c) = StringResource("string:exit", "exit", setOf(ResourceItem(emptySet(), "values/strings.cvr", 0, 20)))
}
