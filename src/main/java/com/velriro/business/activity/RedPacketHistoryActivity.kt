/*
 * Shows the signed-in user's red packet history for one year, either the packets received or the
 * packets sent, with the fetching done by RedPacketHistoryPresenter. The toolbar menu opens a
 * popup that toggles mHistoryType, and the year row opens a dialog that changes mCurrentYear. Both
 * of these, and pull-to-refresh, start a fetch with refresh true, while load-more passes false.
 * Through the ViewListener methods the activity hands out the type and year as strings, and it
 * takes back the total count, each page of records and the end-of-refresh signal. The presenter is
 * created lazily, so it first exists at the fetch that closes viewInit, after every listener and
 * the adapter are attached.
 */
package com.velriro.business.activity

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import btok.business.provider.model.RedPacketHistory
import com.velriro.base.activity.BtokBaseActivity
import com.velriro.base.view.BtokToolBar
import com.velriro.base.view.PopupDialog
import com.velriro.business.adapter.RedPacketHistoryAdapter
import com.velriro.business.databinding.RedPacketHistoryActivityLayoutBinding
import com.velriro.business.presenter.RedPacketHistoryPresenter
import com.h.android.utils.ResourceUtil
import com.telvetec.provider.TMessageProvider
import com.telvetec.provider.TMessageUiProvider
import java.util.Calendar

/**
 * Package: com.velriro.business.activity
 * Description: 红包历史记录
 */
