import com.arkivanov.decompose.value.MutableValue
import com.caij.puremusic.media.d.b

class ThemeChangedListener(
    private val themeState: MutableValue<Boolean>
) : b {
    override fun onEvent(key: String, value: Any?) {
        themeState.value = syncDarkModeValue()
    }
}
