/*
 * Groups routing constants by feature; Login holds one integer code.
 */
package com.velriro.base.router

object RouterRule {
    object Login {
        const val login_password = 10010
    }
}
