/*
 * Holds a folder path, and keeps a message text that follows every EVENT_MESSAGE post.
 */
package com.caij.puremusic.media.compose.feature.root

import com.arkivanov.decompose.value.MutableValue
import com.caij.puremusic.media.d.EventBus
import com.caij.puremusic.media.d.EventListener

class Folder(val path: String)

class Messages : EventListener {
    val text = MutableValue("")

    init {
        EventBus.register("EVENT_MESSAGE", this)
    }

    override fun onEvent(key: String, value: Any?) {
        // A null value shows as the text "null".
        text.value = value.toString()
    }
}
