/*
 * Shows a full-width dialog pinned to the bottom of the screen, with a vertical list whose rows
 * come from subclass hooks. onCreate inflates the layout, caps the root at half the screen height,
 * applies the animation and cancel rules, then attaches the adapter to the RecyclerView. The inner
 * adapter forwards row creation, binding and item count to the three abstract adapter methods, so
 * subclasses supply one ViewBinding per row. Any layout returned by getLayoutId must contain
 * rootView, dialogRecyclerView, cancelTv and dialogTitleTv, because onCreate dereferences each one
 * with !!.
 */
package com.velriro.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.velriro.base.R
import com.velriro.base.view.MaxHeightLinearLayout
import com.h.android.adapter.HViewHolder
import com.h.android.utils.ScreenUtils

abstract class BtokBaseListDialog<M : ViewBinding>(context: Context) : Dialog(context, R.style.DialogTheme) {

    /**
     * Initial value only; onCreate replaces it with half the screen height, so a 1920 px screen
     * gives 960.
     */
    private var viewMaxHeight: Int = 200

    private var rootView: MaxHeightLinearLayout? = null
    private var cancelTv: View? = null
    private var dialogTitleTv: TextView? = null
    var recyclerView: RecyclerView? = null

    /**
     * Inner and lazy, so it can call this dialog's abstract hooks and is built on first access in
     * onCreate.
     */
    protected val dialogAdapter: DialogAdapter by lazy { DialogAdapter() }

    open fun viewAnimation(): Int = R.style.dialog_animation

    open fun canCancelByBack(): Boolean = true

    open fun canCancelByEmptyClick(): Boolean = false

    abstract fun dialogTitle(): String?

    open fun getLayoutId(): Int = R.layout.btok_base_list_dialog_layout

    abstract fun adapterCreateViewHolder(parent: ViewGroup, viewType: Int): M
    abstract fun adapterBindViewHolder(holder: M, position: Int)
    abstract fun adapterDialogListSize(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Limit the dialog to half of the screen height
        viewMaxHeight = (ScreenUtils.getHeight() / 2.0).toInt()
        rootView = findViewById(R.id.rootView)
        rootView!!.setMaxHeight(viewMaxHeight)
        window?.setWindowAnimations(viewAnimation())
        val params = window?.attributes
        // Full screen width plus bottom gravity makes the dialog span edge to edge.
        params?.width = ScreenUtils.getWidth()
        params?.gravity = Gravity.BOTTOM
        window?.attributes = params
        setCancelable(canCancelByBack())
        setCanceledOnTouchOutside(canCancelByEmptyClick())
        recyclerView = findViewById(R.id.dialogRecyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView!!.adapter = dialogAdapter
        cancelTv = findViewById(R.id.cancelTv)
        dialogTitleTv = findViewById(R.id.dialogTitleTv)
        cancelTv!!.setOnClickListener {
            dismiss()
        }
        // A null title leaves the layout's own title text unchanged.
        dialogTitle()?.let {
            dialogTitleTv!!.setText(it)
        }
    }

    inner class DialogAdapter : RecyclerView.Adapter<HViewHolder<M>>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HViewHolder<M> {
            val holder = adapterCreateViewHolder(parent, viewType)
            // The row's item view is the binding's root view.
            return HViewHolder<M>(holder.root).apply {
                v = holder
            }
        }

        override fun onBindViewHolder(holder: HViewHolder<M>, position: Int) {
            adapterBindViewHolder(holder.v, position)
        }

        override fun getItemCount(): Int {
            return adapterDialogListSize()
        }

    }

}
