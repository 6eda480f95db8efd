/*
 * Exposes the View of a phone-number keyboard for callers to embed.
 */
package com.telvetec.provider.listener;

import android.view.View;

public interface CustomPhoneKeyboardVo {

    View getPhoneKeyboardView();

}
