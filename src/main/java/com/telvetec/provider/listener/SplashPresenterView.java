/*
 * Lets a splash presenter pass ad data to its view for display.
 */
package com.telvetec.provider.listener;

import com.telvetec.provider.module.SplashAdModel;

public interface SplashPresenterView {

    void showImage(SplashAdModel.AdData data);

}
