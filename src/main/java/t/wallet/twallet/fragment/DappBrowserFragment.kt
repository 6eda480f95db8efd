/*
 * Shows a dapp browser screen with a "collected" tab, a "recent" tab and a search field served by
 * a custom keyboard, and hands all data work to DappRecordPresenter. initViewAndData first builds
 * the views and listeners, then asks the presenter for cached and server data. Cached lists come
 * back through getAllData, which stores them in dappCacheList; setAdapter then filters that list
 * by tabPosition and passes it through the presenter before binding it. Search text goes to the
 * presenter, and its results return through onSearchDataUpdate, which swaps which containers are
 * visible. Item actions (open, delete, collect) send the presenter a copy of dappCacheList, and
 * the updated list comes back through getAllData.
 */
package t.wallet.twallet.fragment

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import t.wallet.twallet.R
import t.wallet.twallet.WalletInitUtils
import t.wallet.twallet.adapter.DappCachedAdapter
import t.wallet.twallet.adapter.DappSearchAdapter
import t.wallet.twallet.base.fragment.WalletBaseFragment
import t.wallet.twallet.databinding.FragmentDappLayoutBinding
import t.wallet.twallet.flowbus.FlowEventBus
import t.wallet.twallet.model.DappSearchItemData
import t.wallet.twallet.presenter.DappRecordPresenter
import t.wallet.twallet.provider.OpenApiProvider
import t.wallet.twallet.repository.db.DappInfoDb
import t.wallet.twallet.util.CommonUtils
import t.wallet.twallet.util.SPUtils
import t.wallet.twallet.util.setOnClick
import t.wallet.twallet.util.textChangeFlow
import t.wallet.twallet.widget.safekeyboard.SafeKeyboard
import t.wallet.twallet.widget.toast.CustomToast

class DappBrowserFragment : WalletBaseFragment<FragmentDappLayoutBinding, DappRecordPresenter>(), DappRecordPresenter.View {
    /**
     * Created in initView and shown in onTabVisibleChanged; it stays null until initView runs, so
     * calls on it use the safe-call operator.
     */
    private var safeKeyboard: SafeKeyboard? = null
    /**
     * Holds 0 for the collected tab and 1 for the recent tab; the tab listener sets it, and
     * setAdapter and the empty view read it to pick the filter and the message.
     */
    private var tabPosition: Int = 0
    /**
     * Assigned as the ids of the two tabs built in initView.
     */
    private val tab0 = 17
    private val tab1 = 18

    override val mPresenter: DappRecordPresenter by inject()
    /**
     * The full list last delivered by the presenter, replaced whole in getAllData; it is empty
     * until the first callback, so the tabs show the empty view until then.
     */
    private var dappCacheList: List<DappInfoDb>  = listOf()
    /**
     * Holds only the search field; it is the list of inputs handed to SafeKeyboard.
     */
    private val editList: MutableList<EditText> = arrayListOf()
    private val mAdapter by lazy { DappCachedAdapter() }
    private val mSearchAdapter by lazy { DappSearchAdapter() }

    /**
     * initView must run before fetchData so the adapters and listeners exist when the presenter's
     * callbacks arrive.
     */
    override fun initViewAndData() {
        super.initViewAndData()
        initView()
        fetchData()
    }

    private fun fetchData() {
        mPresenter.fetchAllDappCacheListData()
        // The callback result is ignored here; server data reaches the view through the
        // presenter's View methods.
        mPresenter.fetchAllServerDappData { }
    }

