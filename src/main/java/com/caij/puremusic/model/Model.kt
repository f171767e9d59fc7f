/*
 * Song model: a song wraps a file path, and for network songs also the drive service that reads
 * that path.
 */
package com.caij.puremusic.model

import com.caij.lib.driver.DriveService

class MusicFile(private val path: String, val service: DriveService? = null) {
    fun path() = path
}

class Song(val title: String, val artist: String, val album: String, private val file: MusicFile) {
    fun file() = file
}

class Album(val name: String, val song: Song)

class Artist(val name: String)
