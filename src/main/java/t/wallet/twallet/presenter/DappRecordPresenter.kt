/*
 * Loads cached DApp records from a repository and a DApp list from the wallet server, and builds
 * search suggestions from that list. Each public call starts a coroutine on the IO dispatcher and
 * hands results back on the main thread, through the view or a callback. The server list in
 * serverDappItemData is shared state: fetchAllServerDappData fills it and searchDappFromServer
 * reads it. Search only matches what the last successful fetch stored, so a fetch has to complete
 * before name matches can appear.
 */
package t.wallet.twallet.presenter

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t.wallet.twallet.adapter.DappCachedAdapter
import t.wallet.twallet.base.mvp.BasePresenter
import t.wallet.twallet.base.mvp.IView
import t.wallet.twallet.model.DappSearchItemData
import t.wallet.twallet.model.DappServerItem
import t.wallet.twallet.network.WalletServer
import t.wallet.twallet.repository.DappInfoRepository
import t.wallet.twallet.repository.db.DappInfoDb

class DappRecordPresenter(
    internal val dappRepository: DappInfoRepository,
    private val walletServer: WalletServer
) : BasePresenter<DappRecordPresenter.View>() {
    interface View : IView {
        fun getAllData(dappList: List<DappInfoDb>)
        fun onDataUpdated()
        fun onSearchDataUpdate(searData: List<DappSearchItemData>)
    }

    /**
     * Written and read from IO coroutines, so every access locks on the list itself.
     */
    internal val serverDappItemData = mutableListOf<DappServerItem>()

    /**
     * Uncaught failures inside these coroutines are only logged, so the view or callback for that
     * call is simply never invoked.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e("DappBrowserFragmentTag", "coroutine crashed and msg is ${throwable.message}")
    }

    fun fetchAllDappCacheListData() {
        launch(Dispatchers.IO + exceptionHandler) {
            val result = dappRepository.getAll()
            // View methods are called on the main thread, and the safe call skips the update when
            // no view is attached.
            withContext(Dispatchers.Main) {
                mView?.getAllData(result)
            }
        }
    }

    fun searchDappFromServer(inputInfo: String) {
        Log.i("DappBrowserFragmentTag", "searchDappFromServer inputInfo is ${inputInfo}")
        // Empty input clears the suggestions at once without starting a coroutine.
        if (inputInfo.isEmpty()) {
            mView?.onSearchDataUpdate(listOf())
            return
        }
        launch(Dispatchers.IO + exceptionHandler) {
            val allMatchedData = mutableListOf<DappSearchItemData>()
            // Input that looks like a domain is offered as a direct entry first
            if (inputInfo.contains(".") && !inputInfo.startsWith(".")) {
                allMatchedData.add(DappSearchItemData(type = 0, inputText = inputInfo))
            }
            // Filtering runs under the same lock as the refresh, so it never sees a half-replaced
            // list; matching is a case-insensitive prefix test, so "Uni" matches "uniswap".
            val matchedNameList = synchronized(serverDappItemData) { serverDappItemData.filter {
                it.name.startsWith(inputInfo, true)
            } }
            if (matchedNameList.isNotEmpty()) {
                // The type 1 entry is added only when at least one name matched, and it precedes
                // the type 2 match rows, after any type 0 entry.
                allMatchedData.add(DappSearchItemData(type = 1))
                for (item in matchedNameList) {
                    allMatchedData.add(
                        DappSearchItemData(
                            type = 2,
                            icon = item.logoUrl,
                            name = item.name,
                            url = item.url,
                            desc = item.desc
                        )
                    )
                }
            }

            withContext(Dispatchers.Main) {
                mView?.onSearchDataUpdate(allMatchedData)
            }
        }
    }

    fun convertDataByType(type: Int, dataList:List<DappInfoDb>, callBack: (MutableList<DappCachedAdapter.DappAdapterItemBean>) -> Unit) {
        launch(Dispatchers.IO + exceptionHandler) {
            convertDataInBackground(dataList, type, callBack)
        }
    }

    fun changeItemCollectStatus(target:DappCachedAdapter.DappAdapterItemBean, dataList: MutableList<DappInfoDb>, callBack:(MutableList<DappInfoDb>)-> Unit) {
        // The try only covers starting the coroutine; failures inside it reach exceptionHandler
        // instead.
        try {
            launch(Dispatchers.IO + exceptionHandler) {
                updateItemCollectStatus(dataList, target, callBack)
            }
        } catch (e: Throwable) {
        }
    }

    fun deleteCurrentItemFromRecent(target: DappCachedAdapter.DappAdapterItemBean, dataList: MutableList<DappInfoDb>, callBack: (MutableList<DappInfoDb>) -> Unit) {
        try {
            launch(Dispatchers.IO + exceptionHandler) {
                deleteRecentItem(dataList, target, callBack)
            }
        } catch (e:Throwable) {

        }
    }

    fun fetchAllServerDappData(callBack: (Boolean) -> Unit) {
        try {
            launch(Dispatchers.IO + exceptionHandler) {
                val result = walletServer.getDappConfig()
                if (result.isSuccess) {
                    val dataList = result.data
                    // A successful result with null data keeps the previous list, yet the callback
                    // still reports true.
                    if (dataList != null) {
                        // Clearing and refilling under one lock keeps concurrent searches from
                        // seeing an empty or partial list.
                        synchronized(serverDappItemData) {
                            serverDappItemData.clear()
                            serverDappItemData.addAll(dataList)
                        }
                    }
                } else {
                    Log.e("DappBrowserFragmentTag", "fetchAllServerDappData failed and msg is ${result.msg}")
                }
                // The callback runs on the main thread in both the success and failure cases,
                // carrying the success flag.
                withContext(Dispatchers.Main) {
                    callBack(result.isSuccess)
                }
            }
        } catch (e: Throwable) {
            Log.e("DappBrowserFragmentTag", "fetchAllServerDappData crashed and msg is ${e.message}")
        }
    }

    fun insertOrUpdateDappCacheInfo(dappInfoBean: DappInfoDb) {
        try {
            launch(Dispatchers.IO + exceptionHandler) {
                // The repository write runs on the IO dispatcher, and nothing is reported back to
                // the caller.
                dappRepository.insertOrUpdate(dappInfoBean)
                withContext(Dispatchers.Main) {
                }
            }
        } catch (e: Throwable) {
            Log.e("DappBrowserFragmentTag", "fetchAllServerDappData crashed and msg is ${e.message}")
        }
    }

    /** The DApp config changed: the server's DApp list is fetched again. */
    fun refreshConfigInfo() = fetchAllServerDappData { }
}
