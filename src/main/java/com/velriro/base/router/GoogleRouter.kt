/*
 * Route path constants used to look up ARouter provider implementations.
 */
package com.velriro.base.router

object GoogleRouter {
    const val GoogleRouterUrl = "/btokGoogle/googleProvider"
    const val ThirdSdkRouterUrl = "/thirdsdk/thirdSdkProvider"
}
