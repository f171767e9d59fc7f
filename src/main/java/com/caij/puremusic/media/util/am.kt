package com.caij.puremusic.media.util

import com.caij.puremusic.media.compose.feature.root.aS
import com.caij.puremusic.media.d.message
import com.caij.puremusic.media.h.g
import com.caij.puremusic.model.q
import com.caij.puremusic.model.r
import com.caij.puremusic.util.W
import java.io.File

class am {
    fun a(folder: aS) {
        val songs = File(folder.a).walk().filter { it.isFile && b(it.name) }.map { c(it) }.toList()
        if (songs.isEmpty()) message("No audio files in ${folder.a}") else g.b.b(folder.a, songs)
    }

    companion object {
        private val audio = setOf("mp3", "flac", "m4a", "ogg", "opus", "wav", "ape", "aac", "wma")

        fun b(name: String) = name.substringAfterLast('.').lowercase() in audio

        fun c(file: File): q {
            val tags = W.a(file.path)?.tags
            return q(tags?.title ?: file.nameWithoutExtension, tags?.artist ?: "", tags?.album ?: "", r(file.path))
        }
    }
}
