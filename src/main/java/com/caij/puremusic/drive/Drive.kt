package com.caij.puremusic.drive

import com.caij.lib.driver.DriveService
import com.caij.puremusic.util.P

object k {
    val b = mutableListOf<P>()
    fun a(index: Int, kind: P) = b.add(index, kind)
}

interface l_2 {
    fun create(folderId: Long, type: Int, token: Any?): DriveService

    companion object {
        val b = mutableMapOf<Int, l_2>()
        fun a(type: Int, creator: l_2) {
            b[type] = creator
        }
    }
}
