/*
 * Hosts a two-tab screen that switches between a hot list and a found view, with a rule link shown
 * only on the hot list tab. initView inflates the layout, adds two custom tabs and wires the rule
 * button to open a web page. The tab listener then toggles which child views are visible.
 * updateViewData starts the hot list's network load, and onVisibility swaps a background view
 * against the content.
 */
package com.velriro.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import btok.business.provider.BtokBusinessUiProvider
import btok.business.provider.ui.HotListContainerActivityVo
import com.velriro.base.enums.ApiLanguage
import com.velriro.base.theme.ThemeFrameLayout
import com.velriro.business.R
import com.velriro.business.api.UrlConfig
import com.velriro.business.databinding.ViewHotListContainerLayoutBinding
import com.google.android.material.tabs.TabLayout
import com.h.android.utils.HLog
import com.h.android.utils.ResourceUtil
import com.telvetec.provider.TMessageResProvider

class HotListContainerActivityView : ThemeFrameLayout, HotListContainerActivityVo {
    private var binding: ViewHotListContainerLayoutBinding? = null

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflated with this view as the layout parent but not attached to it; the root reaches
        // the screen through getView.
        binding = ViewHotListContainerLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        // Both tabs get a TabChildView with the same 16f text size and colour pair; only the label
        // differs.
        val hotTab = TabChildView(context)
        hotTab.setTextValue(ResourceUtil.getString(R.string.did_hot_list))
            .setTextSize(16f)
            .setTextColor(
                R.color.a1,
                R.color.a2
            )

        val foundTab = TabChildView(context)
        foundTab.setTextValue(ResourceUtil.getString(R.string.home_tab_found))
            .setTextSize(16f)
            .setTextColor(
                R.color.a1,
                R.color.a2
            )
        binding?.apply {
            groupTabLayout.addTab(groupTabLayout.newTab().setCustomView(hotTab))
            groupTabLayout.addTab(groupTabLayout.newTab().setCustomView(foundTab))
            rule.setOnClickListener {
                // The page URL is the main host plus a path that depends only on whether the API
                // language is ZH.
                val apiHost = UrlConfig.mainHost
                val suffix = if(TMessageResProvider.getInstance().getLanguageEntity() == ApiLanguage.ZH){
                    "ssr-io/docDetail/64c8b38760d3757ea8a9ec21"
                }else{
                    "ssr-io/docDetail/64cb811a60d3757ea8a9ec25"
                }
                HLog.i("hotdid rule url is $apiHost$suffix")
                BtokBusinessUiProvider.get().toWebView(context, "$apiHost$suffix")
            }
            // Registered after both addTab calls. The first tab is selected automatically when it
            // is added, so that selection does not reach this listener and loads no data.
            groupTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Reads selectedTabPosition instead of the tab argument. Position 0 shows the
                    // hot list and the rule link and refreshes its data; any other position shows
                    // the found view.
                    if (groupTabLayout.selectedTabPosition == 0) {
                        hotListContainerActivity.visibility = View.VISIBLE
                        foundActivity.visibility = View.GONE
                        rule.visibility = View.VISIBLE
                        updateViewData()
                    } else {
                        hotListContainerActivity.visibility = View.GONE
                        foundActivity.visibility = View.VISIBLE
                        rule.visibility = View.GONE
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
        }
    }

    override fun getView(): View = binding!!.root

    override fun updateViewData() {
        binding!!.hotListContainerActivity.getDataFromInternet()
    }

    override fun onVisibility(isVisible: Boolean) {
        // The two views always take opposite states: true shows the content and hides the
        // background.
        binding!!.backgroundView.visibility = if (isVisible) GONE else View.VISIBLE
        binding!!.containerLayout.visibility = if (isVisible) View.VISIBLE else GONE
    }

    override fun updateViewTheme() {

    }
}
