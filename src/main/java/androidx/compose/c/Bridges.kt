package androidx.compose.c

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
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
