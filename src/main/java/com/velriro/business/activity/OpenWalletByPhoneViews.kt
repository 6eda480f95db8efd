package com.velriro.business.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.business.enums.VerifyType
import com.velriro.business.api.user.UserInformationManager
import com.velriro.business.db.user.BtokUserManager
import com.velriro.business.enums.UserInfoVerificaStatus
import com.velriro.business.presenter.SetPasswordPresenter
import com.h.android.HAndroid
import com.telvetec.provider.TMessageProvider

/**
 * Pieces of OpenWalletByPhoneActivity: its phone-change API, its presenter callbacks and the
 * filter for the country picker's result (request code 100).
 */
internal fun userInfoManagerApiInit(): UserInformationManager = UserInformationManager()

internal fun presenterViewListener(activity: OpenWalletByPhoneActivity): SetPasswordPresenter.ViewListener {
    return object : SetPasswordPresenter.ViewListener() {
        override fun sendCodeSuccess(tgToken: String) {
            activity.tgTokenLocal = tgToken
            activity.hasSendCode()
        }

        /** Code checked (or phone bound): the wallet is open; the code's login token is kept as the user's token, and, opened by phone, its pay password is set next. */
        override fun loginSuccess(btokToken: String) {
            if (btokToken.isNotEmpty() && activity.safeVerifyType == null) {
                val bundle = Bundle()
                bundle.putSerializable("verifyCodeStyle", VerifyType.SetPassword)
                bundle.putString("btokToken", btokToken)
                ARouter.getInstance().build("/btokBusiness/VerifyPassword").with(bundle).navigation()
            }
            if (btokToken.isNotEmpty()) {
                if (activity.safeVerifyType != UserInfoVerificaStatus.BindPhoneModify)
                    BtokUserManager.updateOrInsertTokenEntity(TMessageProvider.getInstance().tgId.toLong(), btokToken)
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }
}

internal fun selectPhoneCodeFilter(result: HAndroid.ActivityResult): Boolean {
    return result.requestCode == 100 && result.resultCode == Activity.RESULT_OK
}
