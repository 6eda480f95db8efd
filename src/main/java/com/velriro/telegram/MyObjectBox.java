package com.velriro.telegram;

import com.velriro.telegram.model.BadgeUser_;
import com.velriro.telegram.objectmanager.BadgeVersionModel_;
import com.velriro.telegram.objectmanager.BlackGroupModel_;
import com.velriro.telegram.objectmanager.BYWord_;
import com.velriro.telegram.objectmanager.ChatDynamicBean_;
import com.velriro.telegram.objectmanager.ChatFeatureSet_;
import com.velriro.telegram.objectmanager.HasLiveContentModel_;
import com.velriro.telegram.objectmanager.IgnoreGroupModel_;
import com.velriro.telegram.objectmanager.StatisticItem_;
import com.velriro.telegram.objectmanager.SuperWisedGroup_;
import com.velriro.telegram.objectmanager.UploadUserModel_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * The model of the object stores ObjectBoxManager opens (written by hand in the pattern of the
 * generated MyObjectBox; property types and flags are ObjectBox's numeric codes). An id/uid pair
 * must never change or be reused. Ids are assigned by the callers (telegram, chat or group ids), so
 * every id property is self-assignable (flag 128).
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BadgeUser_.__INSTANCE);
        builder.entity(BadgeVersionModel_.__INSTANCE);
        builder.entity(BlackGroupModel_.__INSTANCE);
        builder.entity(BYWord_.__INSTANCE);
        builder.entity(ChatDynamicBean_.__INSTANCE);
        builder.entity(ChatFeatureSet_.__INSTANCE);
        builder.entity(HasLiveContentModel_.__INSTANCE);
        builder.entity(IgnoreGroupModel_.__INSTANCE);
        builder.entity(StatisticItem_.__INSTANCE);
        builder.entity(SuperWisedGroup_.__INSTANCE);
        builder.entity(UploadUserModel_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(11, 7354265223859290892L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        buildEntityBadgeUser(modelBuilder);
        buildEntityBadgeVersionModel(modelBuilder);
        buildEntityBlackGroupModel(modelBuilder);
        buildEntityBYWord(modelBuilder);
        buildEntityChatDynamicBean(modelBuilder);
        buildEntityChatFeatureSet(modelBuilder);
        buildEntityHasLiveContentModel(modelBuilder);
        buildEntityIgnoreGroupModel(modelBuilder);
        buildEntityStatisticItem(modelBuilder);
        buildEntitySuperWisedGroup(modelBuilder);
        buildEntityUploadUserModel(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityBadgeUser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BadgeUser");
        entityBuilder.id(1, 8852380287587554198L).lastPropertyId(3, 3595196524045423630L);
        entityBuilder.flags(1);
        entityBuilder.property("telegramId", 6).id(1, 1315249526330943336L).flags(129);
        entityBuilder.property("groupId", 5).id(2, 5786999761925215857L).flags(4);
        entityBuilder.property("badgeId", 9).id(3, 3595196524045423630L);
        entityBuilder.entityDone();
    }

    private static void buildEntityBadgeVersionModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BadgeVersionModel");
        entityBuilder.id(2, 2637481811025219469L).lastPropertyId(1, 4855051525050877522L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4855051525050877522L).flags(129);
        entityBuilder.entityDone();
    }

    private static void buildEntityBlackGroupModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BlackGroupModel");
        entityBuilder.id(3, 320808613019509633L).lastPropertyId(1, 4427340362085229835L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4427340362085229835L).flags(129);
        entityBuilder.entityDone();
    }

    private static void buildEntityBYWord(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BYWord");
        entityBuilder.id(4, 1537281591914802511L).lastPropertyId(4, 4765020596436104119L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7138772851610222958L).flags(129);
        entityBuilder.property("a", 9).id(2, 4494289139160384286L);
        entityBuilder.property("b", 9).id(3, 348806042928006766L);
        entityBuilder.property("c", 5).id(4, 4765020596436104119L).flags(4);
        entityBuilder.entityDone();
    }

    private static void buildEntityChatDynamicBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChatDynamicBean");
        entityBuilder.id(5, 1758717040340295356L).lastPropertyId(2, 6720323072520195788L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1217967004909616184L).flags(129);
        entityBuilder.property("channelKey", 9).id(2, 6720323072520195788L);
        entityBuilder.entityDone();
    }

    private static void buildEntityChatFeatureSet(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChatFeatureSet");
        entityBuilder.id(6, 8065665786651714180L).lastPropertyId(2, 5903584384180771655L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5354272463839483175L).flags(129);
        entityBuilder.property("features", 9).id(2, 5903584384180771655L);
        entityBuilder.entityDone();
    }

    private static void buildEntityHasLiveContentModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("HasLiveContentModel");
        entityBuilder.id(7, 8478841902502657684L).lastPropertyId(1, 662976687211467739L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 662976687211467739L).flags(129);
        entityBuilder.entityDone();
    }

    private static void buildEntityIgnoreGroupModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("IgnoreGroupModel");
        entityBuilder.id(8, 2629773515501232846L).lastPropertyId(2, 8320367384992015214L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 137301444518487914L).flags(129);
        entityBuilder.property("b", 9).id(2, 8320367384992015214L);
        entityBuilder.entityDone();
    }

    private static void buildEntityStatisticItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StatisticItem");
        entityBuilder.id(9, 4866099688398078422L).lastPropertyId(1, 6298953555623357947L);
        entityBuilder.flags(1);
        entityBuilder.property("_id", 6).id(1, 6298953555623357947L).flags(129);
        entityBuilder.entityDone();
    }

    private static void buildEntitySuperWisedGroup(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SuperWisedGroup");
        entityBuilder.id(10, 5700353355093606767L).lastPropertyId(2, 6909128955025646259L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3822841533192324612L).flags(129);
        entityBuilder.property("l", 9).id(2, 6909128955025646259L);
        entityBuilder.entityDone();
    }

    private static void buildEntityUploadUserModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UploadUserModel");
        entityBuilder.id(11, 7354265223859290892L).lastPropertyId(2, 5262875464916690521L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3276188673287913532L).flags(129);
        entityBuilder.property("userId", 5).id(2, 5262875464916690521L).flags(4);
        entityBuilder.entityDone();
    }
}
