// Stand-in for the maker's KV settings library.
package com.caij.caij.lib.kmp.kv

import com.russhwolf.settings.ObservableSettings

object KVSettings {
    fun interface Factory {
        fun create(name: String): ObservableSettings
    }

    private lateinit var factory: Factory
    private val stores = mutableMapOf<String, ObservableSettings>()

    fun initFactory(factory: Factory) {
        this.factory = factory
    }

    fun get(name: String) = synchronized(stores) { stores.getOrPut(name) { factory.create(name) } }
}
