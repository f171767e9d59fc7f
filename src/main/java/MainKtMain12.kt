import com.arkivanov.decompose.value.MutableValue
import com.caij.puremusic.media.d.b

class MainKtMain12(
    private val themeState: MutableValue<Boolean>
) : b {
    override fun onEvent(key: String, value: Any?) {
        themeState.value = syncDarkModeValue()
    }
}
