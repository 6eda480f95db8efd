/*
 * Declares the NFT endpoints as RxJava Observables over POST requests, with JSON bodies the caller
 * builds. Each answer arrives wrapped in BtokBaseResponse, so callers unwrap it before use. Every
 * path is an ApiPath.Nft constant rather than a literal, so a route is changed there, not here.
 */
package com.velriro.business.api

import com.velriro.base.module.BtokBaseResponse
import com.velriro.business.api.interceptor.BtokUrlProvider
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor
import com.velriro.business.api.interceptor.ResponseInterceptor
import com.h.android.http.annotation.BaseUrlProvider
import com.h.android.http.annotation.Interceptor
import com.h.android.http.interceptor.HttpLogInterceptor
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import com.google.gson.JsonElement
import com.velriro.business.module.api.NftMaxLogIdResponse
import com.velriro.business.module.db.NftDetail
import com.velriro.business.module.db.NftImageObject
import com.velriro.business.module.db.NftUserImage
import com.velriro.business.module.db.OwnNtf

/**
 * NFT calls: the NFTs the user holds and their details, the NFT avatars of users and their images,
 * wearing or cancelling an NFT avatar.
 */
@BaseUrlProvider(BtokUrlProvider ::class)
@Interceptor(
    value = [
        HttpLogInterceptor::class,
        ResponseInterceptor ::class,
        HttpHeaderAesInterceptor ::class
    ]
)
interface NftApiService {
    /**
     * Data is a list of OwnNtf rows, taken from the db model package rather than an api response
     * type.
     */
    @POST(ApiPath.Nft.queryOwnNft)
    fun queryOwnNft(@Body body: RequestBody): Observable<BtokBaseResponse<List<OwnNtf>>>

    /**
     * Answers with a list even though the call reads details, so one body can cover several NFTs
     * or none.
     */
    @POST(ApiPath.Nft.getNftDetail)
    fun getNftDetail(@Body body: RequestBody): Observable<BtokBaseResponse<List<NftDetail>>>

    /**
     * Data is a list of NftUserImage rows, again from the db model package.
     */
    @POST(ApiPath.Nft.queryUserNft)
    fun queryUserNft(@Body body: RequestBody): Observable<BtokBaseResponse<List<NftUserImage>>>

    @POST(ApiPath.Nft.queryNftImage)
    fun queryNftImage(@Body body: RequestBody): Observable<BtokBaseResponse<List<NftImageObject>>>

    /**
     * This is the one call whose data is a single NftMaxLogIdResponse object rather than a list.
     */
    @POST(ApiPath.Nft.getNftMaxLogId)
    fun getNftMaxLogId(@Body body: RequestBody): Observable<BtokBaseResponse<NftMaxLogIdResponse>>

    /** operateType UPDATE (with didId and tokenId) or CANCEL. */
    @POST(ApiPath.Nft.nftOperate)
    fun nftOperate(@Body body: RequestBody): Observable<BtokBaseResponse<JsonElement>>
}
