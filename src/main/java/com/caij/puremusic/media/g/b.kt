package com.caij.puremusic.media.g

import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.PropertiesSettings
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SettingsListener
import java.io.File
import java.util.Properties

/** Settings kept in a .properties file: each change is saved, then its listeners are told. */
class b private constructor(
    private val properties: Properties,
    private val listeners: MutableList<() -> Unit>,
    file: File
) : ObservableSettings, Settings by PropertiesSettings(properties, { p ->
    file.parentFile.mkdirs()
    file.writer().use { p.store(it, null) }
    synchronized(listeners) { listeners.toList() }.forEach { it() }
}) {
    constructor(path: String) : this(Properties().apply {
        try {
            File(path).reader().use { load(it) }
        } catch (e: Exception) {
        }
    }, mutableListOf(), File(path))

    private fun <T> listen(read: () -> T, callback: (T) -> Unit): SettingsListener {
        var last = read()
        val listener = { read().let { if (it != last) callback(it.also { last = it }) } }
        synchronized(listeners) { listeners += listener }
        return object : SettingsListener {
            override fun deactivate() = synchronized(listeners) { listeners -= listener }
        }
    }

    override fun addIntListener(key: String, defaultValue: Int, callback: (Int) -> Unit) = listen({ getInt(key, defaultValue) }, callback)
    override fun addLongListener(key: String, defaultValue: Long, callback: (Long) -> Unit) = listen({ getLong(key, defaultValue) }, callback)
    override fun addStringListener(key: String, defaultValue: String, callback: (String) -> Unit) = listen({ getString(key, defaultValue) }, callback)
    override fun addFloatListener(key: String, defaultValue: Float, callback: (Float) -> Unit) = listen({ getFloat(key, defaultValue) }, callback)
    override fun addDoubleListener(key: String, defaultValue: Double, callback: (Double) -> Unit) = listen({ getDouble(key, defaultValue) }, callback)
    override fun addBooleanListener(key: String, defaultValue: Boolean, callback: (Boolean) -> Unit) = listen({ getBoolean(key, defaultValue) }, callback)
    override fun addIntOrNullListener(key: String, callback: (Int?) -> Unit) = listen({ getIntOrNull(key) }, callback)
    override fun addLongOrNullListener(key: String, callback: (Long?) -> Unit) = listen({ getLongOrNull(key) }, callback)
    override fun addStringOrNullListener(key: String, callback: (String?) -> Unit) = listen({ getStringOrNull(key) }, callback)
    override fun addFloatOrNullListener(key: String, callback: (Float?) -> Unit) = listen({ getFloatOrNull(key) }, callback)
    override fun addDoubleOrNullListener(key: String, callback: (Double?) -> Unit) = listen({ getDoubleOrNull(key) }, callback)
    override fun addBooleanOrNullListener(key: String, callback: (Boolean?) -> Unit) = listen({ getBooleanOrNull(key) }, callback)
}
