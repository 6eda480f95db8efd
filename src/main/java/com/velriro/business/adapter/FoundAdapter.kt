/*
 * Shows a feed of FoundBlackEntity blocks in a RecyclerView, drawing each one in one of three row
 * layouts: an image banner, a tabbed block whose tabs switch a 4-column grid, or a single 4-column
 * grid with an optional title. getItemViewType turns the entity's numeric type into a view type,
 * createView inflates the matching binding, and bindItemViewHolder fills the row by checking the
 * binding's class. Each bind of a grid row creates a new FoundChildAdapter and adds a spacing
 * decoration, and onViewRecycled strips those decorations again. Taps on banners and grid cells
 * are passed to TMessageUiProvider with the item's link URL and link type.
 */
package com.velriro.business.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import btok.business.provider.BtokBusinessUiProvider
import com.velriro.business.databinding.AdapterFoundBannerLayoutBinding
import com.velriro.business.databinding.AdapterFoundChildLayoutBinding
import com.velriro.business.databinding.AdapterFoundFunctionLayoutBinding
import com.velriro.business.databinding.AdapterFoundGroupFunctionLayoutBinding
import com.velriro.business.module.FoundBlackEntity
import com.velriro.business.module.FoundChildDataEntity
import com.velriro.business.module.FoundChildViewVo
import com.velriro.business.view.TabChildView
import com.google.android.material.tabs.TabLayout
import com.h.android.R
import com.h.android.adapter.AdapterViewListener
import com.h.android.adapter.HRecyclerViewAdapter
import com.h.android.adapter.HViewHolder
import com.h.android.utils.ScreenUtils
import com.h.android.utils.view.ImageLoadUtil
import com.h.android.view.decoration.DividerGridItemDecoration
import com.telvetec.provider.TMessageUiProvider

class FoundAdapter : HRecyclerViewAdapter<ViewBinding, FoundBlackEntity>() {

    /**
     * These are view-type ids local to this adapter, not the entity type codes from the data.
     */
    private var TYPE_BANNER = 0

    private val TYPE_CHILD_WITH_GROUP = 1

    private val TYPE_CHILD_WITH_TITLE = 2

    /**
     * Maps entity.type 101 to the banner and 9 to the tabbed group. Every other code, 102
     * included, gets the single-grid layout; for example, type 102 returns TYPE_CHILD_WITH_TITLE.
     */
    override fun getItemViewType(position: Int): Int {
        val itemEntity = dataList[position]
        val type = itemEntity.type
        return when (type) {
            101 -> {//Banner栏
                TYPE_BANNER
            }
            9 -> {//多组同级标签
                TYPE_CHILD_WITH_GROUP
            }
            else -> {
                TYPE_CHILD_WITH_TITLE
            }
        }
    }

    /**
     * Each binding is inflated with attachToRoot false because the RecyclerView attaches the row
     * itself.
     */
    override fun createView(parent: ViewGroup, viewType: Int): ViewBinding {
        return if (viewType == TYPE_BANNER) {//Banner栏
            AdapterFoundBannerLayoutBinding.inflate(
                getLayoutInflater(parent), parent, false
            )
        } else if (viewType == TYPE_CHILD_WITH_GROUP) {//多组同级标签
            AdapterFoundGroupFunctionLayoutBinding.inflate(
                getLayoutInflater(parent), parent, false
            )
        } else {//单组标签
            AdapterFoundFunctionLayoutBinding.inflate(
                getLayoutInflater(parent), parent, false
            )
        }
    }

    /**
     * This is left empty; all click handling is set up inside bindItemViewHolder.
     */
    override fun bindViewListener(holder: ViewBinding?, pos: Int, entity: FoundBlackEntity) {

    }

