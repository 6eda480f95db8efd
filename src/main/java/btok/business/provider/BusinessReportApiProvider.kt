/*
 * Declares the ARouter provider that reports user, group, link, error and statistics data, mostly
 * returning RxJava Observables. It also keeps group membership, pinned channel and private group
 * member counts for callers to save and read back. Callers reach the implementation only through
 * the companion's get(). On first use, get() asks ARouter for the provider at the route path and
 * then keeps it in a static field. Later calls reuse that object.
 */
package btok.business.provider

import android.graphics.Bitmap

import btok.business.provider.model.ErrorCheck
import btok.business.provider.model.ErrorUploadEntity
import btok.business.provider.model.GroupRelationInfo
import btok.business.provider.model.PrivateGroupReportEntity
import btok.business.provider.model.UserInfoStatusEntity
import btok.business.provider.model.UserReportEntity

import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonElement

import io.reactivex.Observable

import okhttp3.RequestBody

import org.json.JSONException

/**
 * 用户信息上报Provider
 */
interface BusinessReportApiProvider : IProvider {

    /**
     * The companion holds the lookup and its cached result, so every caller shares one provider
     * object.
     */
    companion object {
        /**
         * Stays null until a lookup succeeds, and the shown code never resets it.
         */
        private var instance: BusinessReportApiProvider? = null

        /**
         * Lazily resolves the provider on each call made while the cache is still empty.
         */
        private fun getInstance(): BusinessReportApiProvider? {
            // This branch runs only before the first successful lookup.
            if (instance == null) {
                // The path must match the route the implementation is registered under. If
                // navigation() returns null, the cast to the non-null type throws, so the field
                // stays null and the next call tries again.
                instance = ARouter.getInstance().build("/btokBusiness/businessReportProvider")
                    .navigation() as BusinessReportApiProvider
            }
            // After a successful lookup this returns the same cached instance every time.
            return instance
        }

        /**
         * Gives callers a non-null provider. A failed lookup surfaces as the exception from the
         * cast above.
         */
        fun get(): BusinessReportApiProvider = getInstance()!!
    }

    /**
     * 上报用户信息
     */
    fun reportUserInfo(): Observable<UserInfoStatusEntity>

    /**
     * 上报用户信息
     */
    fun reportUserData(body: RequestBody): Observable<UserReportEntity>

    /**
     * 上报私群信息
     */
    fun reportGroupData(body: RequestBody): Observable<JsonElement>

    /**
     * 群信息上报
     */
    fun reportGroupHandle(body: RequestBody): Observable<JsonElement>

    /**
     * 更新用户头像
     */
    fun updateUserAvatar(bitmap: Bitmap?): Observable<String>

    /**
     * link链接上报
     * @param publishTelegramUserId 发送人tgId
     * @param reportTelegramUserId 点击人tgId
     * @param url 跳转路径
     * @param msgId 消息id
     * @param msgSendTime 消息发送时间（时间戳）
     */
    fun linkReport(
        publishTelegramUserId: Long,
        reportTelegramUserId: Long,
        url: String,
        msgId: Int,
        msgSendTime: Int
    ): Observable<JsonElement>

    /**
     * 错误上报
     */
    fun errorCheck(errorCheck: ErrorCheck): Observable<JsonElement>

    /**
     * 错误数据上报
     */
    fun errorCheck(groupId: Long, maxSeq: Long): Observable<ErrorUploadEntity>

    /**
     * 上报扫码登录
     */
    fun reportQRCodeLogin()

    /**
     * Takes no arguments and returns nothing, so callers get no result or error back from this
     * report.
     */
    fun reportErrorApk()

    /**
     * 上报统计数据
     */
    @Throws(JSONException::class)
    fun reportDataStatistics(value: List<Pair<String, String>>): Observable<JsonElement>

    /**
     * 上报群参与关系
     */
    fun joinGroup(model: GroupRelationInfo?): Observable<JsonElement>

    /**
     * 群参与关系需要缓存用户参与的群
     */
    fun cacheUserGroup(groupId: Long)

    /**
     * 群参与关系需要缓存用户参与的群
     */
    fun cacheUserGroups(groupIds: List<Long>)

    /**
     * 是否在群中
     */
    fun hasJoinGroup(groupId: Long): Boolean

    /**
     * 创建群
     */
    fun createGroup(model: GroupRelationInfo?): Observable<JsonElement>

    /**
     * 更新群信息
     */
    fun groupInfoUpdate(model: GroupRelationInfo?): Observable<JsonElement>

    /**
     * 退群
     */
    fun exitGroup(model: GroupRelationInfo?): Observable<JsonElement>

    /**
     * 获取置顶频道id
     */
    fun getTopChannelIdAbs(): Long

    /**
     * 保存置顶频道id
     */
    fun saveTopChannelId(channelId: Long)

    /**
     * 保存当前私群信息
     */
    fun updatePrivateGroupMembers(isUpdate: Boolean, groupId: Long, groupMember: Long)

    /**
     * 获取当前私群信息
     */
    fun getCurrentPrivateGroupInfo(groupId: Long): PrivateGroupReportEntity?

    /**
     * 更新私群成员
     */
    fun updateGroupMemberData(groupIdAndMembers: HashMap<Long, Long>)

    /**
     * Returns Unit rather than an Observable, so callers cannot observe whether the status was
     * sent.
     */
    fun addConnectStatusBuried(tgId: String, status: String)
}
