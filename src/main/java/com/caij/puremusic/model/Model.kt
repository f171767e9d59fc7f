package com.caij.puremusic.model

import com.caij.lib.driver.DriveService

/** A song's file: a local path, or a network URL with the service that reads it. */
class r(private val path: String, val service: DriveService? = null) {
    fun f() = path
}

/** A song. */
class q(val title: String, val artist: String, val album: String, private val file: r) {
    fun a() = file
}

/** An album, with a song of it. */
class o(val name: String, val song: q)

/** An artist. */
class p(val name: String)
