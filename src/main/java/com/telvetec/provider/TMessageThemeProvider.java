package com.telvetec.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The messenger's current theme, for business views drawn inside its screens.
 */
public interface TMessageThemeProvider extends IProvider {

    public static TMessageThemeProvider getInstance(){
        return (TMessageThemeProvider) ARouter.getInstance().build("/tMessages/ThemeProvider").navigation();
    }

    /** The background colour of the current theme (ARGB). */
    int getThemeColor();

}
