package btok.business.provider.ui

import android.view.View
import com.velriro.base.listener.CallBackSingleListener

/**
 * The DID-gated group condition shown while a group is created.
 */
interface DidGroupViewVo {
    fun getView(): View

    fun getInputEdittext(): View

    fun inputEdittextErrorHintBg()

    /** didId, didGroup, didCoinAmount, limitType. */
    fun getInputParam(): Map<String, String?>

    fun conditionChange(callBack: CallBackSingleListener<String>)
}
