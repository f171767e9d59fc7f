package com.caij.puremusic.e.a_2

import com.caij.puremusic.e.OnlineCover
import com.caij.puremusic.model.o

class a_3(api: () -> com.caij.puremusic.media.compose.feature.vip.server.b) : OnlineCover<o>(api, { "album:${it.name}" })
