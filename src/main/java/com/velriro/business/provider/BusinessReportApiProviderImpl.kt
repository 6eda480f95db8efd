package com.velriro.business.provider

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import btok.business.provider.BusinessApiProvider
import btok.business.provider.BusinessReportApiProvider
import btok.business.provider.model.ErrorCheck
import btok.business.provider.model.ErrorUploadEntity
import btok.business.provider.model.GroupRelationInfo
import btok.business.provider.model.PrivateGroupReportEntity
import btok.business.provider.model.UserInfoStatusEntity
import btok.business.provider.model.UserReportEntity

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.velriro.base.api.ParamCover
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.base.module.TLRPC_User
import com.velriro.base.util.AppUtil
import com.velriro.business.api.ApiPath
import com.velriro.business.api.DataReportService
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.module.db.BtokUserInfoEntity
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import com.velriro.business.db.GroupUploadManager
import com.velriro.business.db.user.BtokUserManager
import com.velriro.business.repo.buried.BuriedRepo
import com.velriro.business.repo.buried.EventId
import com.velriro.business.util.BtokSharePreferencesUtil
import com.google.gson.JsonElement
import com.h.android.HAndroid
import com.h.android.HFileService
import com.h.android.http.HApiManager
import com.h.android.utils.SharePrefrenceUtil
import com.telvetec.provider.TMessageProvider

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import kotlin.math.abs

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import java.io.File
import java.io.FileOutputStream

import org.json.JSONException

@Route(path = "/btokBusiness/businessReportProvider")
class BusinessReportApiProviderImpl : BusinessReportApiProvider {
    private var reportSwitch = true
    override fun init(context: Context?) {

    }

    override fun reportUserData(body: RequestBody): Observable<UserReportEntity> {
        // When reportSwitch is false, every report method returns an Observable that completes
        // without emitting and makes no request, so subscribers see only onComplete.
        return if (!reportSwitch){
            Observable.empty()
        }else{
            HApiManager.get().getApiService(DataReportService::class.java)
                .reportUserData(body)
                .map(BtokResponseFunction())
                .subscribeOn(Schedulers.io())
        }
    }

    @Throws(JSONException::class)
    override fun reportDataStatistics(value: List<Pair<String, String>>): Observable<JsonElement> {
        return if (!reportSwitch){
            Observable.empty()
        }else{
            return HApiManager.get().getApiService(DataReportService::class.java)
                .reportDataStatistics(ParamCover.toBody(*value.toTypedArray()))
                .map(BtokResponseFunction())
                .subscribeOn(Schedulers.io())
        }
    }

    override fun reportGroupData(body: RequestBody): Observable<JsonElement> {
        return if (!reportSwitch){
            Observable.empty()
        }else{
            return HApiManager.get().getApiService(DataReportService::class.java)
                .groupDataReport(body)
                .map(BtokResponseFunction())
                .subscribeOn(Schedulers.io())
        }
    }

    override fun reportGroupHandle(body: RequestBody): Observable<JsonElement> {
        return if (!reportSwitch){
            Observable.empty()
        }else{
            return HApiManager.get().getApiService(DataReportService::class.java)
                .groupDataHandle(body)
                .map(BtokResponseFunction())
                .subscribeOn(Schedulers.io())
        }
    }

    /**
     * A null bitmap emits "" instead of completing empty, so callers still get a value. The null
     * check comes before the switch check, so "" is emitted even when reporting is off.
     */
    @SuppressLint("CheckResult")
    override fun updateUserAvatar(bitmap: Bitmap?): Observable<String> {
        return when{
            bitmap == null -> {
                Observable.just("")
            }
            !reportSwitch -> {
                Observable.empty()
            }
            else ->{
                return HFileService.get().createPrivateFile("tg_user_avatar.jpg")
                    .map {
                        createAvatarFile(bitmap, it)
                    }.flatMap{
                        uploadUserAvatar(it)
                    }.subscribeOn(Schedulers.io()).doOnError {
                        logAvatarUploadError(it)
                    }
            }
        }
    }

