package androidx.compose.d.c

typealias m = androidx.compose.ui.awt.ComposeWindow

fun m.e() = windowHandle
