package com.caij.puremusic.model

import com.caij.lib.driver.DriveService

class r(private val path: String, val service: DriveService? = null) {
    fun f() = path
}

class q(val title: String, val artist: String, val album: String, private val file: r) {
    fun a() = file
}

class o(val name: String, val song: q)

class p(val name: String)
