/*
 * Saves each emitted window size as width and height floats, so collecting a size flow keeps the
 * stored settings current.
 */
import androidx.compose.ui.unit.DpSize
import com.russhwolf.settings.ObservableSettings
import kotlinx.coroutines.flow.FlowCollector

internal class WindowSizeSaver(
    private val setting: ObservableSettings
) : FlowCollector<DpSize> {
    override suspend fun emit(value: DpSize) {
        // Stores raw dp numbers, for example 800.dp as 800.0.
        setting.putFloat("width", value.width.value)
        setting.putFloat("height", value.height.value)
    }
}
