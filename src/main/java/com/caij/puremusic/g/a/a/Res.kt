/*
 * Hand-built Compose resource accessors. Each drawable resolves to drawable/<name>.xml with no
 * qualifiers, and the exit string points into values/strings.cvr.
 */
@file:OptIn(InternalResourceApi::class)

package com.caij.puremusic.g.a.a

import org.jetbrains.compose.resources.*

object Res {
    object drawable
    object string
}

private fun drawable(name: String) = DrawableResource("drawable:$name", setOf(ResourceItem(emptySet(), "drawable/$name.xml", -1, -1)))

val Res.drawable.ic_launcher get() = drawable("ic_launcher")
val Res.drawable.ic_minimize get() = drawable("ic_minimize")
val Res.drawable.ic_maximize get() = drawable("ic_maximize")
val Res.drawable.ic_close get() = drawable("ic_close")
val Res.drawable.ic_tray get() = drawable("ic_tray")

val Res.string.exit get() = StringResource("string:exit", "exit", setOf(ResourceItem(emptySet(), "values/strings.cvr", 0, 20)))
