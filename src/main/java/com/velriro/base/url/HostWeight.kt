package com.velriro.base.url

/**
 * Server environment weight, as the host config names it.
 */
enum class HostWeight(val value: Int) {
    Official(0), PreRelease(1), Dev(2), Test(3)
}
