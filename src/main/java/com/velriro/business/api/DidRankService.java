/*
 * Declares the GET for today's DID hot lists, both returned in one HotListRankDayContainerEntity
 * inside BtokBaseResponse.
 */
package com.velriro.business.api;

import com.h.android.http.annotation.BaseUrlProvider;
import com.h.android.http.annotation.Interceptor;
import com.h.android.http.interceptor.HttpLogInterceptor;
import com.velriro.base.module.BtokBaseResponse;
import com.velriro.business.api.interceptor.BtokUrlProvider;
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor;
import com.velriro.business.api.interceptor.ResponseInterceptor;
import com.velriro.business.module.HotListRankDayContainerEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * Today's DID hot list: the points list and the survival (weight) list.
 */
@BaseUrlProvider(BtokUrlProvider.class)
@Interceptor({HttpLogInterceptor.class, ResponseInterceptor.class, HttpHeaderAesInterceptor.class})
public interface DidRankService {

    // Takes no parameters; the relative path is resolved against the base URL from
    // BtokUrlProvider.
    @GET("did/ranking/day")
    Observable<BtokBaseResponse<HotListRankDayContainerEntity>> getDidRanking();
}
