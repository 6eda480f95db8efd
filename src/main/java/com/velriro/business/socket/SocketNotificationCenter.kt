/*
 * Routes numeric socket commands to the matching update. For most commands, convertJson unwraps
 * the payload from a SocketResponse envelope, and the result then triggers a database refresh, a
 * config or ad reload, or an event-bus post. Commands 1003 and 1004 compare the pushed id with the
 * stored maximum and reload only when the pushed id is larger. Commands 1005 to 1013 parse the
 * whole payload as an EnhanceLoginServerMessage. Unknown commands are ignored, and any throwable
 * raised while handling is caught and printed.
 */
package com.velriro.business.socket

import btok.business.provider.BtokBusinessDbProvider
import com.velriro.base.notification.EventBusBtok
import com.velriro.business.api.redpacketad.RedPacketAdDataManager
import com.velriro.business.db.common.CommonConfigDataManager
import com.velriro.business.db.common.CommonConfigMaxLogIdManager
import com.velriro.business.db.redpacketad.RedPacketMaxIdManager
import com.velriro.business.notification.model.EventB_SpecialLoginSocket
import com.velriro.business.socket.module.EnhanceLoginServerMessage
import com.velriro.business.socket.module.SocketResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.h.android.utils.HLog

object SocketNotificationCenter {
    private val mGson = Gson()
    fun handleSocketCmd(cmd: Int, json: String) {
        try {
            when (cmd) {
                1001 -> {
                    //修改用户DID索引
                    val tUserDidInfoList = convertJson<Array<Long>>(mGson, json)?.toList() ?: mutableListOf()
                    // Missing or malformed data gives an empty list, which is still passed on.
                    // subscribe() with no arguments starts the work and ignores its result.
                    BtokBusinessDbProvider.get().updateUserDidInfo(tUserDidInfoList)
                        .subscribe()
                }
                1002 -> {
                    //修改 group 内部的 群成员信息
                    val tUserDidInfoList = convertJson<Array<Long>>(mGson, json)?.toList() ?: emptyList()
                    BtokBusinessDbProvider.get().getUserDidFromGroup(tUserDidInfoList)
                        .subscribe()
                }
                1003 -> {
                    //更新广播
                    val tMaxId = convertJson<Long>(mGson, json) ?: 0L
                    // A missing id becomes 0. For example, a pushed 12 against a stored 10 updates
                    // the config, while 10 against 10 skips it.
                    if (tMaxId > CommonConfigMaxLogIdManager.INSTANCE.queryMaxLogId()) {
                        //需要更新
                        CommonConfigDataManager.INSTANCE.updateConfig()
                            .subscribe()
                    }
                }
                1004 -> {
                    //更新开屏图广告
                    val tMaxId = convertJson<Long>(mGson, json) ?: 0L
                    // Same comparison as 1003, but against the stored ad max id.
                    if (tMaxId > RedPacketMaxIdManager.INSTANCE.queryMaxId()) {
                        //需要更新
                        RedPacketAdDataManager.INSTANCE.updateAdConfig()
                    }
                }

                1005,
                1006,
                1007,
                1008,
                1009,
                1010,
                1011,
                1012,
                1013 -> {
                    //特殊线路
                    val t = mGson.fromJson(json, EnhanceLoginServerMessage::class.java)
                    // Unlike the other commands, this parses json directly rather than through
                    // convertJson, so the message is the full payload, not the envelope's data. A
                    // null result posts nothing.
                    t?.let {
                        HLog.e("BtokWebSocketClient handleSocketCmd cmd is : ${it.cmd}")
                        EventBusBtok.get()
                            .post(EventB_SpecialLoginSocket(it))
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * reified T lets T::class.java build the SocketResponse<T> type at runtime despite generic
     * erasure. Returns the envelope's data, or null when parsing throws an Exception, as with
     * malformed JSON.
     */
    private inline fun <reified T> convertJson(gson: Gson, json: String): T? {
        return try {
            val type = TypeToken.getParameterized(
                SocketResponse::class.java,
                T::class.java
            ).type
            val socketResponse = gson.fromJson<SocketResponse<T>>(
                json,
                type
            )
            socketResponse.data
        } catch (e: Exception) {
            null
        }
    }

}
