package com.velriro.business.module.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox 游标实现类 (written by hand from MyObjectBox, after HotListRankDayEntityCursor)
 */
public final class DidSpecGroupCursor extends Cursor<DidSpecGroup> {
    private static final DidSpecGroup_.DidSpecGroupIdGetter ID_GETTER = DidSpecGroup_.__ID_GETTER;

    private final static int __ID_didId = DidSpecGroup_.didId.id;
    private final static int __ID_limitBalance = DidSpecGroup_.limitBalance.id;
    private final static int __ID_limitType = DidSpecGroup_.limitType.id;
    private final static int __ID_systemInviteKey = DidSpecGroup_.systemInviteKey.id;
    private final static int __ID_inviteKey = DidSpecGroup_.inviteKey.id;
    private final static int __ID_groupName = DidSpecGroup_.groupName.id;
    private final static int __ID_tgGroupId = DidSpecGroup_.tgGroupId.id;

    public DidSpecGroupCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DidSpecGroup_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DidSpecGroup entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 插入实体并返回ID: strings four to a call, then longs and ints three to a call; a null value passes
     * property id 0 and stays unset.
     */
    @Override
    public long put(DidSpecGroup entity) {
        String limitBalance = entity.getLimitBalance();
        int __id_limitBalance = limitBalance != null ? __ID_limitBalance : 0;
        String limitType = entity.getLimitType();
        int __id_limitType = limitType != null ? __ID_limitType : 0;
        String systemInviteKey = entity.getSystemInviteKey();
        int __id_systemInviteKey = systemInviteKey != null ? __ID_systemInviteKey : 0;
        String inviteKey = entity.getInviteKey();
        int __id_inviteKey = inviteKey != null ? __ID_inviteKey : 0;
        String groupName = entity.getGroupName();
        int __id_groupName = groupName != null ? __ID_groupName : 0;
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_limitBalance, limitBalance, __id_limitType, limitType, __id_systemInviteKey, systemInviteKey, __id_inviteKey, inviteKey);
        collect400000(cursor, 0, 0,
                __id_groupName, groupName, 0, null, 0, null, 0, null);
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null, 0, null,
                0, null,
                __ID_didId, entity.getDidId(), __ID_tgGroupId, entity.getTgGroupId(), 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<DidSpecGroup> {
        @Override
        public Cursor<DidSpecGroup> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DidSpecGroupCursor(tx, cursor, boxStore);
        }
    }
}
