/*
 * Shows the user's coin balances and total balance. BWalletActivityPresenter does the loading and
 * calls back into this activity through its ViewListener methods to fill the list, the total and
 * the refresh state. Pull-to-refresh reloads both from the network using the current search text.
 * Typing in the search box filters through getBalanceListFromCache instead. Paging is turned off,
 * so the list shows only what one request returns.
 */
package com.velriro.business.activity

import android.os.Bundle
import android.text.Editable
import android.view.View
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.view.BTextWatcher
import com.velriro.base.view.BtokToolBar
import com.velriro.business.R
import com.velriro.business.adapter.BWalletAdapter
import com.velriro.business.databinding.ActBwalletLayoutBinding
import com.velriro.business.module.BalanceEntity
import com.velriro.business.presenter.BWalletActivityPresenter
import com.h.android.utils.ResourceUtil
import com.telvetec.provider.TMessageResProvider

/**
 * 钱包界面
 */
class BWalletActivity : BtokBaseActivity(), BWalletActivityPresenter.ViewListener {

    private var binding: ActBwalletLayoutBinding? = null
    private val adapter by lazy { BWalletAdapter() }
    /**
     * The activity is passed as both context and listener, so presenter results arrive in
     * userBalanceList, userTotalBalance and getNetWorkFinish.
     */
    private val presenter by lazy { BWalletActivityPresenter(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActBwalletLayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        initView()
        // The first load uses an empty search key, even if the search box already holds text.
        presenter.getBalanceList("")
        presenter.getTotalBalance()
    }

    private fun initView() {
        //wallet add
        binding!!.toolBar.addRightIcon(R.drawable.top_add_selector, listener = object : BtokToolBar.ViewOnclickListener {
            override fun onViewOnclick(view: View) {
            }
        })
        binding!!.recyclerView.adapter = adapter
        //不加载更多
        binding!!.smartRefresh.setEnableLoadMore(false)
        binding!!.smartRefresh.setOnRefreshListener {
            // Refresh uses the trimmed search text, while the text watcher passes the text
            // untrimmed.
            presenter.getBalanceList(getSearchKey())
            presenter.getTotalBalance()
        }
        //search
        binding!!.coinSearchTv.addTextChangedListener(object : BTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                presenter.getBalanceListFromCache(s?.toString() ?: "")
            }
        })
    }

    private fun getSearchKey() = binding!!.coinSearchTv.text.toString().trim()


    override fun userBalanceList(balances: List<BalanceEntity>) {
        adapter.bindData(true, balances)
    }

    override fun userTotalBalance(totalBalance: String) {
        //total balance
        val apiLanguage = TMessageResProvider.getInstance().languageEntity
        // The title is formatted with the symbol from the current language entity, so it follows
        // whatever that provider returns at render time.
        binding!!.totalBalanceTitle.text =
            ResourceUtil.getString(R.string.wallet_total_balance_title, apiLanguage.symbol)
        binding!!.totalBalanceValue.text = totalBalance
    }

    /**
     * Both indicators are stopped, so the spinner clears whichever one the last request started.
     */
    override fun getNetWorkFinish() {
        binding!!.smartRefresh.finishLoadMore()
        binding!!.smartRefresh.finishRefresh()
    }

}
