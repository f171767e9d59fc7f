import androidx.compose.d.y.j
import com.russhwolf.settings.ObservableSettings
import kotlinx.coroutines.flow.FlowCollector

internal class MainKtMain15_3_2_1_2(
    private val setting: ObservableSettings
) : FlowCollector<j> {
    override suspend fun emit(value: j) {
        value.a.let {

            setting.putFloat(
                "width",
                j.a(it)
            )
            setting.putFloat("height", j.b(it))
        }
    }
}
