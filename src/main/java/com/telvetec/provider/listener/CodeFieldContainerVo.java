/*
 * Wraps a code-entry View together with the code string typed into it.
 */
package com.telvetec.provider.listener;

import android.view.View;

public interface CodeFieldContainerVo {
   View getCodeFieldView();
   String getCodeString();
}
