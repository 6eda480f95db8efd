/*
 * Describes UploadUserModel to ObjectBox: entity id 11, the key id and the int userId, the id
 * getter and the cursor factory, all handed out by the EntityInfo methods. UploadUserModelCursor
 * reads __ID_GETTER and userId's property id as static fields. Static fields initialise top to
 * bottom, so their order matters.
 */
package com.velriro.telegram.objectmanager;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for UploadUserModel, written by hand in the pattern of the generated classes.
 */
public final class UploadUserModel_ implements EntityInfo<UploadUserModel> {

    public static final String __DB_NAME = "UploadUserModel";
    public static final int __ENTITY_ID = 11;
    public static final String __ENTITY_NAME = "UploadUserModel";
    public static final Class<UploadUserModel> __ENTITY_CLASS = UploadUserModel.class;
    public static final CursorFactory<UploadUserModel> __CURSOR_FACTORY = new UploadUserModelCursor.Factory();

    static final UploadUserModelIdGetter __ID_GETTER = new UploadUserModelIdGetter();

    /**
     * Must come before id and userId, because each Property takes it. Placed after them, they
     * would be built with null.
     */
    public final static UploadUserModel_ __INSTANCE = new UploadUserModel_();

    public final static Property<UploadUserModel> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal 1, property id 2, type int. Because an int cannot be null, UploadUserModelCursor
     * always writes it.
     */
    public final static Property<UploadUserModel> userId = new Property<>(__INSTANCE, 1, 2, int.class, "userId");

    /**
     * Declared after both properties. Placed earlier, it would hold two nulls.
     */
    public final static Property<UploadUserModel>[] __ALL_PROPERTIES = new Property[] {
        id,
        userId
    };

    public final static Property<UploadUserModel> __ID_PROPERTY = id;

    @Override
    public Class<UploadUserModel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<UploadUserModel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<UploadUserModel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UploadUserModel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UploadUserModel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class UploadUserModelIdGetter implements IdGetter<UploadUserModel> {
        @Override
        public long getId(UploadUserModel object) {
            return object.getId();
        }
    }
}