    /**
     * Join, exit, create and info update all post to the same groupDataHandle endpoint. A null
     * model returns empty without sending a request.
     */
    override fun joinGroup(model: GroupRelationInfo?): Observable<JsonElement> {
        return if (model == null){
            Observable.empty()
        }else{
            reportGroupHandle(ParamCover.objectToRequestBody(model))
        }
    }

    override fun exitGroup(model: GroupRelationInfo?): Observable<JsonElement> {
        return if (model == null){
            Observable.empty()
        }else {
            reportGroupHandle(ParamCover.objectToRequestBody(model))
        }
    }

    override fun createGroup(model: GroupRelationInfo?): Observable<JsonElement> {
        return if (model == null){
            Observable.empty()
        }else {
            reportGroupHandle(ParamCover.objectToRequestBody(model))
        }
    }

    override fun groupInfoUpdate(model: GroupRelationInfo?): Observable<JsonElement> {
       return if (model == null){
            Observable.empty()
        }else {
            reportGroupHandle(ParamCover.objectToRequestBody(model))
        }
    }

    override fun cacheUserGroup(groupId: Long) {
        GroupUploadManager.get().cacheUserGroup(groupId)
    }

    override fun cacheUserGroups(groupIds: List<Long>) {
        GroupUploadManager.get().cacheUserGroups(*groupIds.toLongArray())
    }

    override fun hasJoinGroup(groupId: Long): Boolean {
        // ifContainGroup returns null when the group is not cached, so null means "not joined".
        return GroupUploadManager.get().ifContainGroup(groupId) != null
    }

    override fun updateGroupMemberData(groupIdAndMembers: HashMap<Long, Long>) {
        Log.d("GroupSize", "updateGroupMemberData groups size is ${groupIdAndMembers.size}")
        // One timestamp is shared by every entry in the batch, so all groups updated together
        // carry the same time.
        val currentTimestamp = System.currentTimeMillis()
        groupIdAndMembers.entries.forEach {
            val id = it.key
            val member = it.value
            GroupUploadManager.get().updateUploadStatus(id, member, currentTimestamp)
            Log.d("GroupSize", "updateGroupMemberData id is $id and member is $member")
        }
    }

    override fun linkReport(
        publishTelegramUserId: Long,
        reportTelegramUserId: Long,
        url: String,
        msgId: Int,
        msgSendTime: Int
    ): Observable<JsonElement> {
        return if (!reportSwitch){
            Observable.empty()
        }else{
            HApiManager.get().getApiService(DataReportService::class.java).linkReport(
                ParamPack.Builder()
                    .add("deviceSn", AppUtil.getDeviceId(HAndroid.getApplication()))
                    .add("publishTelegramUserId", publishTelegramUserId)
                    .add("reportTelegramUserId", reportTelegramUserId)
                    .add("reportType", 1)
                    .add("msgId", msgId)
                    .add("msgSendTime", msgSendTime.toLong())
                    .add("url", url)
                    .build()
            ).map(BtokResponseFunction()).subscribeOn(Schedulers.io())
        }
    }

    override fun addConnectStatusBuried(tgId: String, status: String) {
        BuriedRepo.addBuried(EventId.NetWorkChange, "tgId" to tgId, "status" to status)
    }

    /**
     * There is no subscribeOn here, so the request runs on whatever scheduler the caller
     * subscribes with.
     */
    override fun errorCheck(errorCheck: ErrorCheck): Observable<JsonElement> {
        return if (!reportSwitch){
            Observable.empty()
        }else {
            HApiManager.get().getApiService(DataReportService::class.java)
                .errorCheck(ParamCover.objectToRequestBody(errorCheck))
                .map(BtokResponseFunction())
        }
    }

