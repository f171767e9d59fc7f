import com.caij.caij.lib.kmp.kv.KVSettings
import com.caij.puremusic.media.compose.d.z
import com.caij.puremusic.media.g.b
import com.russhwolf.settings.ObservableSettings

class SettingsFactory : KVSettings.Factory {
    override fun create(name: String): ObservableSettings {
        return b("${z.d()}/prefs/pure_setting_${name}.properties")
    }

}
