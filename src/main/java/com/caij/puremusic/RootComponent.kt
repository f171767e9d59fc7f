/*
 * Root Decompose component that holds the message state and the media API. It opens a song handed
 * over as a URI. Its companion keeps the current root and gives access to the window settings and
 * the launcher icon.
 */
package com.caij.puremusic

import com.arkivanov.decompose.ComponentContext
import com.caij.caij.lib.kmp.kv.KVSettings
import com.caij.puremusic.g.a.a.Res
import com.caij.puremusic.g.a.a.ic_launcher
import com.caij.puremusic.media.compose.feature.root.Messages
import com.caij.puremusic.media.compose.feature.vip.server.MediaApi
import com.caij.puremusic.media.h.StoreHolder
import com.caij.puremusic.media.util.LocalSongReaderV2
import com.caij.puremusic.util.Log
import java.io.File
import java.net.URI

class RootComponent(val messages: Messages, val api: MediaApi, context: ComponentContext, val d: String) : ComponentContext by context {

    fun open(uri: URI) {
        val file = if (uri.scheme == "file") File(uri) else null
        // Only an existing local file with an audio extension gets through. An https URI, for
        // example, gives a null file and is only logged.
        if (file == null || !file.isFile || !LocalSongReaderV2.isAudio(file.name)) return Log.d("Root", "Cannot open $uri")
        val song = LocalSongReaderV2.song(file)
        // The song is added before it plays so it appears in the list. The null folder keeps it
        // out of the saved folders.
        StoreHolder.value.add(null, listOf(song))
        StoreHolder.value.play(song)
    }

    companion object {
        var current: RootComponent? = null

        fun windowSettings() = KVSettings.get("window")

        fun icon() = Res.drawable.ic_launcher
    }
}
