package com.caij.puremusic.media.d

interface b {
    fun onEvent(key: String, value: Any?)
}

object a_2 {
    private val listeners = mutableMapOf<String, MutableList<b>>()

    fun a(key: String, listener: b) = synchronized(listeners) { listeners.getOrPut(key) { mutableListOf() }.add(listener) }

    fun a(key: String, value: Any?) = synchronized(listeners) { listeners[key]?.toList() }.orEmpty().forEach { it.onEvent(key, value) }
}

fun message(text: String) = a_2.a("EVENT_MESSAGE", text)
