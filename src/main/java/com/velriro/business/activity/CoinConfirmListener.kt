/*
 * Applies the coin picked in the public-chain dialog to the activity: stores it with its list
 * position and shows its chain name; a null pick changes nothing.
 */
package com.velriro.business.activity

import com.velriro.business.dialog.ChosePublicChainDialog
import com.velriro.business.module.coin.CoinDetail

class CoinConfirmListener(private val activity: DidSelfGeneratedActivity) : ChosePublicChainDialog.ConfirmCoinListener {

    override fun confirm(item: CoinDetail?, selectPostion: Int) {
        if (item != null) {
            activity.currentCoinDetail = item
            activity.binding.choseChain.text = item.chainName
            activity.selectCoinPostion = selectPostion
        }
    }
}
