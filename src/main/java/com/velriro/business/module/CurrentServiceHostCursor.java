package com.velriro.business.module;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类
 */
public final class CurrentServiceHostCursor extends Cursor<CurrentServiceHost> {
    private static final CurrentServiceHost_.CurrentServiceHostIdGetter ID_GETTER = CurrentServiceHost_.__ID_GETTER;

    private final static int __ID_weight = CurrentServiceHost_.weight.id;
    private final static int __ID_baseUrl = CurrentServiceHost_.baseUrl.id;
    private final static int __ID_activityBaseUrl = CurrentServiceHost_.activityBaseUrl.id;
    private final static int __ID_cmsDetailUrl = CurrentServiceHost_.cmsDetailUrl.id;
    private final static int __ID_socket = CurrentServiceHost_.socket.id;
    private final static int __ID_liveBaseUrl = CurrentServiceHost_.liveBaseUrl.id;
    private final static int __ID_baseSocket = CurrentServiceHost_.baseSocket.id;
    private final static int __ID_cmsBaseUrl = CurrentServiceHost_.cmsBaseUrl.id;
    private final static int __ID_applyLive = CurrentServiceHost_.applyLive.id;
    private final static int __ID_trendsUrl = CurrentServiceHost_.trendsUrl.id;
    private final static int __ID_feiXHUrl = CurrentServiceHost_.feiXHUrl.id;
    private final static int __ID_feiXHUrlEn = CurrentServiceHost_.feiXHUrlEn.id;
    private final static int __ID_officialUrl = CurrentServiceHost_.officialUrl.id;

    public CurrentServiceHostCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CurrentServiceHost_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CurrentServiceHost entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: twelve strings in three calls, then the id and the weight.
     */
    @Override
    public long put(CurrentServiceHost entity) {
        String baseUrl = entity.getBaseUrl();
        int __id_baseUrl = baseUrl != null ? __ID_baseUrl : 0;
        String activityBaseUrl = entity.getActivityBaseUrl();
        int __id_activityBaseUrl = activityBaseUrl != null ? __ID_activityBaseUrl : 0;
        String cmsDetailUrl = entity.getCmsDetailUrl();
        int __id_cmsDetailUrl = cmsDetailUrl != null ? __ID_cmsDetailUrl : 0;
        String socket = entity.getSocket();
        int __id_socket = socket != null ? __ID_socket : 0;
        String liveBaseUrl = entity.getLiveBaseUrl();
        int __id_liveBaseUrl = liveBaseUrl != null ? __ID_liveBaseUrl : 0;
        String baseSocket = entity.getBaseSocket();
        int __id_baseSocket = baseSocket != null ? __ID_baseSocket : 0;
        String cmsBaseUrl = entity.getCmsBaseUrl();
        int __id_cmsBaseUrl = cmsBaseUrl != null ? __ID_cmsBaseUrl : 0;
        String applyLive = entity.getApplyLive();
        int __id_applyLive = applyLive != null ? __ID_applyLive : 0;
        String trendsUrl = entity.getTrendsUrl();
        int __id_trendsUrl = trendsUrl != null ? __ID_trendsUrl : 0;
        String feiXHUrl = entity.getFeiXHUrl();
        int __id_feiXHUrl = feiXHUrl != null ? __ID_feiXHUrl : 0;
        String feiXHUrlEn = entity.getFeiXHUrlEn();
        int __id_feiXHUrlEn = feiXHUrlEn != null ? __ID_feiXHUrlEn : 0;
        String officialUrl = entity.getOfficialUrl();
        int __id_officialUrl = officialUrl != null ? __ID_officialUrl : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_baseUrl, baseUrl, __id_activityBaseUrl, activityBaseUrl, __id_cmsDetailUrl, cmsDetailUrl, __id_socket, socket);
        collect400000(cursor, 0, 0,
                __id_liveBaseUrl, liveBaseUrl, __id_baseSocket, baseSocket, __id_cmsBaseUrl, cmsBaseUrl, __id_applyLive, applyLive);
        collect400000(cursor, 0, 0,
                __id_trendsUrl, trendsUrl, __id_feiXHUrl, feiXHUrl, __id_feiXHUrlEn, feiXHUrlEn, __id_officialUrl, officialUrl);

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                0, 0, 0, 0, 0, 0,
                __ID_weight, entity.getWeight(), 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<CurrentServiceHost> {
        @Override
        public Cursor<CurrentServiceHost> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CurrentServiceHostCursor(tx, cursor, boxStore);
        }
    }
}
