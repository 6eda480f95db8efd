/*
 * Shows a fixed list of rule entries in a vertical RecyclerView inside a dialog. onCreateView
 * inflates the binding, and viewInit, which dereferences that binding with !!, sets up the
 * adapter, fills it from getHotListRule and then attaches the close handlers. Both the close image
 * and the ok button only dismiss.
 */
package com.velriro.business.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import btok.business.provider.model.HotListRuleEntity
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.adapter.HotListRuleAdapter
import com.velriro.business.databinding.DialogHotListRuleDialogBinding
import com.h.android.utils.ResourceUtil

class HotListRuleDialog(context: Context) : BtokBaseDialog(context) {

    var binding: DialogHotListRuleDialogBinding? = null

    /**
     * Created lazily on first access, which happens when viewInit assigns it to the RecyclerView.
     */
    private val hotListRuleAdapter by lazy { HotListRuleAdapter() }

    override fun onCreateView(): View {
        binding = DialogHotListRuleDialogBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun viewInit() {

        binding!!.recyclerView.run {
            layoutManager = LinearLayoutManager(this@HotListRuleDialog.context)
            adapter = hotListRuleAdapter
        }
        // Hands the six newly built entries to the adapter; what the true flag changes is decided
        // inside HotListRuleAdapter.
        hotListRuleAdapter.bindData(true, getHotListRule())

        viewListener()
    }

    /**
     * Returns a new list of six entries in fixed order, each pairing a rule name resource with its
     * info resource.
     */
    private fun getHotListRule(): MutableList<HotListRuleEntity> {

        val ruleList = mutableListOf<HotListRuleEntity>()
        ruleList.add(HotListRuleEntity(ResourceUtil.getString(R.string.hot_list_rule_one_name), ResourceUtil.getString(R.string.hot_list_rule_one_info)))
        ruleList.add(HotListRuleEntity(ResourceUtil.getString(R.string.hot_list_rule_two_name), ResourceUtil.getString(R.string.hot_list_rule_two_info)))
        ruleList.add(HotListRuleEntity(ResourceUtil.getString(R.string.hot_list_rule_three_name), ResourceUtil.getString(R.string.hot_list_rule_three_info)))
        ruleList.add(HotListRuleEntity(ResourceUtil.getString(R.string.hot_list_rule_four_name), ResourceUtil.getString(R.string.hot_list_rule_four_info)))
        ruleList.add(HotListRuleEntity(ResourceUtil.getString(R.string.hot_list_rule_five_name), ResourceUtil.getString(R.string.hot_list_rule_five_info)))
        // The sixth entry has a name only; its info is passed as an empty string.
        ruleList.add(HotListRuleEntity(ResourceUtil.getString(R.string.hot_list_rule_six_name), ""))

        return ruleList
    }

    private fun viewListener() {
        binding!!.closeImage.setOnClickListener {
            dismiss()
        }
        binding!!.ok.setOnClickListener {
            dismiss()
        }
    }
}
