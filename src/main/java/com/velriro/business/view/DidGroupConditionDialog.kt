/*
 * Shows a list dialog where the user picks either one of the given DID records or one of the NFTs
 * the user owns, using two tabs to switch. The DID tab reads didDetailList and the NFT tab queries
 * NftDataManager, and each load cancels the other's subscription. Each load fills one backing list
 * and clears the other, so the adapter methods pick the list to show by whether dialogList is
 * empty. The entry whose didId equals defaultDidId is checked and scrolled to. Tapping a row sends
 * a Pair with only one side set to callBack and then dismisses, which cancels both loads.
 */
package com.velriro.business.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.velriro.base.dialog.BtokBaseListDialog
import com.velriro.base.listener.CallBackSingleListener
import com.velriro.business.R
import com.velriro.business.api.did.NftDataManager
import com.velriro.business.databinding.DidGroupConditionDialogListItemBinding
import com.velriro.business.module.db.DidDetail
import com.velriro.business.module.db.NftDetail
import com.google.android.material.tabs.TabLayout
import com.h.android.HAndroid
import com.h.android.utils.ResourceUtil
import com.h.android.utils.view.ImageLoadUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DidGroupConditionDialog(
    private val mContext: Context,
    var didDetailList: List<DidDetail>,
    private val defaultDidId: Long?,
    val callBack: CallBackSingleListener<Pair<DidDetail?, NftDetail?>>
) : BtokBaseListDialog<DidGroupConditionDialogListItemBinding>(mContext) {
    /**
     * Only one of dialogList and nftList holds data at a time, because each loader clears both
     * before filling its own.
     */
    private val dialogList: MutableList<DidDetail> by lazy { ArrayList<DidDetail>() }
    private val nftList: MutableList<NftDetail> by lazy { ArrayList<NftDetail>() }
    private var dataDisposable: Disposable? = null
    private var nftDisposable: Disposable? = null
    lateinit var ivTip: TextView
    lateinit var groupTabLayout: TabLayout
    override fun dismiss() {
        super.dismiss()
        HAndroid.cancelDisposable(dataDisposable)
        HAndroid.cancelDisposable(nftDisposable)
    }
    override fun getLayoutId(): Int {
        return R.layout.condition_list_dialog_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both loaders read these lateinit views, so no load may start before this lookup.
        this.groupTabLayout = findViewById(R.id.groupTabLayout)
        this.ivTip = findViewById(R.id.iv_tip)

        groupTabLayout.apply {
            val tabDidView = TabChildView(mContext).also {
                it.setTextValue(ResourceUtil.getString(R.string.did_type_did)).setTextSize(16f)
                    .setTextColor(R.color.a1,R.color.a2)
            }
            val tabNftView = TabChildView(mContext).also {
                it.setTextValue(ResourceUtil.getString(R.string.did_type_nft)).setTextSize(16f)
                    .setTextColor(R.color.a1,R.color.a2)
            }
            this.addTab(this.newTab().setCustomView(tabDidView))
            this.addTab(this.newTab().setCustomView(tabNftView))

            // Position 0 is the DID tab, added first, and any other position is the NFT tab.
            // Reselecting a tab does nothing, so tapping the current tab again does not reload it.
            this.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (groupTabLayout.selectedTabPosition == 0) initDidAdapter() else initNftAdapter()
                }
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }

        // The listener is attached only after the tabs are added, so the first DID load is started
        // here.
        initDidAdapter()
    }

    // 初始化NFT列表
    private fun initNftAdapter() {
        HAndroid.cancelDisposable(dataDisposable)
        HAndroid.cancelDisposable(nftDisposable)
        // observeOn comes before map, so the default-index search runs on the main thread. For
        // NFTs with didIds [3, 5, 9] and defaultDidId 5, the pair carries position 1. If no NFT
        // matches, the position is 0.
        nftDisposable = NftDataManager.INSTANCE.queryOwnNft().observeOn(AndroidSchedulers.mainThread()).map {
            val defaultNft = it.filter { nft ->
                nft.didId == defaultDidId
            }.run {
                if (this.isEmpty()) null else this.first()
            }
            Pair(it, if (defaultNft == null) 0 else it.lastIndexOf(defaultNft))
        }.subscribe({ pair ->
            dialogList.clear()
            nftList.clear()
            nftList.addAll(pair.first)
            dialogAdapter.notifyDataSetChanged()
            // An empty result keeps the list empty and shows the NFT-specific empty tip instead of
            // scrolling.
            if (pair.first.isEmpty()) {
                ivTip.visibility = View.VISIBLE
                ivTip.text = ResourceUtil.getString(R.string.empty_tip_nft)
            } else {
                ivTip.visibility = View.GONE
                recyclerView?.layoutManager?.scrollToPosition(pair.second)
            }
        }, { it.printStackTrace() })
    }

    // 初始化DID列表
    private fun initDidAdapter() {
        HAndroid.cancelDisposable(dataDisposable)
        HAndroid.cancelDisposable(nftDisposable)
        // fromCallable reads didDetailList when the subscription starts, so a value assigned
        // before a tab switch is the one shown. subscribeOn(io) moves this read and the index
        // search off the main thread.
        dataDisposable = Observable.fromCallable {
            this.didDetailList
        }.map {
            val defaultDid = it.filter { did ->
                did.didId == defaultDidId
            }.run {
                if (this.isEmpty()) null else this.first()
            }
            // lastIndexOf looks up the first matching element again, so if an equal element
            // appears later in the list, the scroll goes to that later one.
            Pair(it, if (defaultDid == null) 0 else it.lastIndexOf(defaultDid))
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            dialogList.clear()
            // nftList must be cleared, or a leftover NFT list would be used whenever the DID list
            // is empty.
            nftList.clear()
            dialogList.addAll(it.first)
            dialogAdapter.notifyDataSetChanged()
            if (it.first.isEmpty()) {
                ivTip.visibility = View.VISIBLE
                ivTip.text = ResourceUtil.getString(R.string.empty_tip_did)
            } else {
                ivTip.visibility = View.GONE
                recyclerView?.layoutManager?.scrollToPosition(it.second)
            }
        }
    }

    override fun dialogTitle(): String {
        return ResourceUtil.getString(R.string.select_did)
    }

    override fun adapterCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DidGroupConditionDialogListItemBinding =
        DidGroupConditionDialogListItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

    override fun adapterDialogListSize(): Int {
        // When the DID load returns nothing, this falls through to nftList, which that load has
        // just cleared, so the size is 0.
        return if(dialogList.isNotEmpty()) dialogList.size else nftList.size
    }

    override fun adapterBindViewHolder(
        holder: DidGroupConditionDialogListItemBinding,
        position: Int
    ) {
        if(dialogList.isNotEmpty()) {
            val didDetail = dialogList[position]
            holder?.apply {
                // The checkbox marks the entry matching defaultDidId, not the row last tapped,
                // because the dialog closes on every tap.
                checkBox.isChecked = defaultDidId == didDetail.didId
                coinNameTv.text = didDetail.didName
                ImageLoadUtil.loadHttpImageCircleNew(mContext, didDetail.logoUrl, coinIconIm, R.drawable.did_defalut_load_img)
            }
            holder?.root?.setOnClickListener {
                // Only the first element of the pair is set for a DID pick, so the caller can tell
                // the kind of choice by which side is non-null.
                callBack.onResult(Pair(didDetail, null))
                dismiss()
            }
        } else {
            // This branch is reached only when dialogList is empty, so position indexes into the
            // NFT list.
            val nftDetail = nftList[position]
            holder?.apply {
                checkBox.isChecked = defaultDidId == nftDetail.didId
                coinNameTv.text = nftDetail.didName
                ImageLoadUtil.loadHttpImageCircleNew(mContext, nftDetail.logoUrl, coinIconIm, R.drawable.did_defalut_load_img)
            }
            holder?.root?.setOnClickListener {
                // An NFT pick sends null as the DID side.
                callBack.onResult(Pair(null, nftDetail))
                dismiss()
            }
        }

    }
}
