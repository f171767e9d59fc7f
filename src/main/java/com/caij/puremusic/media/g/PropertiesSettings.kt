/*
 * Builds observable settings backed by a properties file. The file is loaded once here and written
 * back whole on each change.
 */
package com.caij.puremusic.media.g

import com.russhwolf.settings.*
import com.russhwolf.settings.observable.makeObservable
import java.io.File
import java.util.Properties

@OptIn(ExperimentalSettingsApi::class)
fun propertiesSettings(path: String): ObservableSettings {
    val file = File(path)
    val properties = Properties()
    // A missing or unreadable file leaves the properties empty, so every read gets its default.
    try {
        file.reader().use { properties.load(it) }
    } catch (e: Exception) {
    }
    return PropertiesSettings(properties) {
        file.parentFile.mkdirs()
        file.writer().use { writer -> it.store(writer, null) }
    }.makeObservable()
}
