package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class RedPacketInfoCursor extends Cursor<RedPacketInfo> {
    private static final RedPacketInfo_.RedPacketInfoIdGetter ID_GETTER = RedPacketInfo_.__ID_GETTER;

    private final static int __ID_redCode = RedPacketInfo_.redCode.id;
    private final static int __ID_senderId = RedPacketInfo_.senderId.id;
    private final static int __ID_identifyId = RedPacketInfo_.identifyId.id;
    private final static int __ID_redType = RedPacketInfo_.redType.id;
    private final static int __ID_coinName = RedPacketInfo_.coinName.id;
    private final static int __ID_describe = RedPacketInfo_.describe.id;
    private final static int __ID_messageId = RedPacketInfo_.messageId.id;
    private final static int __ID_status = RedPacketInfo_.status.id;
    private final static int __ID_environment = RedPacketInfo_.environment.id;
    private final static int __ID_receiverStatus = RedPacketInfo_.receiverStatus.id;

    public RedPacketInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RedPacketInfo_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(RedPacketInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(RedPacketInfo entity) {
        String redCode = entity.getRedCode();
        int __id_redCode = redCode != null ? __ID_redCode : 0;
        String senderId = entity.getSenderId();
        int __id_senderId = senderId != null ? __ID_senderId : 0;
        String identifyId = entity.getIdentifyId();
        int __id_identifyId = identifyId != null ? __ID_identifyId : 0;
        Integer redType = entity.getRedType();
        int __id_redType = redType != null ? __ID_redType : 0;
        String coinName = entity.getCoinName();
        int __id_coinName = coinName != null ? __ID_coinName : 0;
        String describe = entity.getDescribe();
        int __id_describe = describe != null ? __ID_describe : 0;
        String messageId = entity.getMessageId();
        int __id_messageId = messageId != null ? __ID_messageId : 0;
        String status = entity.getStatus();
        int __id_status = status != null ? __ID_status : 0;
        Long environment = entity.getEnvironment();
        int __id_environment = environment != null ? __ID_environment : 0;
        String receiverStatus = entity.getReceiverStatus();
        int __id_receiverStatus = receiverStatus != null ? __ID_receiverStatus : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_redCode, redCode, __id_senderId, senderId, __id_identifyId, identifyId, __id_coinName, coinName);
        collect400000(cursor, 0, 0,
                __id_describe, describe, __id_messageId, messageId, __id_status, status, __id_receiverStatus, receiverStatus);
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __id_environment, __id_environment != 0 ? environment : 0, 0, 0, 0, 0,
                __id_redType, __id_redType != 0 ? redType : 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<RedPacketInfo> {
        @Override
        public Cursor<RedPacketInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RedPacketInfoCursor(tx, cursor, boxStore);
        }
    }
}