@Route(path = "/btokBusiness/redPacketHistoryRouter")
class RedPacketHistoryActivity : BtokBaseActivity(),
    RedPacketHistoryPresenter.ViewListener {

    /**
     * Assigned in onCreate before viewInit runs, and read by every listener and callback below.
     */
    private lateinit var binding: RedPacketHistoryActivityLayoutBinding
    /**
     * Year whose history is requested; it starts as the device year from initSetting and is
     * changed only by the year dialog.
     */
    private var mCurrentYear = 0
    /**
     * Type codes that getHistoryType returns as strings, so received gives "1" and sent gives "0".
     */
    private val RED_PACKET_HISTORY_TYPE_RECEIVE = 1
    private var RED_PACKET_HISTORY_TYPE_SEND = 0

    /**
     * These indexes follow the order of the items added to the popup in viewInit, with received
     * first and sent second.
     */
    private val MENU_INDEX_RECEIVED_RED_PACKET = 0
    private val MENU_INDEX_SEND_RED_PACKET = 1

    private val historyAdapter by lazy { RedPacketHistoryAdapter() }
    /**
     * Both constructor arguments are this activity, and one of them is the ViewListener whose
     * callbacks are implemented below.
     */
    private val presenter: RedPacketHistoryPresenter by lazy { RedPacketHistoryPresenter(this, this) }

    /**
     * Starts on received, matching the toolbar title and total label set in viewInit.
     */
    private var mHistoryType =
        RED_PACKET_HISTORY_TYPE_RECEIVE
    private lateinit var mPopupDialog: PopupDialog

    /**
     * Last total reported by redPacketAccount. After a type switch it is reused in the label, so
     * the label shows the previous type's number until the next redPacketAccount call.
     */
    private var mTotalRedPackets = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RedPacketHistoryActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initSetting()
        viewInit()
    }

    /**
     * Must run before viewInit, which writes mCurrentYear into the year label and starts the first
     * fetch.
     */
    private fun initSetting() {
        val calendar = Calendar.getInstance()
        mCurrentYear = calendar[Calendar.YEAR]
    }

    private fun viewInit() {
        mPopupDialog = PopupDialog(this)
        val popupItemList: MutableList<PopupDialog.PopupItem> = ArrayList()
        popupItemList.add(
            PopupDialog.PopupItem(
                -1,
                ResourceUtil.getString(com.velriro.business.R.string.received_red_packet)
            )
        )
        popupItemList.add(
            PopupDialog.PopupItem(
                -1,
                ResourceUtil.getString(com.velriro.business.R.string.sended_red_packet)
            )
        )
        mPopupDialog.init(popupItemList)
        mPopupDialog.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Picking the type already shown dismisses the popup and returns early without
                // reloading.
                if (mHistoryType == RED_PACKET_HISTORY_TYPE_SEND) {
                    if(position == MENU_INDEX_SEND_RED_PACKET) { // 当前是我发送的，就不要再显示了
                        mPopupDialog.dismiss()
                        return
                    }
                    // The type changes before the fetch, so getHistoryType already returns the new
                    // code when the history is loaded again.
                    mHistoryType = RED_PACKET_HISTORY_TYPE_RECEIVE
                    binding.toolBar.setTitle(
                        ResourceUtil.getString(com.velriro.business.R.string.received_red_packet)
                    )
                    binding.totalRedPacket.setText(
                        TMessageProvider.getInstance().userName
                                + ResourceUtil.getString(com.velriro.business.R.string.received_total_red_packet) + mTotalRedPackets
                                + ResourceUtil.getString(com.velriro.business.R.string.red_packet_count)
                    )
                    // Refresh is true here, as with pull-to-refresh, because the list now holds
                    // the other type.
                    presenter.getRedpacketHistoryList(true)
                } else if (mHistoryType == RED_PACKET_HISTORY_TYPE_RECEIVE) {
                    if(position == MENU_INDEX_RECEIVED_RED_PACKET) { // 当前是我领取的，就不要再显示了
                        mPopupDialog.dismiss()
                        return
                    }
                    mHistoryType = RED_PACKET_HISTORY_TYPE_SEND
                    binding.toolBar.setTitle(
                        ResourceUtil.getString(com.velriro.business.R.string.sended_red_packet)
                    )
                    binding.totalRedPacket.setText(
                        TMessageProvider.getInstance().userName
                                + ResourceUtil.getString(com.velriro.business.R.string.sended_total_red_packet) + mTotalRedPackets
                                + ResourceUtil.getString(com.velriro.business.R.string.red_packet_count)
                    )
                    presenter.getRedpacketHistoryList(true)
                }
                // Only a real switch reaches this point, because the early-return branches dismiss
                // the popup themselves.
                mPopupDialog.dismiss()
            }
        })
        binding.avatarContainer.addView(TMessageUiProvider.getInstance().getTgAvatar(this))
        binding.toolBar.addRightIcon(
            com.velriro.business.R.drawable.menu,
            0,
            object : BtokToolBar.ViewOnclickListener {
                override fun onViewOnclick(v: View) {
                    // Anchors the popup to the tapped menu icon, offset by that icon's measured
                    // width and height.
                    mPopupDialog.showAsDropDown(v, v.measuredWidth, v.measuredHeight)
                }
            }).setTitle(
            ResourceUtil.getString(com.velriro.business.R.string.received_red_packet),
            0f, com.velriro.business.R.color.w1
        )
        val userName = TMessageProvider.getInstance().userName
        // This first label has no count; redPacketAccount rewrites it once a total is reported.
        binding.totalRedPacket.text =
            userName + ResourceUtil.getString(com.velriro.business.R.string.received_total_red_packet)
        // The first year label is the bare number, and the year dialog later adds the year suffix
        // string.
        binding.year.text = mCurrentYear.toString()
        binding.historyYear.setOnClickListener { selectYearDialog() }
        binding.redPacketRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.redPacketRecyclerView.adapter = historyAdapter
        binding.smartRefresh.setOnRefreshListener {
            presenter.getRedpacketHistoryList(true)
        }
        // Load-more differs from pull-to-refresh only in passing refresh false.
        binding.smartRefresh.setOnLoadMoreListener { presenter.getRedpacketHistoryList(false) }
        presenter.getRedpacketHistoryList(true)
    }

    private fun selectYearDialog() {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        // Only two choices are offered, the previous and the current calendar year; with current
        // year Y the list is [Y-1, Y].
        val years = arrayOf((year - 1).toString() + "", year.toString() + "")
        // Preselects the entry equal to mCurrentYear and stays at 0, the previous year, if none
        // matches; a parse failure stops the search there.
        var currentIndex = 0
        for (i in years.indices) {
            try {
                if (years[i].toInt() == mCurrentYear) {
                    currentIndex = i
                    break
                }
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }
        }
        val builder = AlertDialog.Builder(this@RedPacketHistoryActivity, AlertDialog.THEME_HOLO_LIGHT)
        builder.setTitle(ResourceUtil.getString(com.velriro.business.R.string.select_year))
        builder.setSingleChoiceItems(
            years, currentIndex
        ) { dialog, which ->
            try {
                // If parsing fails, mCurrentYear keeps its old value, but the label update and the
                // fetch still run.
                mCurrentYear = years[which].toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            binding.year.text = mCurrentYear.toString() + ResourceUtil.getString(
                com.velriro.business.R.string.year
            )
            // Picking a row reloads and closes at once, whereas the positive button below only
            // rewrites the label.
            presenter.getRedpacketHistoryList(true)
            dialog.dismiss()
        }
        builder.setPositiveButton(
            ResourceUtil.getString(com.velriro.business.R.string.confirm)
        ) { dialog, which ->
            binding.year.text = mCurrentYear.toString() + ResourceUtil.getString(
                com.velriro.business.R.string.year
            )
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Ends both the refresh and the load-more animation, since either one may have started the
     * fetch.
     */
    override fun refreshFinish() {
        binding.smartRefresh.finishRefresh()
        binding.smartRefresh.finishLoadMore()
    }

    override fun getCurrentYear(): String {
        return mCurrentYear.toString()
    }

    override fun getHistoryType(): String {
        return mHistoryType.toString()
    }

    override fun redPacketAccount(amount: Int) {
        mTotalRedPackets = amount
        // Any type other than the send code gets the received wording.
        val redPacketType = if (mHistoryType == RED_PACKET_HISTORY_TYPE_SEND) {
            ResourceUtil
                .getString(com.velriro.business.R.string.sended_total_red_packet)
        } else {
            ResourceUtil
                .getString(com.velriro.business.R.string.received_total_red_packet)
        }
        binding.totalRedPacket.text = TMessageProvider.getInstance().userName +
                redPacketType + amount + ResourceUtil
            .getString(com.velriro.business.R.string.red_packet_count)
    }

    override fun historyList(refresh: Boolean, list: List<RedPacketHistory>) {
        historyAdapter.bindData(refresh, list)
        // A page of fewer than 20 rows counts as the last one: finishLoadMore(0, true, true) ends
        // loading at once as successful with no more data. For example, 20 rows keep load-more
        // active and 7 rows end it. This check runs for refresh pages too.
        if (list.size < 20) {
            binding.smartRefresh.finishLoadMore(0, true, true)
        }
    }
}