    /**
     * Each branch sets every view property again, because a recycled binding still holds state
     * from the entity it showed before.
     */
    override fun bindItemViewHolder(holder: ViewBinding?, pos: Int, entity: FoundBlackEntity) {
        if (holder is AdapterFoundBannerLayoutBinding) {//Banner栏
            // A null contentList gives an empty banner.
            holder.banner.setBannerData(entity.contentList ?: mutableListOf())
            // Each banner page casts its model to FoundChildDataEntity, loads the cover with a
            // placeholder and clips the image to rounded corners.
            holder.banner.loadImage { banner, model, view, position ->
                val item = model as FoundChildDataEntity
                ImageLoadUtil.loadHttpImage(
                    banner.context, item.cover, view as ImageView, R.drawable.loading_default_image
                )
                // 圆角裁剪
                view.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        // The rectangle is read from the view's current width and height, so the
                        // 8dp corners follow whatever size the page is laid out at.
                        outline.setRoundRect(0, 0, view.width, view.height, ScreenUtils.dip2px(8f).toFloat())
                    }
                }
                // Without this flag the outline would only shape the shadow and the image corners
                // would stay square.
                view.clipToOutline = true
            }
            holder.banner.setOnItemClickListener { banner, model, view, position ->
                val item = model as FoundChildDataEntity
                // A null linkType is passed on as 0.
                TMessageUiProvider.getInstance().viewOnclickCaseUrl(item.linkUrl, item.linkType ?: 0, banner.context)
            }
        } else if (holder is AdapterFoundGroupFunctionLayoutBinding) {//多组同级标签
            var title = entity.title?.trim() ?: ""
            // A trimmed title longer than 20 characters keeps its first 19 plus an ellipsis, so a
            // 25-character title becomes 20 characters.
            if (title.isNotBlank() && title.length > 20) {
                title = title.substring(0, 19) + "\u2026"
            }
            holder.titleTv.text = title
            val spacing = ScreenUtils.dip2px(5f)
            val upSpacing = ScreenUtils.dip2px(20f)
            // A new decoration is added on every bind; onViewRecycled removes them so spacing does
            // not pile up on a reused row.
            holder.recyclerView.addItemDecoration(DividerGridItemDecoration(spacing, upSpacing))//添加Item 分割线
            holder.moreTabTv.setOnClickListener {
                //点击更多
                if (!entity.linkUrl.isNullOrBlank()) {
                    // The "more" tap does nothing unless linkUrl is non-blank.
                    BtokBusinessUiProvider.get().toWebView(holder.root.context, entity.linkUrl ?: "")
                }
            }
            holder.recyclerView.layoutManager = GridLayoutManager(holder.recyclerView.context, 4)
            val childAdapter = FoundChildAdapter()
            holder.recyclerView.adapter = childAdapter
            if (!entity.contentList.isNullOrEmpty()) {
                // The grid is first filled with the first group's children here, because the tab
                // listener is attached only after the tabs are added.
                childAdapter.bindData(true, entity.contentList?.get(0)?.contentList?.toMutableList() ?: mutableListOf())
            }
            //分组标签
            holder.groupTabLayout.clearOnTabSelectedListeners()
            // Clearing the old listeners and tabs keeps a recycled row from showing duplicate tabs
            // or reacting for the entity it showed before.
            holder.groupTabLayout.removeAllTabs()
            entity.contentList?.forEachIndexed { index, contentEntity ->
                val tabView = TabChildView(holder.root.context)
                tabView.setTextValue(contentEntity.title ?: "")
                    .setTextColor(com.velriro.base.R.color.a1, com.velriro.base.R.color.a2).setTextSize(14f)
                // The tab id is set to the group index so onTabSelected can find the group in
                // contentList.
                holder.groupTabLayout.addTab(holder.groupTabLayout.newTab().setCustomView(tabView).setId(index))
            }
            holder.groupTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // tab.id holds the index that was assigned when the tab was created.
                    val tabPos = tab.id
                    val currentTabChildData = entity.contentList?.get(tabPos)
                    childAdapter.setAdapterViewListener(object : AdapterViewListener<AdapterFoundChildLayoutBinding, FoundChildViewVo> {
                        override fun viewListener(holder1: AdapterFoundChildLayoutBinding, view: View, t: FoundChildViewVo, pos: Int) {
                            TMessageUiProvider.getInstance().viewOnclickCaseUrl(t.funLinkUrl, t.funLinkType, view.context)
                        }
                    })
                    // A missing group or a group with null children shows an empty grid.
                    childAdapter.bindData(true, currentTabChildData?.contentList?.toMutableList() ?: mutableListOf())
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            // This listener handles cell taps before the user picks any tab; onTabSelected sets
            // the same behavior again.
            childAdapter.setAdapterViewListener(object : AdapterViewListener<AdapterFoundChildLayoutBinding, FoundChildViewVo> {
                override fun viewListener(holder: AdapterFoundChildLayoutBinding, view: View, t: FoundChildViewVo, pos: Int) {
                    TMessageUiProvider.getInstance().viewOnclickCaseUrl(t.funLinkUrl, t.funLinkType, view.context)
                }
            })
        } else if (holder is AdapterFoundFunctionLayoutBinding) {//单组标签
            // Type 102 is the single-grid variant that has no title bar.
            holder.titleTv.visibility = if (entity.type == 102/* 没有标题 */) {//不显示标题栏
                View.GONE
            } else {//显示标题栏
                View.VISIBLE
            }
            var title = entity.title?.trim() ?: ""
            if (title.isNotBlank() && title.length > 20) {
                title = title.substring(0, 19) + "\u2026"
            }
            holder.titleTv.text = title
            val spacing = ScreenUtils.dip2px(5f)
            val upSpacing = ScreenUtils.dip2px(20f)
            holder.childRecyclerView.addItemDecoration(DividerGridItemDecoration(spacing, upSpacing))//添加Item 分割线
            holder.childRecyclerView.layoutManager = GridLayoutManager(holder.childRecyclerView.context, 4)
            val childAdapter = FoundChildAdapter()
            holder.childRecyclerView.adapter = childAdapter
            // For a single group, contentList itself holds the grid cells, with no nested groups.
            childAdapter.bindData(true, entity.contentList?.toMutableList() ?: mutableListOf())
            childAdapter.setAdapterViewListener(object : AdapterViewListener<AdapterFoundChildLayoutBinding, FoundChildViewVo> {
                override fun viewListener(holder: AdapterFoundChildLayoutBinding, view: View, t: FoundChildViewVo, pos: Int) {
                    TMessageUiProvider.getInstance().viewOnclickCaseUrl(t.funLinkUrl, t.funLinkType, view.context)
                }
            })
        }
    }

    /**
     * Removes every item decoration from the grid row, so the decoration added on the next bind is
     * the only one.
     */
    override fun onViewRecycled(holder: HViewHolder<ViewBinding>) {
        super.onViewRecycled(holder)
        val vBinding = holder.v
        if (vBinding is AdapterFoundGroupFunctionLayoutBinding) {
            val count = vBinding.recyclerView.itemDecorationCount
            // Removing from the last index down keeps the lower indices valid while items are
            // taken out.
            for (i in count - 1 downTo 0) {
                vBinding.recyclerView.removeItemDecorationAt(i)
            }
        } else if (vBinding is AdapterFoundFunctionLayoutBinding) {
            val count = vBinding.childRecyclerView.itemDecorationCount
            for (i in count - 1 downTo 0) {
                vBinding.childRecyclerView.removeItemDecorationAt(i)
            }
        }
    }
}
