package com.caij.puremusic.e.d

import com.caij.puremusic.e.OnlineCover
import com.caij.puremusic.model.q

class b(api: () -> com.caij.puremusic.media.compose.feature.vip.server.b) : OnlineCover<q>(api, { "song:${it.artist}:${it.title}" })
