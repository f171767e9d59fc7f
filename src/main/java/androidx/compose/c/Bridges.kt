package androidx.compose.c

import androidx.compose.runtime.*
import kotlinx.coroutines.CoroutineScope

typealias aC<T> = MutableState<T>
typealias X<T> = ProvidableCompositionLocal<T>

fun <T> aC<T>.a(value: T) {
    this.value = value
}

fun <T> X<T>.a(value: T) = provides(value)

object C {
    @Composable
    fun a(vararg values: ProvidedValue<*>, content: @Composable () -> Unit) = CompositionLocalProvider(*values, content = content)
}

object U {
    @Composable
    fun a(key: Any?, block: suspend CoroutineScope.() -> Unit) = LaunchedEffect(key, block)
}

object bD {
    fun <T> a(value: T) = mutableStateOf(value)
    fun <T> b(block: () -> T) = snapshotFlow(block)
}
