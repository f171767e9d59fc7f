package a.i.k

import coil3.network.ConcurrentRequestStrategy
import coil3.network.NetworkClient
import coil3.network.NetworkFetcher

fun a_2(networkClient: () -> NetworkClient, concurrentRequestStrategy: () -> ConcurrentRequestStrategy) =
    NetworkFetcher.Factory(networkClient, concurrentRequestStrategy = concurrentRequestStrategy)
