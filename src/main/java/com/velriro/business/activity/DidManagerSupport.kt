package com.velriro.business.activity

import android.os.SystemClock
import android.view.View
import com.velriro.base.util.ToastUtil
import com.velriro.business.R
import com.velriro.business.enums.DidViewType
import com.velriro.business.module.DidTagEntity
import com.h.android.utils.ResourceUtil

/** Taps on the DID tags of the manager screen: what a tap on a tag that can't be worn does. */
private var lastDidTagClick = 0L

/** A second tap within 500 ms of the last one is dropped (true). */
internal fun DidManagerActivity.onOneClick(): Boolean {
    val now = SystemClock.elapsedRealtime()
    val again = now - lastDidTagClick < 500
    lastDidTagClick = now
    return again
}

/** A DID whose address was unbound can't be picked: the tap is ignored. */
internal fun DidManagerActivity.didDisableCanNotSelected(t: DidTagEntity): Boolean =
    t.type == DidViewType.AddressUnBind

/** A DID no held address qualifies for any more: tells why, and the tap goes no further. */
internal fun DidManagerActivity.didDisableShowPop(t: DidTagEntity, view: View): Boolean {
    if (t.enable()) return false
    ToastUtil.showCenterMsg(ResourceUtil.getString(R.string.did_no_qualifying_address))
    return true
}

/** A DID without an id can't be worn (nothing to send to did/userWearDid). */
internal fun DidManagerActivity.didTokenIdDisabled(t: DidTagEntity): Boolean = t.didId().isNullOrEmpty()
