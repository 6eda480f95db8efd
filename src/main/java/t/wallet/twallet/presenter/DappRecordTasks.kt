package t.wallet.twallet.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import t.wallet.twallet.adapter.DappCachedAdapter
import t.wallet.twallet.repository.db.DappInfoDb

/** The list of a tab (0 collected, 1 recent) as adapter rows. */
internal suspend fun DappRecordPresenter.convertDataInBackground(
    list: List<DappInfoDb>, type: Int, callBack: (MutableList<DappCachedAdapter.DappAdapterItemBean>) -> Unit
) {
    val rows = list.map { DappCachedAdapter.DappAdapterItemBean(it, type) }.toMutableList()
    withContext(Dispatchers.Main) { callBack(rows) }
}

/** Collects or uncollects the DApp of [target]; [callBack] gets the whole list again. */
internal suspend fun DappRecordPresenter.updateItemCollectStatus(
    list: MutableList<DappInfoDb>, target: DappCachedAdapter.DappAdapterItemBean, callBack: (MutableList<DappInfoDb>) -> Unit
) {
    target.item.isCollected = !target.item.isCollected
    dappRepository.insertOrUpdate(target.item)
    val all = dappRepository.getAll().toMutableList()
    withContext(Dispatchers.Main) { callBack(all) }
}

/** Takes the DApp of [target] off the recent list (a collected one stays collected); [callBack] gets the whole list. */
internal suspend fun DappRecordPresenter.deleteRecentItem(
    list: MutableList<DappInfoDb>, target: DappCachedAdapter.DappAdapterItemBean, callBack: (MutableList<DappInfoDb>) -> Unit
) {
    if (target.item.isCollected) {
        target.item.isDeleteByRecent = true
        dappRepository.insertOrUpdate(target.item)
    } else {
        dappRepository.delete(target.item)
    }
    val all = dappRepository.getAll().toMutableList()
    withContext(Dispatchers.Main) { callBack(all) }
}
