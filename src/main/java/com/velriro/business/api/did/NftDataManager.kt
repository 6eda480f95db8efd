/*
 * Keeps NFT data (owned NFTs, NFT details, per-user images and image objects) in local database
 * managers, fetches from the API when a row is missing, and turns a user's NFT image into an
 * avatar drawable. An avatar is resolved as tgId → NftUserImage → imageId → NftImageObject → URL
 * from the "image_config" public config → download → BitmapDrawable. getNftMaxLogId polls a change
 * log and reloads user images for the tgIds it reports, dropping their cached drawables. The
 * instance shares three pieces of state: drawableCache, requestPeriodMap for per-user throttling,
 * and lastNftRefreshTime, which is read and written under a lock on the instance. The companion
 * exposes one lazily created shared instance.
 */
package com.velriro.business.api.did

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.velriro.base.api.ParamCover
import com.velriro.base.api.ParamPack
import com.velriro.base.function.BtokResponseFunction
import com.velriro.business.api.NftApiService
import com.velriro.business.db.did.NftDetailManager
import com.velriro.business.db.did.NftImageManager
import com.velriro.business.db.did.NftUserImageManager
import com.velriro.business.db.did.OwnNtfManager
import com.velriro.business.module.ImageConfig
import com.velriro.business.module.api.DidCommonConfigResponse
import com.velriro.business.module.api.DidUserWalletParam
import com.velriro.business.module.api.NftImageParam
import com.velriro.business.module.db.NftDetail
import com.velriro.business.module.db.NftImageObject
import com.velriro.business.module.db.NftUserImage
import com.velriro.business.repo.PublicConfigRepo
import com.h.android.http.HApiManager
import com.h.android.utils.SharedPreferencesManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

class NftDataManager {
    /**
     * Time in milliseconds of the last change-log request that was allowed to run; 0 makes the
     * first check due.
     */
    private var lastNftRefreshTime = 0L

    /**
     * Decoded avatars keyed by tgId; getNftAvatarDrawable reads it synchronously, and
     * getNftMaxLogId and removeDrawableCache clear entries.
     */
    val drawableCache :MutableMap<Long,BitmapDrawable> = ConcurrentHashMap();
    /**
     * Size at which getNftAvatarDrawable evicts one entry after inserting.
     */
    val CacheMaxSize = 20;
    /**
     * tgId → time of the last background avatar load started by getNftAvatarDrawable, used for a
     * one-second throttle.
     */
    private val requestPeriodMap: MutableMap<Long, Long> = ConcurrentHashMap()

