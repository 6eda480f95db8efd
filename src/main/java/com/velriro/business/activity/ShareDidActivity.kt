/*
 * Shows a horizontally paged set of cards with a shadow transformer applied to the ViewPager. The
 * adapter is created first, because the transformer is built with both the pager and the adapter,
 * and it is registered last with scaling turned on.
 */
package com.velriro.business.activity

import android.os.Bundle

import com.velriro.base.activity.BtokBaseActivity
import com.velriro.business.adapter.CardPagerAdapter
import com.velriro.business.adapter.ShadowTransformer
import com.velriro.business.databinding.ActShareDidBinding

class ShareDidActivity : BtokBaseActivity() {
    private var mCardAdapter: CardPagerAdapter? = null
    private var mCardShadowTransformer: ShadowTransformer? = null
    private lateinit var binding: ActShareDidBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActShareDidBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mCardAdapter = CardPagerAdapter()
        binding.viewPager.adapter = mCardAdapter
        // Keeps up to three pages on each side of the current one alive, so neighbouring cards
        // stay available while the user swipes.
        binding.viewPager.offscreenPageLimit = 3
        mCardShadowTransformer = ShadowTransformer(binding.viewPager, mCardAdapter)
        mCardShadowTransformer!!.enableScaling(true)
        binding.viewPager.setPageTransformer(false, mCardShadowTransformer)
    }
}
