package btok.business.provider.ui

import android.view.View

/**
 * The "no login code? write to support" line the host's login screen shows
 * (BtokBusinessUiProvider.contractBtokView).
 */
interface ContractEmailViewVo {
    /** the line, plain until setEmailParam makes its second part a link */
    fun contractView(): View

    /** the phone the code was asked for, as shown and as requested */
    fun setEmailParam(emailPhone: String?, requestPhone: String?)
}
