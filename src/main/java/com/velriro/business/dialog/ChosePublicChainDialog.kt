/*
 * Shows a bottom-anchored list of coins supplied by the caller, with one entry preselected, and
 * reports the chosen entry when the user confirms. The adapter starts from selectCoinPostion and
 * tracks the current selection. Confirm reads that position back and passes both the item and its
 * index to the ConfirmCoinListener before closing.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.adapter.ChosePublicChainAdapter
import com.velriro.business.databinding.DialogChosePublickChainDialogBinding
import com.velriro.business.module.coin.CoinDetail

class ChosePublicChainDialog constructor(
    context: Context,
    var dataList: List<CoinDetail>?,
    var selectCoinPostion: Int,
    var listener: ConfirmCoinListener
) : BtokBaseDialog(context) {
    var binding: DialogChosePublickChainDialogBinding? = null


    private val chosePublicChainAdapter: ChosePublicChainAdapter by lazy {
        ChosePublicChainAdapter(selectCoinPostion)
    }

    override fun dialogGravity(): Int {
        return Gravity.BOTTOM
    }


    override fun viewAnimation(): Int {
        return R.style.dialog_animation
    }


    override fun onCreateView(): View {
        binding = DialogChosePublickChainDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewPaddingDp(): Int {
        return 0
    }

    override fun viewInit() {
        binding!!.canel.setOnClickListener {
            dismiss()
        }

        binding!!.confirm.setOnClickListener {
            // The adapter's position indexes dataList directly, so it must lie within the list. A
            // null dataList yields a null item, but the position is still reported.
            listener.confirm(dataList?.get(chosePublicChainAdapter.getCurrentPostion()), chosePublicChainAdapter.getCurrentPostion())
            dismiss()
        }
        // 设置列表
        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.adapter = chosePublicChainAdapter

        // With a null dataList nothing is bound, so the list stays empty.
        dataList?.let {
            chosePublicChainAdapter.bindData(true, it)
        }
    }

    interface ConfirmCoinListener {
        fun confirm(item: CoinDetail?,selectPostion:Int)
    }
}
