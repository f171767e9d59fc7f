package com.caij.puremusic

import com.arkivanov.decompose.ComponentContext
import com.caij.caij.lib.kmp.kv.KVSettings
import com.caij.puremusic.media.compose.feature.root.au
import com.caij.puremusic.media.compose.feature.vip.server.b as Api
import com.caij.puremusic.media.h.g
import com.caij.puremusic.media.util.am
import com.caij.puremusic.util.ab
import java.io.File
import java.net.URI

class c(val a: au, val b: Api, context: ComponentContext, val d: String) : ComponentContext by context {

    fun a(uri: URI) {
        val file = if (uri.scheme == "file") File(uri) else null
        if (file == null || !file.isFile || !am.b(file.name)) return ab.a("Root", "Cannot open $uri")
        val song = am.c(file)
        g.b.b(null, listOf(song))
        g.b.c(song)
    }

    companion object {
        var c: c? = null

        fun g() = KVSettings.get("window")

        fun h() = com.caij.puremusic.g.a.a.drawable("ic_launcher")
    }
}
