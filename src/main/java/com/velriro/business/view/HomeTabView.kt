/*
 * Draws a bottom bar of four text tabs and keeps exactly one of them selected and bold. Taps go
 * through the listeners set in viewInit. Each tap first checks the ifCanOnclick gate that
 * touchEvent sets. The contract, found and mine tabs then ask the TabViewOnclick callback whether
 * to switch. Only after that does a tap restyle the tabs through resetTabStatus and record
 * currentPos. setSelectIndex and setDefaultIndex change the highlight from code without calling
 * the callback. setViewOnclick should run before taps arrive, because three of the tabs need the
 * callback's answer to go ahead.
 */
package com.velriro.business.view

import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import btok.business.provider.constant.AppConstant
import btok.business.provider.model.EventB_Pin
import btok.business.provider.ui.HomeTabViewVo
import btok.business.provider.ui.listener.TabViewOnclick
import com.velriro.base.enums.EventBusDataType
import com.velriro.business.R
import com.velriro.business.databinding.ViewHomeTabBinding
import com.h.android.utils.ResourceUtil
import com.velriro.base.notification.EventBusBtok

class HomeTabView(
    context: Context,
    attr: AttributeSet?
) : LinearLayout(context, attr), HomeTabViewVo {
    private var binding: ViewHomeTabBinding? = null
    private var viewOnclick: TabViewOnclick? = null
    /**
     * Tab indices 0 to 3. currentPos, the callback arguments and setSelectIndex all use them.
     */
    private val chartPos = 0
    private val contractPos = 1
    private val foundPos = 2
    private val minePos = 3


    //当前选中的按钮
    private var currentPos: Int = chartPos

    //事件分发，避免连续点击
    private var ifCanOnclick: Boolean = true

    /**
     * Code-only constructor; it passes a null AttributeSet to the primary constructor.
     */
    constructor(context: Context) : this(context, null) {}

    init {
        // The binding is inflated without a parent. addView attaches it below, after the listeners
        // and the default selection are set up.
        binding = ViewHomeTabBinding.inflate(LayoutInflater.from(context))
        binding?.let {
            viewInit()
            addView(it.root)
        }
    }

    private fun viewInit() {
        binding?.apply {
            // The chat tab needs no permission from the callback: it always becomes selected, then
            // reports chatOnClick(false).
            chatTv.setOnClickListener {
                if (!ifCanOnclick) return@setOnClickListener
                resetTabStatus()
                chatTv.isSelected = true
                chatTv.typeface = Typeface.DEFAULT_BOLD
                viewOnclick?.chatOnClick(false)
                currentPos = chartPos
                // Throttles the pin check. pinRefreshTime is scaled by 60 * 1000, so it is read as
                // minutes. With 5, a TAB_PIN_CHECK event is posted only if 300000 ms have passed
                // since the last post. The timestamp is shared through AppConstant.
                if (SystemClock.elapsedRealtime() - AppConstant.lastClickHomeTabTime >= AppConstant.pinRefreshTime * 60 * 1000) {
                    EventBusBtok.get().post(EventB_Pin(EventBusDataType.TAB_PIN_CHECK))
                    AppConstant.lastClickHomeTabTime = SystemClock.elapsedRealtime()
                }
            }
            contractTv.setOnClickListener {
                if (!ifCanOnclick) return@setOnClickListener
                // The callback is told whether this tab is already current and makes the decision.
                // A false answer leaves the selection and currentPos untouched.
                val checkStatus = viewOnclick?.contractOnclick(currentPos == contractPos)
                if (!checkStatus!!) return@setOnClickListener
                resetTabStatus()
                contractTv.isSelected = true
                contractTv.typeface = Typeface.DEFAULT_BOLD
                currentPos = contractPos
            }


            hotListContainerTv.setOnClickListener { //发现
                if (!ifCanOnclick) return@setOnClickListener
                val checkStatus =
                    viewOnclick?.hotListContainerOnclick(currentPos == foundPos)
                if (!checkStatus!!) return@setOnClickListener
                resetTabStatus()
                hotListContainerTv.isSelected = true
                hotListContainerTv.typeface = Typeface.DEFAULT_BOLD
                currentPos = foundPos
            }

            mineTv.setOnClickListener {
                // Unlike the other tabs, tapping mine again returns before the callback is asked,
                // and mineOnclick always receives false.
                if (currentPos == minePos) return@setOnClickListener
                if (!ifCanOnclick) return@setOnClickListener
                val checkStatus =
                    viewOnclick?.mineOnclick(false)
                if (checkStatus!!) {
                    resetTabStatus()
                    mineTv.isSelected = true
                    mineTv.typeface = Typeface.DEFAULT_BOLD
                    currentPos = minePos
                }
            }

            // The bar starts with chat selected and currentPos set to 0.
            setDefaultView()
        }
    }


    override fun touchEvent(event: MotionEvent) {
        // Clicks are allowed only once a gesture has ended with UP or CANCEL. DOWN, MOVE and any
        // other action block them until then, so taps that arrive mid-gesture are dropped.
        ifCanOnclick = when (event.action) {
            MotionEvent.ACTION_UP -> true
            MotionEvent.ACTION_CANCEL -> true
            else -> false
        }
    }

    /**
     * Clears the selection and bold style from all four tabs. Every selection path calls this
     * first, so only one tab ends up highlighted.
     */
    private fun resetTabStatus() {
        binding?.apply {
            chatTv.isSelected = false
            contractTv.isSelected = false
            hotListContainerTv.isSelected = false
            mineTv.isSelected = false
            chatTv.typeface = Typeface.DEFAULT
            contractTv.typeface = Typeface.DEFAULT
            hotListContainerTv.typeface = Typeface.DEFAULT
            mineTv.typeface = Typeface.DEFAULT
        }
    }

    private fun setDefaultView() {
        resetTabStatus()
        binding?.apply {
            chatTv.isSelected = true
            chatTv.typeface = Typeface.DEFAULT_BOLD
        }
        currentPos = chartPos
    }


    //更新文本
    fun updateTabText() {
        // Reads each label from its string resource again and reassigns it.
        binding?.apply {
            chatTv.text = ResourceUtil.getString(R.string.home_tab_chats)
            contractTv.text = ResourceUtil.getString(R.string.home_tab_channel)
            hotListContainerTv.text = ResourceUtil.getString(R.string.hot_list)
            mineTv.text = ResourceUtil.getString(R.string.home_tab_mine)
        }
    }

    override fun getView(): View = binding!!.root

    override fun setViewOnclick(viewOnclick: TabViewOnclick) {
        this.viewOnclick = viewOnclick
    }

    //重置到默认位置
    override fun setDefaultIndex() {
        setDefaultView()
    }

    //设置选中位置
    override fun setSelectIndex(index: Int) {
        // Selects a tab from code with the same styling as a tap, but without asking the callback.
        // An index outside 0..3 changes nothing.
        when (index) {
            chartPos -> setDefaultView()
            contractPos -> {
                resetTabStatus()
                binding?.apply {
                    contractTv.isSelected = true
                    contractTv.typeface = Typeface.DEFAULT_BOLD
                }
                currentPos = contractPos
            }
            foundPos -> {
                //发现界面切换
                resetTabStatus()
                binding?.apply {
                    hotListContainerTv.isSelected = true
                    hotListContainerTv.typeface = Typeface.DEFAULT_BOLD
                }
                currentPos = foundPos
            }
            minePos -> {
                resetTabStatus()
                binding?.apply {
                    mineTv.isSelected = true
                    mineTv.typeface = Typeface.DEFAULT_BOLD
                }
                currentPos = minePos
            }
        }
    }
}
