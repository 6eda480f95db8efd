package com.velriro.business.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velriro.base.dialog.BtokBaseDialog
import com.velriro.business.R
import com.velriro.business.module.db.RedPacketBanner
import com.h.android.utils.view.ImageLoadUtil

/**
 * Shown once the user has joined the group of a red-packet banner: the banner's sender, text and
 * cover. The banner is set when it is clicked (setRedPacketData) and used up when this closes.
 */
class BannerJoinGroupRedPacketDialog(context: Context) : BtokBaseDialog(context) {

    companion object {
        private var redPacketData: RedPacketBanner? = null

        @JvmStatic
        fun setRedPacketData(data: RedPacketBanner?) {
            redPacketData = data
        }

        @JvmStatic
        fun getRedPacketData(): RedPacketBanner? = redPacketData
    }

    private lateinit var root: View

    override fun onCreateView(): View {
        root = layoutInflater.inflate(R.layout.dialog_banner_join_group_red_packet, null)
        return root
    }

    override fun viewInit() {
        val data = redPacketData
        ImageLoadUtil.loadHttpImageCircle(context, data?.logoUrl, root.findViewById<ImageView>(R.id.bannerRedPacketLogo))
        ImageLoadUtil.loadHttpImage(context, data?.coverUrl, root.findViewById<ImageView>(R.id.bannerRedPacketCover))
        root.findViewById<TextView>(R.id.bannerRedPacketSender).text = data?.sender ?: ""
        root.findViewById<TextView>(R.id.bannerRedPacketText).text = data?.text ?: ""
        root.findViewById<View>(R.id.bannerRedPacketOk).setOnClickListener { dismiss() }
        setOnDismissListener { redPacketData = null }
    }
}
