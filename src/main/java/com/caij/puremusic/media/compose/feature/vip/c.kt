package com.caij.puremusic.media.compose.feature.vip

interface c {
    fun b(): com.caij.puremusic.media.compose.feature.vip.server.b
}
