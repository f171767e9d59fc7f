import com.arkivanov.decompose.value.MutableValue
import theme.OSThemeDetector

class MainKtMain13(
    private val themeState: MutableValue<Boolean>
) : OSThemeDetector.Observer {
    override fun onChange() {
        themeState.value = syncDarkModeValue()
    }
}
