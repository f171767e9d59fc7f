/*
 * On each OS theme change, recomputes the dark-mode flag with syncDarkModeValue and stores it in
 * the shared state.
 */
import com.arkivanov.decompose.value.MutableValue
import theme.OSThemeDetector

class SystemThemeObserver(
    private val themeState: MutableValue<Boolean>
) : OSThemeDetector.Observer {
    override fun onChange() {
        themeState.value = syncDarkModeValue()
    }
}
