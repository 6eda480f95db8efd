package com.velriro.business.api;

import com.h.android.http.annotation.BaseUrlProvider;
import com.h.android.http.annotation.Interceptor;
import com.h.android.http.interceptor.HttpLogInterceptor;
import com.velriro.base.module.BtokBaseResponse;
import com.velriro.business.api.interceptor.BtokUrlProvider;
import com.velriro.business.api.interceptor.HttpHeaderAesInterceptor;
import com.velriro.business.api.interceptor.ResponseInterceptor;
import com.velriro.business.module.AceChannelData;
import com.velriro.business.module.AceNewMessageData;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The ACE (strategy assistant) channel: the user's channels, new messages, a channel's invite key.
 */
@BaseUrlProvider(BtokUrlProvider.class)
@Interceptor({HttpLogInterceptor.class, ResponseInterceptor.class, HttpHeaderAesInterceptor.class})
public interface AceApiService {

    @POST(ApiPath.Ace.getChannelByUser)
    Observable<BtokBaseResponse<AceChannelData>> getUserAceData();

    /** The messages with an id above messageId. */
    @POST(ApiPath.Ace.getLastMessage)
    Observable<BtokBaseResponse<AceNewMessageData>> getChannelNewMessage(@Query("messageId") int messageId);

    /** The invite key of the channel with this number. */
    @POST(ApiPath.Ace.getChannelInviteKey)
    Observable<BtokBaseResponse<String>> getChannelKey(@Query("number") String number);
}
