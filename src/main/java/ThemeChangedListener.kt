/*
 * Reacts to every event, whatever its key or value, by recomputing the dark-mode flag and writing
 * it to the shared state.
 */
import com.arkivanov.decompose.value.MutableValue
import com.caij.puremusic.media.d.EventListener

class ThemeChangedListener(
    private val themeState: MutableValue<Boolean>
) : EventListener {
    override fun onEvent(key: String, value: Any?) {
        themeState.value = syncDarkModeValue()
    }
}
