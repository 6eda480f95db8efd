/*
 * Contract for a splash presenter: destroy handling and showing an ad.
 */
package com.velriro.base.presenter

interface SplashPresenter_ {
    fun onDestroy()
    fun showAD()
}