    /**
     * As above, the thread is left to the caller.
     */
    override fun errorCheck(groupId: Long, maxSeq: Long): Observable<ErrorUploadEntity> {
        return if (!reportSwitch){
            Observable.empty()
        }else {
            HApiManager.get().getApiService(DataReportService::class.java)
                .errorUpload(groupId, maxSeq)
                .map(BtokResponseFunction())
        }
    }

    /**
     * 获取私有群或者频道id
     */
    private var topChannelId: Long = -1
    /**
     * Saving a different id resets the cache to the -1 sentinel, so the next getTopChannelIdAbs
     * reloads it from preferences. If the saved id equals the cache, the cache is kept.
     */
    override fun saveTopChannelId(channelId: Long) {
        BtokSharePreferencesUtil.saveTopChannelId(channelId)
        if (topChannelId != channelId){
            topChannelId = -1
        }
    }

    /**
     * -1 means "not loaded". Only the absolute value is returned, so a stored -100123 gives
     * 100123.
     */
    override fun getTopChannelIdAbs(): Long {
        if (topChannelId == -1L){
            topChannelId = BtokSharePreferencesUtil.getTopChannelId()
        }
        return abs(topChannelId)
    }

    /**
     * 上报用户信息
     */
    @SuppressLint("CheckResult")
    override fun reportUserInfo(): Observable<UserInfoStatusEntity> {
        val currentUser: TLRPC_User =
            TMessageProvider.getInstance().userInfo
        // A tgId of "0" is treated as no logged-in user, and nothing is reported.
        return if (TMessageProvider.getInstance().tgId == "0") {
            Observable.empty()
        } else {
            val userPhoneCode = currentUser.phoneCode
            // A missing phone code, or one containing "888", skips the upload.
            if (userPhoneCode == null || userPhoneCode.contains("888")){
               Observable.empty()
            }else{
                Observable.fromCallable {
                    BtokUserManager.queryByArray(
                        TMessageProvider.getInstance().tgId
                    )
                }.map {
                    // Result codes: 0 means a stored row with a blank token, 1 means a row with a
                    // token, and 2 means no row yet.
                    val result = if (it.isNotEmpty()) {
                        val model = it.first()
                        val token = model.token
                        if (token == null || token.isBlank()) {
                            0
                        } else {
                            1
                        }
                    } else {
                        // The pending "biyongToken" value is copied into the database before the
                        // preference is cleared. Clearing it first would lose the token.
                        BtokUserManager.updateOrInsertTokenEntity(
                            TMessageProvider.getInstance().tgId.toLong(),
                            SharePrefrenceUtil.getTextValue("biyongToken") ?: ""
                        )
                        SharePrefrenceUtil.setTextValue("biyongToken", "")
                        2
                    }
                    // The code is paired with the query result so shouldUploadUserInfo can decide
                    // on both.
                    result to it
                }.filter {
                     shouldUploadUserInfo(it)
                }.flatMap {
                    uploadUserInfo(it)
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun reportErrorApk() {
        BuriedRepo.addBuried(EventId.ERROR_APK, "error_apk" to "error_apk")
    }

    override fun reportQRCodeLogin() {
        BuriedRepo.addBuried(EventId.LoginTelegramByProxy, "loginStatus" to "QR_CODE")
    }

    @SuppressLint("CheckResult")
    override fun updatePrivateGroupMembers(
        isUpdate: Boolean,
        groupId: Long,
        groupMember: Long
    ) {
        // The guards run cheapest-first: the flag, then the joined-group lookup, then the
        // black-group check. Any failure means the count is not updated.
        if (!isUpdate){
            return
        }
        val hasJoinGroup = BusinessReportApiProvider.get().hasJoinGroup(groupId)
        if (!hasJoinGroup){
            return
        }
        val shouldNotifyAiService = BusinessApiProvider.get().isBlackGroupFromDb(groupId, false)
        if (shouldNotifyAiService){
            return
        }
        // 投到子线程做，耗时操作
        Observable.just(1).map {
            updatePrivateGroupMemberCount(groupId, groupMember , it)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    override fun getCurrentPrivateGroupInfo(groupId: Long): PrivateGroupReportEntity? {
        val allPrivateGroupWhichShouldUpload = GroupUploadManager.get().getAllPrivateGroupWhichShouldUpload(groupId)
        return if (allPrivateGroupWhichShouldUpload != null){
            // A null groupId is reported as 0.
            PrivateGroupReportEntity(allPrivateGroupWhichShouldUpload.groupId ?: 0, allPrivateGroupWhichShouldUpload.groupMember)
        }else{
            null
        }
    }

    /** The report only runs for an account whose stored token is not blank (codes 1 and 2). */
    private fun shouldUploadUserInfo(codeAndRows: Pair<Int, List<BtokUserInfoEntity>>): Boolean = codeAndRows.first != 0

    /**
     * Posts the Telegram user and the stored wallet token to user/upload; the answer's checkType
     * tells whether the wallet login still holds ("NO_CHANGE").
     */
    private fun uploadUserInfo(codeAndRows: Pair<Int, List<BtokUserInfoEntity>>): Observable<UserInfoStatusEntity> {
        val tgId = TMessageProvider.getInstance().tgId
        val user = TMessageProvider.getInstance().userInfo
        val token = BtokUserManager.queryByArray(tgId).firstOrNull()?.token ?: ""
        return HApiManager.get().getApiService(UserInfoService::class.java)
            .uploadUserInfo(ParamPack.Builder()
                .add("telegramId", tgId)
                .add("nationCode", user.phoneCode ?: "")
                .add("phone", user.phone ?: "")
                .add("firstName", user.first_name ?: "")
                .add("lastName", user.last_name ?: "")
                .add("username", user.username ?: "")
                .add("token", token)
                .add("newUser", codeAndRows.first == 2)
                .build())
            .map(BtokResponseFunction<UserInfoStatusEntity>())
    }

    /** Writes the bitmap as a JPEG into file. */
    private fun createAvatarFile(bitmap: Bitmap, file: File): File {
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /** Uploads the avatar file (multipart "file") and emits the URL the server keeps it under. */
    private fun uploadUserAvatar(file: File): Observable<String> {
        val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
        return HApiManager.get().getApiService(UserInfoService::class.java)
            .uploadAvatar(TMessageProvider.getInstance().tgId, part)
            .map(BtokResponseFunction<String>(""))
    }

    private fun logAvatarUploadError(throwable: Throwable) {
        Log.e("UserAvatar", "avatar upload failed: $throwable")
    }

    private fun updatePrivateGroupMemberCount(groupId: Long, groupMember: Long, ignored: Int) {
        GroupUploadManager.get().updateGroupMemberInfo(groupId, groupMember)
    }

    /** The user report and avatar upload (data-report host, same interceptors as DataReportService). */
    @BaseUrlProvider(BtokUrlProvider::class)
    @Interceptor(value = [HttpLogInterceptor::class, ResponseInterceptor::class, HttpHeaderAesInterceptor::class])
    interface UserInfoService {
        @POST(ApiPath.DataReport.userDataReport)
        fun uploadUserInfo(@Body body: RequestBody): Observable<BtokBaseResponse<UserInfoStatusEntity>>

        @Multipart
        @POST(ApiPath.DataReport.USER_AVATAR)
        fun uploadAvatar(@Query("telegramId") telegramId: String, @Part file: MultipartBody.Part): Observable<BtokBaseResponse<String>>
    }

    companion object{

        /**
         * The instance is built lazily through ARouter on first access. The cast throws if the
         * route yields null or another type, so get() never returns null.
         */
        private var instance: BusinessReportApiProviderImpl? = null
            get() {
                if (field == null) {
                    // 使用ARouter动态获取实现类的实例对象
                    field = ARouter.getInstance()
                        .build("/btokBusiness/businessReportProvider")
                        .navigation() as BusinessReportApiProviderImpl
                }
                return field
            }

        fun get(): BusinessReportApiProviderImpl {
            return instance!!
        }
    }
}
