package btok.business.provider.ui

import android.view.View

/**
 * The login-code help line that mails the support addresses.
 */
interface ContractEmailViewVo {
    fun contractView(): View

    fun setEmailParam(emailPhone: String?, requestPhone: String?)
}
