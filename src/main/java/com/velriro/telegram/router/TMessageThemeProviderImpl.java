/*
 * Registered with ARouter at the path in @Route so that other modules can fetch a theme colour;
 * init does nothing.
 */
package com.velriro.telegram.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvetec.provider.TMessageThemeProvider;

import org.telegram.ui.ActionBar.Theme;

/** The messenger's theme for the business views its tabs show. */
@Route(path = "/tMessages/ThemeProvider")
public class TMessageThemeProviderImpl implements TMessageThemeProvider {

    @Override
    public int getThemeColor() {
        // Read on each call, so the value follows the current theme.
        return Theme.getColor(Theme.key_windowBackgroundWhite);
    }

    @Override
    public void init(Context context) {
    }
}
