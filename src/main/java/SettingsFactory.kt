/*
 * Creates one observable properties-file store per name, saved at
 * prefs/pure_setting_<name>.properties under the app data directory.
 */
import com.caij.caij.lib.kmp.kv.KVSettings
import com.caij.puremusic.media.compose.d.AppDirs
import com.caij.puremusic.media.g.propertiesSettings
import com.russhwolf.settings.ObservableSettings

class SettingsFactory : KVSettings.Factory {
    override fun create(name: String): ObservableSettings {
        return propertiesSettings("${AppDirs.data()}/prefs/pure_setting_${name}.properties")
    }

}
