package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class DidDetailCursor extends Cursor<DidDetail> {
    private static final DidDetail_.DidDetailIdGetter ID_GETTER = DidDetail_.__ID_GETTER;

    private final static int __ID_didId = DidDetail_.didId.id;
    private final static int __ID_didName = DidDetail_.didName.id;
    private final static int __ID_didFullName = DidDetail_.didFullName.id;
    private final static int __ID_weight = DidDetail_.weight.id;
    private final static int __ID_didInfoStatus = DidDetail_.didInfoStatus.id;
    private final static int __ID_logoUrl = DidDetail_.logoUrl.id;
    private final static int __ID_topSwitch = DidDetail_.topSwitch.id;
    private final static int __ID_didLikeTextSwitch = DidDetail_.didLikeTextSwitch.id;
    private final static int __ID_auditTextUrl = DidDetail_.auditTextUrl.id;
    private final static int __ID_bail = DidDetail_.bail.id;
    private final static int __ID_enGroupKey = DidDetail_.enGroupKey.id;
    private final static int __ID_kycSwitch = DidDetail_.kycSwitch.id;
    private final static int __ID_officialUrl = DidDetail_.officialUrl.id;
    private final static int __ID_twitterUrl = DidDetail_.twitterUrl.id;
    private final static int __ID_zhGroupKey = DidDetail_.zhGroupKey.id;
    private final static int __ID_coinLogo = DidDetail_.coinLogo.id;
    private final static int __ID_didLikeTexts = DidDetail_.didLikeTexts.id;

    public DidDetailCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DidDetail_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DidDetail entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(DidDetail entity) {
        String didName = entity.getDidName();
        int __id_didName = didName != null ? __ID_didName : 0;
        String didFullName = entity.getDidFullName();
        int __id_didFullName = didFullName != null ? __ID_didFullName : 0;
        String didInfoStatus = entity.getDidInfoStatus();
        int __id_didInfoStatus = didInfoStatus != null ? __ID_didInfoStatus : 0;
        String logoUrl = entity.getLogoUrl();
        int __id_logoUrl = logoUrl != null ? __ID_logoUrl : 0;
        String auditTextUrl = entity.getAuditTextUrl();
        int __id_auditTextUrl = auditTextUrl != null ? __ID_auditTextUrl : 0;
        String bail = entity.getBail();
        int __id_bail = bail != null ? __ID_bail : 0;
        String enGroupKey = entity.getEnGroupKey();
        int __id_enGroupKey = enGroupKey != null ? __ID_enGroupKey : 0;
        String kycSwitch = entity.getKycSwitch();
        int __id_kycSwitch = kycSwitch != null ? __ID_kycSwitch : 0;
        String officialUrl = entity.getOfficialUrl();
        int __id_officialUrl = officialUrl != null ? __ID_officialUrl : 0;
        String twitterUrl = entity.getTwitterUrl();
        int __id_twitterUrl = twitterUrl != null ? __ID_twitterUrl : 0;
        String zhGroupKey = entity.getZhGroupKey();
        int __id_zhGroupKey = zhGroupKey != null ? __ID_zhGroupKey : 0;
        String coinLogo = entity.getCoinLogo();
        int __id_coinLogo = coinLogo != null ? __ID_coinLogo : 0;
        String didLikeTexts = entity.getDidLikeTexts();
        int __id_didLikeTexts = didLikeTexts != null ? __ID_didLikeTexts : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_didName, didName, __id_didFullName, didFullName, __id_didInfoStatus, didInfoStatus, __id_logoUrl, logoUrl);
        collect400000(cursor, 0, 0,
                __id_auditTextUrl, auditTextUrl, __id_bail, bail, __id_enGroupKey, enGroupKey, __id_kycSwitch, kycSwitch);
        collect400000(cursor, 0, 0,
                __id_officialUrl, officialUrl, __id_twitterUrl, twitterUrl, __id_zhGroupKey, zhGroupKey, __id_coinLogo, coinLogo);
        collect400000(cursor, 0, 0,
                __id_didLikeTexts, didLikeTexts, 0, null, 0, null, 0, null);
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_didId, entity.getDidId(), __ID_weight, entity.getWeight(), 0, 0,
                __ID_topSwitch, (entity.getTopSwitch() ? 1 : 0), __ID_didLikeTextSwitch, (entity.getDidLikeTextSwitch() ? 1 : 0), 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<DidDetail> {
        @Override
        public Cursor<DidDetail> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DidDetailCursor(tx, cursor, boxStore);
        }
    }
}