    fun updateOwnNft() : Observable<List<NftDetail>> {
        return HApiManager.get().getApiService(NftApiService::class.java)
            .queryOwnNft(ParamPack.Builder().build())
            .map(BtokResponseFunction())
            .map { it ->
                OwnNtfManager.getINSTANCE().updateEntity(*it.toTypedArray())
                // A null didId becomes 0L, so that id is still sent to updateNftDetail.
                return@map it.map { it.didId ?: 0L }
            }
            .flatMap { updateNftDetail(*it.toLongArray()) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Fetches details for the given ids and writes them to NftDetailManager before emitting. With
     * no ids the didIds key is omitted and an empty map is sent.
     */
    fun updateNftDetail(vararg nftId : Long) : Observable<List<NftDetail>> {
        val map : MutableMap<String,Any> = HashMap()
        if (nftId.isNotEmpty()) {
            map["didIds"]=nftId.toList()
        }
        return HApiManager.get().getApiService(NftApiService::class.java)
            .getNftDetail(ParamCover.objectToRequestBody(map))
            .map(BtokResponseFunction())
            .doOnNext { NftDetailManager.getINSTANCE().updateEntity(*it.toTypedArray()) }
    }

    /**
     * Cache-first: the stored row is emitted if present, otherwise one network fetch is made.
     */
    fun getNftDetailFirstCache(didId : Long) : Observable<NftDetail> {
        return Observable.just(didId)
            .flatMap {
                var nftList = NftDetailManager.getINSTANCE().queryByArray(it.toString())
                if (nftList.isNotEmpty()) {
                    Observable.just(nftList.first())
                } else {
                    // If the fetch returns an empty list, first() throws and the subscriber
                    // receives the error.
                    updateNftDetail(it).map { it.first() }
                }
            }
    }

    /**
     * Reads from the local database only: the HashSet removes duplicate ids before the detail
     * lookup.
     */
    fun queryOwnNft() : Observable<List<NftDetail>> {
        return Observable.fromCallable { OwnNtfManager.getINSTANCE().queryAll() }
            .map<List<NftDetail>> { ownNftList ->
                val nftIds = HashSet<String>()
                for (ntf in ownNftList) {
                    nftIds.add(ntf.didId.toString())
                }
                NftDetailManager.getINSTANCE().queryByArray(* nftIds.toTypedArray())
            }
            .subscribeOn(Schedulers.io())
    }

    fun removeDrawableCache(tgId:Long) {
        drawableCache.remove(tgId)
    }
    /**
     * 根据TgUserId读取头像Drawable
     */
    fun getNftAvatarDrawable(tgId: Long): Drawable?{
        // A cache hit returns at once without touching the database or network.
        drawableCache[tgId]?.let {
            return it
        }

        val currentTime = System.currentTimeMillis()
        val lastRequestTime = requestPeriodMap[tgId]
        // For example, a load starts at t=5000 ms, so a call at 5600 returns null with no new
        // work, while a call at 6200 starts another load.
        if (lastRequestTime != null && currentTime - lastRequestTime < 1000){
            return null
        }

        // Stamped before the async work, so failed loads are still throttled for a second.
        requestPeriodMap[tgId] = currentTime



        // Fire-and-forget load on the io scheduler. The caller gets null now and must call again
        // later to read the drawable from drawableCache.
        Observable.fromCallable {
            NftUserImageManager.getInstance().queryByArray(tgId.toString())
        }.doOnError {
            //出错后不能再重复同一次请求了。等一秒钟再请求
            it.printStackTrace()
        }.filter {
            // A user with no stored NftUserImage row ends the chain here with nothing emitted.
            it.isNotEmpty()
        }.doOnNext {
            // Separate subscription that may refresh changed users; its own throttle decides
            // whether a request is made.
            getNftMaxLogId().subscribe()
        }.flatMap {userNftList->
            //这里只在第一个元素中读取，元素间数据应一致
            val userNftImage = userNftList.first()
            val imageId = userNftImage.imageId ?: 0L
            val imageObject = NftImageManager.getInstance().querySingleImage(imageId)

            // Image object not stored yet: it is fetched, which also stores it, and then
            // downloaded. Only the else branch writes drawableCache.
            if (imageObject == null){
                //更新NftImage
                queryNftImage(imageId).map {
                    it.first()
                }.flatMap { nftImageObject ->
                    //图片配置获取
                    downImageUrl(nftImageObject.thumbId)
                }
            }else{

                PublicConfigRepo.get().getData("image_config")
                    .map(PublicConfigRepo.ResponseCoverFunction(ImageConfig::class.java))
                    .flatMap {imgConfig->
                        //获取转换图片URl
                        val imageUrl = imgConfig.convertImageUrl(imageObject)
                        //图片下载
                        ImageDownload.get().downloadFile(imageUrl, Options.withoutMemoryCache())
                            .map {
                                it.convertBitmap(imageObject.thumbId)
                            }

                    }.doOnNext { drawable ->
                        //缓存
                        userNftImage.tgId?.let { id ->
                            drawableCache[id] = drawable
                        }
                        // Evicts whichever key the map's iterator yields first.
                        if (drawableCache.size >= CacheMaxSize){
                            //移除老的缓存
                            drawableCache.remove(drawableCache.keys.iterator().next())
                        }
                    }
            }
        }.doOnError {
            // Errors are only printed; the subscribe error handler prints them as well.
            it.printStackTrace()
        }.subscribeOn(Schedulers.io()).subscribe({ }, { it.printStackTrace() })

        return null
    }


    private
    /**
     * Downloads the file for objectId using the current image config and decodes it from its local
     * path.
     */
    fun downImageUrl(objectId:String): Observable<BitmapDrawable> {
        return PublicConfigRepo.get().getData("image_config")
            .map(PublicConfigRepo.ResponseCoverFunction(ImageConfig::class.java))
            .flatMap {
                //获取转换图片URl，并下载
                ImageDownload.get().downloadFile(it.convertImageUrl(objectId), Options.withoutMemoryCache())
            }.map {
                BitmapDrawable(it.absolutePath)
            }
    }

    /**
     * 读取Nft头像
     */
    fun getNftAvatarDrawableAsyn(tgId: Long):Observable<BitmapDrawable> {
        // Same lookup chain as getNftAvatarDrawable but returned to the caller; the result is not
        // stored in drawableCache.
        return getUserImageFirstCache(tgId).flatMap {
            getImageInfoFirstCache(it.imageId ?: 0)
        }.flatMap { imageInfo ->
            PublicConfigRepo.get().getData("image_config")
                .map(PublicConfigRepo.ResponseCoverFunction(ImageConfig::class.java))
                .flatMap { imgConfig ->
                //获取转换图片URl
                val cacheImageUrl = imgConfig.convertImageUrl(imageInfo)
                //图片下载
                ImageDownload.get().downloadFile(cacheImageUrl, Options.withoutMemoryCache())
                    .map {response ->
                        response.convertBitmap(imageInfo.thumbId)
                    }
                }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Nft User Image
     * @return Observable<NftUserImage>
     */
    //perform user image first cache
    fun getUserImageFirstCache(tgId: Long) : Observable<NftUserImage> {
        // queryUserNft also triggers getNftMaxLogId, so with a cache hit below it is called twice;
        // the time check in getNftMaxLogId lets at most one request through per period.
        return queryUserNft(tgId)
            .flatMap {
                val imageList = NftUserImageManager.getInstance().queryByArray(tgId.toString());
                if(imageList.isNotEmpty()) {
                    //缓存中存在数据，检测是否需要更新nft logId
                    getNftMaxLogId().subscribe()
                    //直接返回结果
                    Observable.just(imageList.first())
                } else {
                    //不存在时，请求用户的数据
                    HApiManager.get().getApiService(NftApiService::class.java)
                        .queryUserNft(ParamCover.objectToRequestBody(DidUserWalletParam(arrayListOf(tgId))))
                        .map(BtokResponseFunction())
                        .doOnNext {
                            // Existing rows for this user are removed first, so only the fetched
                            // list remains.
                            NftUserImageManager.getInstance().removeUserNftImage(arrayListOf(tgId))
                        }.doOnNext { l ->
                            NftUserImageManager.getInstance().updateEntity(*l.toTypedArray())
                        }.map { it.first() }
                }
            }
    }

    /**
     * NftImage info, the first one
     * @return Observable<NftImageObject>
     */
    //perform image info first cache
    fun getImageInfoFirstCache(image_id : Long) : Observable<NftImageObject> {
        // Mirrors getNftDetailFirstCache for image objects: a null lookup falls back to
        // queryNftImage.
        return Observable.just(image_id)
            .flatMap {
                val nftImage = NftImageManager.getInstance().querySingleImage(it)
                if (nftImage == null) {
                    //缓存中没有数据
                    return@flatMap queryNftImage(it).map {
                        it.first()
                    }
                } else {
                    //直接返回结果
                    return@flatMap Observable.just(nftImage)
                }
            }
    }

    /**
     * 读取本地缓存UserNft，然后就尝试获取Nft信息
     */
    fun queryUserNft(vararg ts: Long) : Observable<List<NftUserImage>> {
        // The database managers are queried by string ids.
        val tgIds = ts.map {
            it.toString()
        }.toTypedArray()

        //请求UserImage
        return Observable.fromCallable<List<NftUserImage>> {
            // No subscribeOn here, so the read runs on whatever scheduler the caller subscribes
            // on.
            NftUserImageManager.getInstance().queryByArray(*tgIds)
        }.doOnNext {
            //执行获取logId请求
            getNftMaxLogId().subscribe({ }, { it.printStackTrace() });
        }
    }


    /**
     * 请求NftImage
     */
    fun queryNftImage(vararg images: Long) : Observable<List<NftImageObject>> {
        // Fetched image objects are stored before being emitted, so later getImageInfoFirstCache
        // calls hit the database.
        return HApiManager.get().getApiService(NftApiService::class.java)
            .queryNftImage(ParamCover.objectToRequestBody(NftImageParam(images.toMutableList())))
            .map(BtokResponseFunction())
            .doOnNext {
                NftImageManager.getInstance().updateEntity(*it.toTypedArray())
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * 请求Nft变化log
     */
    fun getNftMaxLogId() : Observable<String> {

        // Emits the new maxLogId, or "" when the check is not due or the server returned no id.
        return PublicConfigRepo.get().getData("did_common_config")
            .map(PublicConfigRepo.ResponseCoverFunction(DidCommonConfigResponse::class.java))
            .flatMap {
                // nftRefreshDelay is in seconds. For example, 60 gives 60000 ms, so a request at
                // t=100000 blocks others until after t=160000.
                val requestPeriod = it.nftRefreshDelay * 1000;
                val cTimeMillis = System.currentTimeMillis()
                // The check and the stamp happen under one lock, so concurrent callers cannot both
                // pass in the same period.
                val shouldRequest = synchronized(this@NftDataManager) {
                    val due = cTimeMillis - lastNftRefreshTime  > requestPeriod
                    if (due) lastNftRefreshTime = cTimeMillis
                    due
                }
                if (shouldRequest){
                    HApiManager.get().getApiService(NftApiService::class.java)
                        .getNftMaxLogId(ParamPack.Builder()
                            .add("maxLogId",
                                SharedPreferencesManager.get().getTextValueLong("NFT_MAX_ID"))
                            .build())
                        .map(BtokResponseFunction())
                        .doOnNext {
                            // The stored id becomes the maxLogId sent next time; a null id stores
                            // 0.
                            SharedPreferencesManager.get().setTextValue("NFT_MAX_ID",it.maxLogId?.toLong() ?: 0)
                            //刷新有变化用户的UserImage
                            val tgIds: List<Long> = it.tgIds
                            // Nested fire-and-forget request; the outer Observable emits maxLogId
                            // without waiting for this reload.
                            HApiManager.get().getApiService(NftApiService::class.java)
                                .queryUserNft(ParamCover.objectToRequestBody(DidUserWalletParam(tgIds)))
                                .map(BtokResponseFunction())
                                .doOnNext {
                                    // Their old rows and drawables go before the fetched list is written.
                                    tgIds.forEach { id -> removeDrawableCache(id) }
                                    // Old drawables and rows go before the fetched list is
                                    // written, so the next avatar request rebuilds from new data.
                                    NftUserImageManager.getInstance().removeUserNftImage(tgIds.toMutableList())
                                }.doOnNext { list ->
                                    NftUserImageManager.getInstance().updateEntity(*list.toTypedArray())
                                }.subscribe({ }, { e -> e.printStackTrace() })
                        }.map { it.maxLogId ?: "" }
                }else{
                    // Not due: the empty string signals that no request was made.
                    Observable.just("")
                }
            }.subscribeOn(Schedulers.io())
    }

    companion object {

        /**
         * Created on first access under a lock and shared by all callers, so the throttle state
         * and drawableCache are shared too.
         */
        val INSTANCE: NftDataManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            NftDataManager()
        }
    }
}
