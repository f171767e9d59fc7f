package com.caij.puremusic.e.d

typealias b = com.caij.puremusic.e.OnlineCover<com.caij.puremusic.model.q>