    private fun initView() {
        binding.apply {
            // Stops the system soft input from opening on focus so only SafeKeyboard serves this
            // field.
            coinSearchEt.setShowSoftInputOnFocus(false)
            editList.add(coinSearchEt)
            safeKeyboard = SafeKeyboard(context, keyboardViewPlace, editList,coinSearchEt, false,
                isClearText = false,
                isShowLetter = false,
                usePassWord = false,
                isFullDecimalPoint = true)
            coinSearchEt.setFocusable(true)
            coinSearchEt.setFocusableInTouchMode(true)

            // Hides any system keyboard and drops focus so nothing opens at start; focus and the
            // custom keyboard come back in onTabVisibleChanged.
            CommonUtils.hideSystemKeyBoard(coinSearchEt)
            coinSearchEt.clearFocus()

            dappCallBack.setOnClick {
                // The feedback URL is read from preferences by language and defaults to an empty
                // string, in which case the click does nothing.
                var url = if (WalletInitUtils.isChineseEnv) {
                    SPUtils.get("DAPP_CONFIG_FEED_BACK_CN", "") as String
                } else {
                    SPUtils.get("DAPP_CONFIG_FEED_BACK_EN", "") as String
                }

                if (url.isNotEmpty()) {
                    OpenApiProvider.openBrowser(url)
                }
            }

            // The first tab is styled as selected (black text, black indicator) because it is
            // added first; TabLayout selects the first tab added, which matches the default
            // tabPosition of 0.
            val tabView0 = addTabView().apply {
                view.background = null
                (customView?.findViewById(R.id.tvContent) as? TextView)?.setTextColor(resources.getColor(R.color.black))
                (customView?.findViewById(R.id.tvContent) as? TextView)?.text = this@DappBrowserFragment.resources?.getText(R.string.fragment_dapp_collect)
                (customView?.findViewById(R.id.walletIndicator) as? View)?.background =
                    this@DappBrowserFragment.resources?.getDrawable(R.color.black)
                id = tab0
            }

            // The second tab starts in the unselected style (grey text), and its indicator keeps
            // its layout default.
            val tabView1 = addTabView()?.apply {
                view.background = null
                (customView?.findViewById(R.id.tvContent) as? TextView)?.setTextColor(this@DappBrowserFragment.resources?.getColor(R.color.colorSlotE) ?: 0)
                (customView?.findViewById(R.id.tvContent) as? TextView)?.text = this@DappBrowserFragment.resources.getText(R.string.fragment_dapp_recent)
                id = tab1
            }

            dappTableLayout?.apply {
                tabView0?.let { addTab(it) }
                tabView1?.let { addTab(it) }

                // The listener is attached after both tabs are added, so the initial selection of
                // tab 0 fires no callback; the list is first filled by getAllData instead.
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // A null tab falls back to position 0, the collected tab.
                        tabPosition = tab?.position ?: 0
                        if (tab?.customView != null) {
                            (tab.customView?.findViewById(R.id.walletIndicator) as? View)?.background =
                                this@DappBrowserFragment.resources?.getDrawable(R.color.black)
                            (tab.customView?.findViewById(R.id.tvContent) as? TextView)?.setTextColor(this@DappBrowserFragment.resources?.getColor(R.color.black) ?: 0)
                        }
                        // Rebuilds the shown list for the new tab from dappCacheList without
                        // asking the presenter for fresh data.
                        setAdapter()
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        // Restores the unselected style: a white indicator and grey text.
                        if (tab?.customView != null) {
                            (tab.customView?.findViewById(R.id.walletIndicator) as? View)?.background =
                                this@DappBrowserFragment.resources?.getDrawable(R.color.white_alpha100)
                            (tab.customView?.findViewById(R.id.tvContent) as? TextView)?.setTextColor(this@DappBrowserFragment.resources?.getColor(R.color.colorSlotE) ?: 0)
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            }
            //网址列表适配器
            recyclerView.apply {
                layoutManager = LinearLayoutManager(this@DappBrowserFragment.context,  LinearLayoutManager.VERTICAL, false)
                adapter = mAdapter.apply {
                    setIDeleteBtnClickListener(object : DappCachedAdapter.IonSlidingViewClickListener {
                        override fun onItemClick(view: View, position: Int, bean: DappCachedAdapter.DappAdapterItemBean) {
                            Log.d("DappBrowserFragmentTag", "onItemClick position is $position and address is ${bean.item.dappUrl}")
                            OpenApiProvider.openBrowser(bean.item.dappUrl)
                            // After opening the URL, the entry is handed to the presenter to be
                            // inserted or updated in the cache.
                            mPresenter.insertOrUpdateDappCacheInfo(bean.item)
                        }

                        override fun onDeleteBtnClick(view: View, position: Int, bean: DappCachedAdapter.DappAdapterItemBean) {
                            Log.d("DappBrowserFragmentTag", "onDeleteBtnClick position is $position and address is ${bean.item.dappUrl}")

                            // Passes a mutable copy so the presenter works on its own list; the
                            // result returns through getAllData, which replaces dappCacheList and
                            // refilters.
                            mPresenter.deleteCurrentItemFromRecent(bean, dappCacheList.toMutableList()) {
                                getAllData(it)
                            }
                        }

                        override fun onCollectImgClick(view: View, position: Int, bean: DappCachedAdapter.DappAdapterItemBean) {
                            Log.d("DappBrowserFragmentTag", "onCollectImgClick position is $position and address is ${bean.item.dappUrl} and isCollected:${bean.item.isCollected.not()}")
                            // The message is chosen from isCollected before the toggle: an entry
                            // already collected gets the "fail" string, otherwise the "success"
                            // string. The toast uses the wrapper activity when there is one, else
                            // this fragment's activity.
                            activity?.let { activity ->
                                val msg = if (bean.item.isCollected) {
                                    activity.resources.getString(R.string.str_btok_wallet_no_dapp_collect_fail)
                                } else {
                                    activity.resources.getString(R.string.str_btok_wallet_no_dapp_collect_success)
                                }

                                (OpenApiProvider.getWrapperActivity() ?: activity).let {
                                    CustomToast.with(it)
                                        .setMessage(msg, R.color.colorSlotA).toast()
                                }
                            }

                            // The toggle goes to the presenter on a copy of the list, and the
                            // refreshed list comes back through getAllData.
                            mPresenter.changeItemCollectStatus(bean, dappCacheList.toMutableList()) {
                                getAllData(it)
                            }
                        }
                    })
                }
            }

            //浏览器Search列表适配器
            searchRecyclerView.apply {
                layoutManager = LinearLayoutManager(this@DappBrowserFragment.context,  LinearLayoutManager.VERTICAL, false)
                adapter = mSearchAdapter.apply {
                    setIemClickListener(object : DappSearchAdapter.OnItemClickListener {
                        override fun onItemClick(dataBean: DappSearchItemData) {
                            Log.i("DappBrowserFragmentTag", "mSearchAdapter onItemClick inputContent is ${dataBean.inputText} dappAddress is :${dataBean.url}")
                            // Type 0 opens the raw typed text and type 2 opens the result's URL;
                            // any other type opens an empty string. Only type 2 is saved to the
                            // cache, with its URL, icon and name.
                            val dappAddress = when(dataBean.type) {
                                0 -> { dataBean.inputText }
                                2 -> { dataBean.url }
                                else -> { "" }
                            }
                            OpenApiProvider.openBrowser(dappAddress)
                            if (dataBean.type == 2) {
                                mPresenter.insertOrUpdateDappCacheInfo(DappInfoDb().apply {
                                    dappUrl = dataBean.url
                                    dappIconUrl = dataBean.icon
                                    dappName = dataBean.name
                                })
                            }
                        }
                    })
                }
            }

            //搜索文字改变
            coinSearchEt.textChangeFlow().onEach {
                // Runs on every text change, including an empty string: it shows the clear icon
                // only when there is text and always triggers a server search. The collection ends
                // with the fragment's lifecycleScope.
                val text = it.toString()
                clearIm.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                mPresenter.searchDappFromServer(text)
            }.launchIn(lifecycleScope)

            //清理文字
            clearIm.setOnClick {
                // Setting empty text emits through textChangeFlow, which hides the clear icon and
                // searches again with "".
                coinSearchEt.setText("")
            }

            // Each DappConfigEvent makes the presenter refresh its config; it is observed on the
            // main dispatcher while the fragment is at least CREATED.
            FlowEventBus.observe<DappConfigEvent>(this@DappBrowserFragment, Lifecycle.State.CREATED, Dispatchers.Main, action = {
                mPresenter.refreshConfigInfo()
            })
        }
    }

    /**
     * The custom layout gives each tab the tvContent and walletIndicator views that the styling
     * code looks up.
     */
    private fun addTabView(): TabLayout.Tab {
        return binding.dappTableLayout.newTab().setCustomView(R.layout.wallet_tab_view_layout)
    }

    /**
     * The single entry point for list updates from the presenter, both the first fetch and the
     * results of delete or collect actions.
     */
    override fun getAllData(dappList: List<DappInfoDb>) {
        dappCacheList = dappList
        setAdapter()
    }

    /**
     * Empty results bring back the tabs, the list and the feedback button; non-empty results hide
     * them and show only the search list. The search adapter is updated in both cases.
     */
    override fun onSearchDataUpdate(searData: List<DappSearchItemData>) {
        binding.apply {
            mSearchAdapter.setDataList(searData)
            if (searData.isEmpty()) {
                dappTableLayout?.visibility = View.VISIBLE
                rvContainer?.visibility = View.VISIBLE
                searchRvContainer?.visibility = View.GONE
                dappCallBack?.visibility = View.VISIBLE
            } else {
                dappTableLayout?.visibility = View.GONE
                rvContainer?.visibility = View.GONE
                searchRvContainer?.visibility = View.VISIBLE
                dappCallBack?.visibility = View.GONE
            }
        }
    }

    /**
     * Example: entries A (lastViewTime 5), B (9) and C (2, isDeleteByRecent). The recent tab gives
     * B then A, and the collected tab keeps only entries with isCollected in list order. Any other
     * position gives an empty list.
     */
    fun setAdapter() {
        val adapter: List<DappInfoDb>
        binding.apply {
            adapter = when (tabPosition) {
                0 -> {
                    dappCacheList.filter {
                        it.isCollected
                    }
                }
                1 -> {
                    dappCacheList.filter {
                        !it.isDeleteByRecent
                    }.sortedByDescending { it.lastViewTime }
                }
                else -> {
                    listOf()
                }
            }

            // The presenter converts the filtered list for this tab, and its callback binds the
            // result and shows the empty view when the result is empty.
            mPresenter.convertDataByType(tabPosition, adapter) { data ->
                mAdapter.bindData(true, data.toMutableList())
                showCollectAndRecentEmptyView(data.isEmpty())
            }
        }
    }

    /**
     * Tab 0 shows a single empty-state line, and any other tab shows two lines.
     */
    private fun showCollectAndRecentEmptyView(show: Boolean) {
        binding.apply {
            if (show) {
                emptyView.visibility = View.VISIBLE
                if (tabPosition == 0) {
                    emptyViewContentFirst.text = getString(R.string.str_btok_wallet_no_dapp_collect)
                    emptyViewContentSecond.text = ""
                } else {
                    emptyViewContentFirst.text = getString(R.string.str_btok_wallet_no_dapp_recent)
                    emptyViewContentSecond.text = getString(R.string.str_btok_wallet_no_dapp_recent2)
                }
            } else {
                emptyView.visibility = View.GONE
            }
        }
    }

    override fun onTabVisibleChanged() {
        binding.apply {
            // Only when the binding exists does it focus the search field and open the custom
            // keyboard on it, since initView suppressed both.
            if (this != null) {
                coinSearchEt.requestFocus()
                safeKeyboard?.showKeyboard(coinSearchEt)
            }
        }
    }

    override fun onDataUpdated() {
    }
}
