/*
 * Keyed event bus shared by the whole process. message posts text under EVENT_MESSAGE.
 */
package com.caij.puremusic.media.d

interface EventListener {
    fun onEvent(key: String, value: Any?)
}

object EventBus {
    private val listeners = mutableMapOf<String, MutableList<EventListener>>()

    fun register(key: String, listener: EventListener) = synchronized(listeners) { listeners.getOrPut(key) { mutableListOf() }.add(listener) }

    /**
     * Listeners are copied under the lock and called outside it, in the order they registered. A
     * key nobody registered does nothing.
     */
    fun post(key: String, value: Any?) = synchronized(listeners) { listeners[key]?.toList() }.orEmpty().forEach { it.onEvent(key, value) }
}

fun message(text: String) = EventBus.post("EVENT_MESSAGE", text)
