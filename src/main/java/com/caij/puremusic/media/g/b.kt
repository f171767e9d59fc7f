package com.caij.puremusic.media.g

import com.russhwolf.settings.ExperimentalSettingsApi
import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.PropertiesSettings
import com.russhwolf.settings.observable.makeObservable
import java.io.File
import java.util.Properties

/** Settings kept in a .properties file: each change is saved and observed. */
@OptIn(ExperimentalSettingsApi::class)
fun b(path: String): ObservableSettings {
    val file = File(path)
    val properties = Properties()
    try {
        file.reader().use { properties.load(it) }
    } catch (e: Exception) {
    }
    return PropertiesSettings(properties) {
        file.parentFile.mkdirs()
        file.writer().use { writer -> it.store(writer, null) }
    }.makeObservable()
}
