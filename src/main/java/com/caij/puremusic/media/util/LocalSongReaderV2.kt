/*
 * Scans a local folder tree for audio files by extension and builds songs from their tags. It adds
 * them to the store with the folder path, so the folder is saved.
 */
package com.caij.puremusic.media.util

import com.caij.puremusic.media.compose.feature.root.Folder
import com.caij.puremusic.media.d.message
import com.caij.puremusic.media.h.StoreHolder
import com.caij.puremusic.model.MusicFile
import com.caij.puremusic.model.Song
import com.caij.puremusic.util.SongTags
import java.io.File

class LocalSongReaderV2 {
    fun read(folder: Folder) {
        // walk descends into subfolders. The whole list is built before anything is added.
        val songs = File(folder.path).walk().filter { it.isFile && isAudio(it.name) }.map { song(it) }.toList()
        if (songs.isEmpty()) message("No audio files in ${folder.path}") else StoreHolder.value.add(folder.path, songs)
    }

    companion object {
        private val audio = setOf("mp3", "flac", "m4a", "ogg", "opus", "wav", "ape", "aac", "wma")

        /**
         * Case is ignored. A name without a dot is compared whole, so a file named mp3 counts as
         * audio.
         */
        fun isAudio(name: String) = name.substringAfterLast('.').lowercase() in audio

        fun song(file: File): Song {
            val tags = SongTags.read(file.path)?.tags
            // Missing tags fall back to the file name for the title and to empty artist and album.
            return Song(tags?.title ?: file.nameWithoutExtension, tags?.artist ?: "", tags?.album ?: "", MusicFile(file.path))
        }
    }
}
