/*
 * Describes the schema of an ObjectBox store and returns a store builder that knows every entity
 * in it. builder() first calls getModel(), which records the highest entity, index and relation
 * ids. getModel() then runs one buildEntity helper per entity against a shared ModelBuilder; each
 * helper opens an entity, adds its properties or relations and closes it with entityDone. The
 * serialized model bytes seed the BoxStoreBuilder, and builder() then registers the matching
 * EntityInfo singleton for each of the 32 entities, in the same alphabetical order. Adding or
 * changing an entity means touching both lists and keeping the ids and uids consistent with those
 * already used.
 */
package com.velriro.business;

import com.velriro.business.db.ace.AceGroupDbEntity_;
import com.velriro.business.db.ace.AceMessageDbEntity_;
import com.velriro.business.module.BlackGroupEntity_;
import com.velriro.business.module.CurrentServiceHost_;
import com.velriro.business.module.HotListRankDayEntity_;
import com.velriro.business.module.ServiceHostEntity_;
import com.velriro.business.module.ServiceString_;
import com.velriro.business.module.StartAdModel_;
import com.velriro.business.module.UploadDialogEntity_;
import com.velriro.business.module.VerifyChatsEntity_;
import com.velriro.business.module.coin.CoinDetail_;
import com.velriro.business.module.db.BtokRecordTgGroupEntity_;
import com.velriro.business.module.db.BtokUserBlackGroupEntity_;
import com.velriro.business.module.db.BtokUserBlackGroupMaxIdEntity_;
import com.velriro.business.module.db.BtokUserInfoEntity_;
import com.velriro.business.module.db.ConfigMaxLogId_;
import com.velriro.business.module.db.DidDetail_;
import com.velriro.business.module.db.DidGroupMaxLogId_;
import com.velriro.business.module.db.DidInfoGroup_;
import com.velriro.business.module.db.DidSpecGroup_;
import com.velriro.business.module.db.DidUserWallet_;
import com.velriro.business.module.db.NftDetail_;
import com.velriro.business.module.db.NftImageObject_;
import com.velriro.business.module.db.NftUserImage_;
import com.velriro.business.module.db.OwnNtf_;
import com.velriro.business.module.db.PublicConfigEntity_;
import com.velriro.business.module.db.RedPacketAdMaxId_;
import com.velriro.business.module.db.RedPacketAdUser_;
import com.velriro.business.module.db.RedPacketBanner_;
import com.velriro.business.module.db.RedPacketCover_;
import com.velriro.business.module.db.RedPacketInfo_;
import com.velriro.business.module.db.UserAddress_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds no state: both visible entry points are static, and the model bytes are rebuilt on every
 * builder() call.
 */
public class MyObjectBox {

    /**
     * Returns a BoxStoreBuilder that the caller still has to configure and build. The model bytes
     * and these EntityInfo registrations describe the same 32 entities, so a new entity needs both
     * a buildEntity helper called from getModel() and a line here.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AceGroupDbEntity_.__INSTANCE);
        builder.entity(AceMessageDbEntity_.__INSTANCE);
        builder.entity(BlackGroupEntity_.__INSTANCE);
        builder.entity(BtokRecordTgGroupEntity_.__INSTANCE);
        builder.entity(BtokUserBlackGroupEntity_.__INSTANCE);
        builder.entity(BtokUserBlackGroupMaxIdEntity_.__INSTANCE);
        builder.entity(BtokUserInfoEntity_.__INSTANCE);
        builder.entity(CoinDetail_.__INSTANCE);
        builder.entity(ConfigMaxLogId_.__INSTANCE);
        builder.entity(CurrentServiceHost_.__INSTANCE);
        builder.entity(DidDetail_.__INSTANCE);
        builder.entity(DidGroupMaxLogId_.__INSTANCE);
        builder.entity(DidInfoGroup_.__INSTANCE);
        builder.entity(DidSpecGroup_.__INSTANCE);
        builder.entity(DidUserWallet_.__INSTANCE);
        builder.entity(HotListRankDayEntity_.__INSTANCE);
        builder.entity(NftDetail_.__INSTANCE);
        builder.entity(NftImageObject_.__INSTANCE);
        builder.entity(NftUserImage_.__INSTANCE);
        builder.entity(OwnNtf_.__INSTANCE);
        builder.entity(PublicConfigEntity_.__INSTANCE);
        builder.entity(RedPacketAdMaxId_.__INSTANCE);
        builder.entity(RedPacketAdUser_.__INSTANCE);
        builder.entity(RedPacketBanner_.__INSTANCE);
        builder.entity(RedPacketCover_.__INSTANCE);
        builder.entity(RedPacketInfo_.__INSTANCE);
        builder.entity(ServiceHostEntity_.__INSTANCE);
        builder.entity(ServiceString_.__INSTANCE);
        builder.entity(StartAdModel_.__INSTANCE);
        builder.entity(UploadDialogEntity_.__INSTANCE);
        builder.entity(UserAddress_.__INSTANCE);
        builder.entity(VerifyChatsEntity_.__INSTANCE);
        return builder;
    }

    /**
     * Produces the schema as a byte array for the BoxStoreBuilder constructor. Entity, index and
     * relation ids each form their own numbering, and each id is paired with a long uid that must
     * stay fixed for data already stored under it.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last-id calls name the highest id in each space together with its uid. Entity 54 is
        // RedPacketInfo, index 53 is its redCode index, and relation 15 is ServiceHostEntity's
        // feiXHUrlEn relation, each repeating the same uid. Entity ids such as 8, 12 and 15 are
        // not used, so a new entity takes 55, a new index 54 and a new relation 16, and these
        // calls must be raised to match.
        modelBuilder.lastEntityId(54, 3762781604639894159L);
        modelBuilder.lastIndexId(53, 3823853661539661785L);
        modelBuilder.lastRelationId(15, 1781341978207362696L);
        // Each helper closes its entity with entityDone before the next one opens another on the
        // shared modelBuilder.
        buildEntityAceGroupDbEntity(modelBuilder);
        buildEntityAceMessageDbEntity(modelBuilder);
        buildEntityBlackGroupEntity(modelBuilder);
        buildEntityBtokRecordTgGroupEntity(modelBuilder);
        buildEntityBtokUserBlackGroupEntity(modelBuilder);
        buildEntityBtokUserBlackGroupMaxIdEntity(modelBuilder);
        buildEntityBtokUserInfoEntity(modelBuilder);
        buildEntityCoinDetail(modelBuilder);
        buildEntityConfigMaxLogId(modelBuilder);
        buildEntityCurrentServiceHost(modelBuilder);
        buildEntityDidDetail(modelBuilder);
        buildEntityDidGroupMaxLogId(modelBuilder);
        buildEntityDidInfoGroup(modelBuilder);
        buildEntityDidSpecGroup(modelBuilder);
        buildEntityDidUserWallet(modelBuilder);
        buildEntityHotListRankDayEntity(modelBuilder);
        buildEntityNftDetail(modelBuilder);
        buildEntityNftImageObject(modelBuilder);
        buildEntityNftUserImage(modelBuilder);
        buildEntityOwnNtf(modelBuilder);
        buildEntityPublicConfigEntity(modelBuilder);
        buildEntityRedPacketAdMaxId(modelBuilder);
        buildEntityRedPacketAdUser(modelBuilder);
        buildEntityRedPacketBanner(modelBuilder);
        buildEntityRedPacketCover(modelBuilder);
        buildEntityRedPacketInfo(modelBuilder);
        buildEntityServiceHostEntity(modelBuilder);
        buildEntityServiceString(modelBuilder);
        buildEntityStartAdModel(modelBuilder);
        buildEntityUploadDialogEntity(modelBuilder);
        buildEntityUserAddress(modelBuilder);
        buildEntityVerifyChatsEntity(modelBuilder);
        return modelBuilder.build();
    }

    /**
     * Keyed by a long id. groupId is an indexed long using index 33, and collect is a Bool.
     * lastPropertyId is 5 while the highest listed property id is 4, so a new property here would
     * take id 6.
     */
    private static void buildEntityAceGroupDbEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AceGroupDbEntity");
        entityBuilder.id(38, 6803053368885946025L).lastPropertyId(5, 5730487703118433578L);
        // Entity flag 1 is set on 21 of the 32 entities and left off the other 11, such as
        // CoinDetail, DidDetail and UserAddress.
        entityBuilder.flags(1);
        // Type codes follow ObjectBox PropertyType: 1 is Bool, 5 Int, 6 Long and 9 String. The
        // pair passed to id() is the local property id and its uid. Flags 3 on the key include the
        // ID bit, 1.
        entityBuilder.property("id", 6).id(1, 811220808917374329L).flags(3);
        // Flags combine as bits. 10 is 8 plus 2, where 8 is the INDEXED bit, so groupId gets a
        // value index; it is not unique, and several rows may share one groupId.
        entityBuilder.property("groupId", 6).id(2, 3393869433719705957L).flags(10).indexId(33, 2433009805977507567L);
        entityBuilder.property("channelInviteKey", 9).id(4, 1710882691781117322L);
        entityBuilder.property("collect", 1).id(3, 3826889142601183276L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Two id-like fields: idSelf is the store key, while the message's own id is an Int with flags
     * 42. That is 32 plus 8 plus 2, which adds the UNIQUE bit to the index, index 35. Storing a
     * second message with an equal id is therefore rejected by the unique index rather than added
     * as a new row.
     */
    private static void buildEntityAceMessageDbEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AceMessageDbEntity");
        entityBuilder.id(37, 294893157535728873L).lastPropertyId(9, 2212110756166517203L);
        entityBuilder.flags(1);
        entityBuilder.property("idSelf", 6).id(5, 5116634215318992271L).flags(3);
        // Property ids need not follow listing order. idSelf uses 5 and id uses 1, and
        // lastPropertyId 9 matches type, the highest.
        entityBuilder.property("id", 5).id(1, 8366019479548863660L).flags(42).indexId(35, 411773958010519817L);
        entityBuilder.property("message", 9).id(6, 5227072621330368091L);
        entityBuilder.property("timestamp", 6).id(7, 4393217943742308735L).flags(2);
        entityBuilder.property("coinDisplayName", 9).id(8, 7586732589256340147L);
        entityBuilder.property("type", 5).id(9, 2212110756166517203L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * groupId and status carry the secondary names a and b alongside their stored names. groupId
     * is indexed (index 2) but not unique, while status is an Int.
     */
    private static void buildEntityBlackGroupEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BlackGroupEntity");
        entityBuilder.id(5, 6107182594664488805L).lastPropertyId(3, 417575856304934185L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6061747032325723760L).flags(3);
        entityBuilder.property("groupId", 6).secondaryName("a").id(2, 460408230893559340L).flags(10).indexId(2, 8606411399176220714L);
        entityBuilder.property("status", 5).secondaryName("b").id(3, 417575856304934185L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * The smallest keyed layout, an id plus an indexed groupId using index 16. lastPropertyId 2
     * equals groupId's id and shares its uid, the pattern used wherever no property id is skipped.
     */
    private static void buildEntityBtokRecordTgGroupEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BtokRecordTgGroupEntity");
        entityBuilder.id(23, 1894865583364369999L).lastPropertyId(2, 491430934795953291L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4230790065342447761L).flags(3);
        entityBuilder.property("groupId", 6).id(2, 491430934795953291L).flags(10).indexId(16, 6060596753747806002L);
        entityBuilder.entityDone();
    }

    /**
     * Property ids run 1, 3, 4, with no 2, and lastPropertyId 4 matches inBlackGroup. inBlackGroup
     * is a Bool with no flags, whereas collect in AceGroupDbEntity carries flag 2.
     */
    private static void buildEntityBtokUserBlackGroupEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BtokUserBlackGroupEntity");
        entityBuilder.id(22, 1742663021977767522L).lastPropertyId(4, 5924979392381950871L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6123153521078569693L).flags(3);
        entityBuilder.property("groupId", 6).id(3, 9072718596038026557L).flags(10).indexId(14, 5004662548927167932L);
        entityBuilder.property("inBlackGroup", 1).id(4, 5924979392381950871L);
        entityBuilder.entityDone();
    }

    /**
     * maxId is an indexed long (index 12), but nothing makes it unique. lastTime is a plain long
     * with no flags, so queries on it have no index to use.
     */
    private static void buildEntityBtokUserBlackGroupMaxIdEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BtokUserBlackGroupMaxIdEntity");
        entityBuilder.id(21, 5830156802529850753L).lastPropertyId(3, 6569575662361512473L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3828652570950592860L).flags(3);
        entityBuilder.property("maxId", 6).id(2, 4959381066468202190L).flags(10).indexId(12, 423052792230018550L);
        entityBuilder.property("lastTime", 6).id(3, 6569575662361512473L);
        entityBuilder.entityDone();
    }

    /**
     * Rows are found by tgId through index 10, and nationCode, phone and token are unindexed
     * strings. nationCode has property id 5, after phone (3) and token (4), though it is listed
     * first; its id sets lastPropertyId.
     */
    private static void buildEntityBtokUserInfoEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BtokUserInfoEntity");
        entityBuilder.id(19, 883452663368494759L).lastPropertyId(5, 3081798431823274211L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5578202883180912355L).flags(3);
        entityBuilder.property("tgId", 6).id(2, 1477195436353049579L).flags(10).indexId(10, 8187170875343340269L);
        entityBuilder.property("nationCode", 9).id(5, 3081798431823274211L);
        entityBuilder.property("phone", 9).id(3, 806415274870964300L);
        entityBuilder.property("token", 9).id(4, 6935082931573493638L);
        entityBuilder.entityDone();
    }

    /**
     * No entity flag is set here. coinName has secondary name name, and its flags 2048 select a
     * hash index (index 8) instead of a value index; that serves equality lookups on the string
     * but not ordering. chain has id 7 and so sets lastPropertyId, even though tokenDecimal (5)
     * and logo (6) follow it in the listing.
     */
    private static void buildEntityCoinDetail(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CoinDetail");
        entityBuilder.id(17, 6564534274913548138L).lastPropertyId(7, 7198498680137029837L);
        entityBuilder.property("id", 6).id(1, 5412924030203215911L).flags(3);
        entityBuilder.property("coinName", 9).secondaryName("name").id(2, 4367013123891814322L).flags(2048).indexId(8, 6100778801380779981L);
        entityBuilder.property("fullName", 9).id(3, 3718214628792337371L);
        entityBuilder.property("chainName", 9).id(4, 4659019059037800151L);
        entityBuilder.property("chain", 9).id(7, 7198498680137029837L);
        entityBuilder.property("tokenDecimal", 6).id(5, 2066669698274411725L).flags(2);
        entityBuilder.property("logo", 9).id(6, 3791146895265297101L);
        entityBuilder.entityDone();
    }

    /**
     * Only an id and a maxLogId long, with no index and no entity flag. Unlike DidGroupMaxLogId
     * there is no group key, and nothing in the schema limits the table to one row.
     */
    private static void buildEntityConfigMaxLogId(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConfigMaxLogId");
        entityBuilder.id(46, 3002619163242084695L).lastPropertyId(2, 9201693156871541834L);
        entityBuilder.property("id", 6).id(1, 2309499593926183315L).flags(3);
        entityBuilder.property("maxLogId", 6).id(2, 9201693156871541834L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Every stored name carries a cur_ prefix that the secondary names drop, and those secondary
     * names equal the relation names in ServiceHostEntity. Here each address is a plain String
     * column rather than a relation to ServiceString. Property ids run 1 to 12, then 15 for
     * cur_feiXHUrlEn and 14 for cur_officialUrl. Id 13 is absent, and lastPropertyId 15 matches
     * cur_feiXHUrlEn with the same uid.
     */
    private static void buildEntityCurrentServiceHost(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CurrentServiceHost");
        entityBuilder.id(2, 7400823172744774519L).lastPropertyId(15, 4869979574778414255L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4451708875143979061L).flags(3);
        entityBuilder.property("cur_weight", 5).secondaryName("weight").id(2, 1883826185321925847L).flags(2);
        entityBuilder.property("cur_baseUrl", 9).secondaryName("baseUrl").id(3, 7136573498499241144L);
        entityBuilder.property("cur_activityBaseUrl", 9).secondaryName("activityBaseUrl").id(4, 4927777623791990063L);
        entityBuilder.property("cur_cmsDetailUrl", 9).secondaryName("cmsDetailUrl").id(5, 5691893282174919321L);
        entityBuilder.property("cur_socket", 9).secondaryName("socket").id(6, 6859085830929781674L);
        entityBuilder.property("cur_liveBaseUrl", 9).secondaryName("liveBaseUrl").id(7, 5286287808273547260L);
        entityBuilder.property("cur_baseSocket", 9).secondaryName("baseSocket").id(8, 7048881545787956770L);
        entityBuilder.property("cur_cmsBaseUrl", 9).secondaryName("cmsBaseUrl").id(9, 4953008894555309497L);
        entityBuilder.property("cur_applyLive", 9).secondaryName("applyLive").id(10, 2149817424350224919L);
        entityBuilder.property("cur_trendsUrl", 9).secondaryName("trendsUrl").id(11, 3399094796098828382L);
        entityBuilder.property("cur_feiXHUrl", 9).secondaryName("feiXHUrl").id(12, 1027755288643840490L);
        entityBuilder.property("cur_feiXHUrlEn", 9).secondaryName("feiXHUrlEn").id(15, 4869979574778414255L);
        entityBuilder.property("cur_officialUrl", 9).secondaryName("officialUrl").id(14, 6500076199368123610L);
        entityBuilder.entityDone();
    }

    /**
     * Property ids run 1 to 18 without gaps, and lastPropertyId 18 matches didLikeTexts. didId is
     * indexed (index 3) but not unique. weight is a Long here, while NftDetail stores weight as an
     * Int. kycSwitch is a String, whereas topSwitch and didLikeTextSwitch are Bools.
     */
    private static void buildEntityDidDetail(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DidDetail");
        entityBuilder.id(11, 2916156786584226966L).lastPropertyId(18, 2016601855415974239L);
        entityBuilder.property("id", 6).id(1, 7760899550615842589L).flags(3);
        entityBuilder.property("didId", 6).id(2, 6366481090701583966L).flags(10).indexId(3, 7622321498782710262L);
        entityBuilder.property("didName", 9).id(3, 3056485143985074426L);
        entityBuilder.property("didFullName", 9).id(4, 1370567462301157520L);
        entityBuilder.property("weight", 6).id(5, 5187464695624961696L).flags(2);
        entityBuilder.property("didInfoStatus", 9).id(6, 5251919389055785756L);
        entityBuilder.property("logoUrl", 9).id(7, 5072918541503270769L);
        entityBuilder.property("topSwitch", 1).id(8, 2430133295859822372L).flags(2);
        entityBuilder.property("didLikeTextSwitch", 1).id(9, 9200296757349963497L).flags(2);
        entityBuilder.property("auditTextUrl", 9).id(10, 6546995456809025708L);
        entityBuilder.property("bail", 9).id(11, 236449986124141936L);
        entityBuilder.property("enGroupKey", 9).id(12, 3314906837101551598L);
        entityBuilder.property("kycSwitch", 9).id(13, 6558589910616181546L);
        entityBuilder.property("officialUrl", 9).id(14, 1182329921633402963L);
        entityBuilder.property("twitterUrl", 9).id(15, 5047618233706127231L);
        entityBuilder.property("zhGroupKey", 9).id(16, 1747209883932075023L);
        entityBuilder.property("coinLogo", 9).id(17, 8725400937866843413L);
        entityBuilder.property("didLikeTexts", 9).id(18, 2016601855415974239L);
        entityBuilder.entityDone();
    }

    /**
     * groupId is indexed (index 6) but not unique, so the schema allows several maxLogId rows per
     * group. Keeping one row per group has to happen in the code that writes it.
     */
    private static void buildEntityDidGroupMaxLogId(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DidGroupMaxLogId");
        entityBuilder.id(13, 5720508940282501025L).lastPropertyId(3, 4776396808963518636L);
        entityBuilder.property("id", 6).id(1, 6800211090907032038L).flags(3);
        entityBuilder.property("groupId", 6).id(2, 2810688361881665974L).flags(10).indexId(6, 7818011083168731767L);
        entityBuilder.property("maxLogId", 6).id(3, 4776396808963518636L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Pairs a didId with a groupId. Only groupId is indexed (index 7), so a lookup by didId reads
     * every row.
     */
    private static void buildEntityDidInfoGroup(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DidInfoGroup");
        entityBuilder.id(14, 8831020699819436297L).lastPropertyId(3, 2523271256725674536L);
        entityBuilder.property("id", 6).id(1, 2038768574203453221L).flags(3);
        entityBuilder.property("didId", 6).id(2, 1869680106903641096L).flags(2);
        entityBuilder.property("groupId", 6).id(3, 2523271256725674536L).flags(10).indexId(7, 7216826768875641937L);
        entityBuilder.entityDone();
    }

    /**
     * tgGroupId, property 7, is the indexed field (index 11). groupName was given id 8 after it,
     * which is why lastPropertyId is 8 although tgGroupId is listed last. limitBalance and
     * limitType are strings, not numbers.
     */
    private static void buildEntityDidSpecGroup(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DidSpecGroup");
        entityBuilder.id(20, 6424556854892907815L).lastPropertyId(8, 5636286948868803087L);
        entityBuilder.property("id", 6).id(1, 1345680424733472951L).flags(3);
        entityBuilder.property("didId", 6).id(2, 7348767572433575224L).flags(2);
        entityBuilder.property("limitBalance", 9).id(3, 1318287478087804116L);
        entityBuilder.property("limitType", 9).id(4, 7356218623036412947L);
        entityBuilder.property("systemInviteKey", 9).id(5, 8498577845411471204L);
        entityBuilder.property("inviteKey", 9).id(6, 3509880070505688348L);
        entityBuilder.property("groupName", 9).id(8, 5636286948868803087L);
        entityBuilder.property("tgGroupId", 6).id(7, 874925712812031587L).flags(10).indexId(11, 4658690693413740335L);
        entityBuilder.entityDone();
    }

    /**
     * Rows are looked up by userTgId through index 5, and didId is unindexed. balance is a String,
     * while balanceOrigin and balanceDecimal are Longs. The schema does not link these three
     * values.
     */
    private static void buildEntityDidUserWallet(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DidUserWallet");
        entityBuilder.id(16, 7628438894851844023L).lastPropertyId(7, 1116874052237126307L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5698272561781130286L).flags(3);
        entityBuilder.property("didId", 6).id(2, 4426907279030828194L).flags(2);
        entityBuilder.property("balance", 9).id(3, 4448963825330309066L);
        entityBuilder.property("enableWear", 1).id(4, 8224510939188389844L).flags(2);
        entityBuilder.property("userTgId", 6).id(5, 725733742526797861L).flags(10).indexId(5, 4293643272627203909L);
        entityBuilder.property("balanceOrigin", 6).id(6, 1631702932305128588L).flags(2);
        entityBuilder.property("balanceDecimal", 6).id(7, 1116874052237126307L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * The index here is on nowPoint, index 1, the lowest index id in the model, not on didId.
     * didId is an Int with no flags, while the other entities with a didId store it as a Long.
     */
    private static void buildEntityHotListRankDayEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("HotListRankDayEntity");
        entityBuilder.id(9, 6793247611817284322L).lastPropertyId(6, 2911988646717200644L);
        entityBuilder.property("id", 6).id(1, 987211129840229323L).flags(3);
        entityBuilder.property("didId", 5).id(2, 8331177439519878975L);
        entityBuilder.property("didShortName", 9).id(3, 8005396792862063179L);
        entityBuilder.property("lastPoint", 6).id(4, 3012626687138941211L).flags(2);
        entityBuilder.property("logoUrl", 9).id(5, 6419728609193077529L);
        entityBuilder.property("nowPoint", 6).id(6, 2911988646717200644L).flags(10).indexId(1, 3480737791559422171L);
        entityBuilder.entityDone();
    }

    /**
     * Repeats part of DidDetail's columns under its own uids, with didId indexed as index 38.
     * weight is an Int here, so a weight that fits DidDetail's Long but exceeds the Int range
     * cannot be stored unchanged.
     */
    private static void buildEntityNftDetail(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NftDetail");
        entityBuilder.id(41, 5109667902823674237L).lastPropertyId(8, 5204041453466150196L);
        entityBuilder.property("id", 6).id(1, 8916903031894911242L).flags(3);
        entityBuilder.property("didId", 6).id(2, 4530642836084313239L).flags(10).indexId(38, 4956957779021493119L);
        entityBuilder.property("didFullName", 9).id(3, 7718545128405696247L);
        entityBuilder.property("didInfoStatus", 9).id(4, 843517216453166615L);
        entityBuilder.property("didName", 9).id(5, 482548262352182824L);
        entityBuilder.property("logoUrl", 9).id(6, 2785938853266196314L);
        entityBuilder.property("topSwitch", 1).id(7, 1396481214288390514L).flags(2);
        entityBuilder.property("weight", 5).id(8, 5204041453466150196L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * The store key is oId, property id 4, and lastPropertyId 4 points to it. imageId, with
     * secondary name id, is indexed as index 41, and objectId carries secondary name image.
     * Property id 1 is absent.
     */
    private static void buildEntityNftImageObject(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NftImageObject");
        entityBuilder.id(43, 8127439171535062526L).lastPropertyId(4, 6726798759015880654L);
        entityBuilder.flags(1);
        entityBuilder.property("oId", 6).id(4, 6726798759015880654L).flags(3);
        entityBuilder.property("imageId", 6).secondaryName("id").id(2, 976988252452709579L).flags(10).indexId(41, 5920156024435091167L);
        entityBuilder.property("objectId", 9).secondaryName("image").id(3, 2392934531626643427L);
        entityBuilder.entityDone();
    }

    /**
     * Same layout as NftImageObject: oId, property 4, is the key, tgId is indexed (index 40) and
     * imageId is a plain long. The tgId index is not unique, so one tgId can map to many images.
     */
    private static void buildEntityNftUserImage(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("NftUserImage");
        entityBuilder.id(42, 5430592444458592712L).lastPropertyId(4, 3867286292306112262L);
        entityBuilder.flags(1);
        entityBuilder.property("oId", 6).id(4, 3867286292306112262L).flags(3);
        entityBuilder.property("tgId", 6).id(2, 4947594908936575729L).flags(10).indexId(40, 6709994267715745014L);
        entityBuilder.property("imageId", 6).id(3, 4149765399635120497L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Two indexes: didId gets a value index (37) and didIdAndTokenid a hash index (flags 2048,
     * index 39). Neither is unique, so the combined string does not by itself stop duplicate rows.
     */
    private static void buildEntityOwnNtf(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OwnNtf");
        entityBuilder.id(40, 6814972738477666788L).lastPropertyId(6, 7744824290443810323L);
        entityBuilder.property("id", 6).id(1, 9178818061882292734L).flags(3);
        entityBuilder.property("didId", 6).id(2, 5345305823970586269L).flags(10).indexId(37, 1240181753075674050L);
        entityBuilder.property("enableWear", 1).id(3, 3981582120890169481L).flags(2);
        entityBuilder.property("imageId", 9).id(4, 1519478835923016401L);
        entityBuilder.property("tokenId", 9).id(5, 3360269152590890463L);
        entityBuilder.property("didIdAndTokenid", 9).id(6, 7744824290443810323L).flags(2048).indexId(39, 3839536709036404389L);
        entityBuilder.entityDone();
    }

    /**
     * A key and value table in which configKey has a hash index (43) for equality lookups, and
     * configValue is unindexed. The index is not unique, so two rows may hold the same configKey.
     */
    private static void buildEntityPublicConfigEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PublicConfigEntity");
        entityBuilder.id(10, 3032405175727797329L).lastPropertyId(3, 7515071324907253539L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8212339861725408207L).flags(3);
        entityBuilder.property("configKey", 9).id(2, 4614600759862911089L).flags(2048).indexId(43, 5254901106802201631L);
        entityBuilder.property("configValue", 9).id(3, 7515071324907253539L);
        entityBuilder.entityDone();
    }

    /**
     * Just an id and a long stored under the name version, with secondary name maxId. There is no
     * index and no entity flag.
     */
    private static void buildEntityRedPacketAdMaxId(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RedPacketAdMaxId");
        entityBuilder.id(50, 3775635836394527296L).lastPropertyId(2, 3395065116944975851L);
        entityBuilder.property("id", 6).id(1, 32460300567245975L).flags(3);
        entityBuilder.property("version", 6).secondaryName("maxId").id(2, 3395065116944975851L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * bannerId has flags 42, which includes the UNIQUE bit, so its index 46 allows one row per
     * bannerId and a second put with the same value is rejected. lastPropertyId is 3 though only
     * ids 1 and 2 are listed.
     */
    private static void buildEntityRedPacketAdUser(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RedPacketAdUser");
        entityBuilder.id(49, 861288182463674673L).lastPropertyId(3, 3636281214314153301L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4716243200131048164L).flags(3);
        entityBuilder.property("bannerId", 6).id(2, 1239980131899322541L).flags(42).indexId(46, 623216971387690534L);
        entityBuilder.entityDone();
    }

    /**
     * The store key idSelf is property 12, and bannerId is property 13 with a unique index, 51.
     * Ids 1 and 2 are absent, and finished, property 14, sets lastPropertyId. startTime and
     * endTime each have their own value index, 48 and 49, so a range query on either time can use
     * an index.
     */
    private static void buildEntityRedPacketBanner(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RedPacketBanner");
        entityBuilder.id(51, 4905644564341715798L).lastPropertyId(14, 3658407690401095168L);
        entityBuilder.flags(1);
        entityBuilder.property("idSelf", 6).id(12, 8485217177240329295L).flags(3);
        entityBuilder.property("bannerId", 6).id(13, 2844851513904271645L).flags(42).indexId(51, 6604738151850650209L);
        entityBuilder.property("type", 9).id(3, 4545093667942498179L);
        entityBuilder.property("logoUrl", 9).id(4, 4674018988939792225L);
        entityBuilder.property("coverUrl", 9).id(5, 1363728005319301777L);
        entityBuilder.property("text", 9).id(6, 7055042614885899054L);
        entityBuilder.property("sender", 9).id(7, 8075328089271903560L);
        entityBuilder.property("groupKey", 9).id(8, 2152871705994935981L);
        entityBuilder.property("redCode", 9).id(9, 2078264481547363831L);
        entityBuilder.property("startTime", 6).id(10, 2281154345651884848L).flags(10).indexId(48, 7278843943223246461L);
        entityBuilder.property("endTime", 6).id(11, 8335197786855907109L).flags(10).indexId(49, 1057734243711965996L);
        entityBuilder.property("finished", 1).id(14, 3658407690401095168L);
        entityBuilder.entityDone();
    }

    /**
     * Nothing but the key is indexed, so a query by scene or by time range reads every row.
     * Property ids 1 to 5 follow the listing order.
     */
    private static void buildEntityRedPacketCover(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RedPacketCover");
        entityBuilder.id(52, 8016776492655300729L).lastPropertyId(5, 7413486207960259787L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 8059025081987452762L).flags(3);
        entityBuilder.property("imageUrl", 9).id(2, 2924080025365989933L);
        entityBuilder.property("scene", 5).id(3, 4109615927962492487L).flags(2);
        entityBuilder.property("startTime", 6).id(4, 2854222566783623091L).flags(2);
        entityBuilder.property("endTime", 6).id(5, 7413486207960259787L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Holds the model's highest entity id, 54, and its highest index id, 53, on redCode. Both uids
     * are repeated in the last-id calls in getModel, so renumbering this entity or its index means
     * changing those calls too. redCode uses a non-unique hash index, while redType (Int) and
     * environment (Long) have no flags.
     */
    private static void buildEntityRedPacketInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("RedPacketInfo");
        entityBuilder.id(54, 3762781604639894159L).lastPropertyId(11, 3027786471758269407L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1189596656757360151L).flags(3);
        entityBuilder.property("redCode", 9).id(2, 8632669135780247645L).flags(2048).indexId(53, 3823853661539661785L);
        entityBuilder.property("senderId", 9).id(3, 5650015860138921212L);
        entityBuilder.property("identifyId", 9).id(4, 232244127060330086L);
        entityBuilder.property("redType", 5).id(5, 7592554961125715707L);
        entityBuilder.property("coinName", 9).id(6, 7812030379400949720L);
        entityBuilder.property("describe", 9).id(7, 713211737457474190L);
        entityBuilder.property("messageId", 9).id(8, 1030765247736318770L);
        entityBuilder.property("status", 9).id(9, 1574485033834709752L);
        entityBuilder.property("environment", 6).id(10, 210493476575711982L);
        entityBuilder.property("receiverStatus", 9).id(11, 3027786471758269407L);
        entityBuilder.entityDone();
    }

    /**
     * Besides the key and weight, each address is a standalone relation rather than a column.
     * Every relation call passes the relation name, its id and uid, then target entity id 3 and
     * uid 8127717216189329802, which are exactly the id and uid ServiceString declares, so all
     * twelve relations depend on them. Relation ids run 1 to 10, then 15 and 12.
     */
    private static void buildEntityServiceHostEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ServiceHostEntity");
        entityBuilder.id(1, 5437255145382678381L).lastPropertyId(13, 7443609313850658944L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 6436562251153433508L).flags(3);
        // weight is property 13, and lastPropertyId 13 matches it; no other property ids besides 1
        // are used here.
        entityBuilder.property("weight", 5).id(13, 7443609313850658944L).flags(2);
        entityBuilder.relation("baseUrl", 1, 5513680062428409045L, 3, 8127717216189329802L);
        entityBuilder.relation("activityBaseUrl", 2, 4099487934817682265L, 3, 8127717216189329802L);
        entityBuilder.relation("cmsDetailUrl", 3, 6915391969496607322L, 3, 8127717216189329802L);
        entityBuilder.relation("socket", 4, 3388155354046306076L, 3, 8127717216189329802L);
        entityBuilder.relation("liveBaseUrl", 5, 8523171480600924438L, 3, 8127717216189329802L);
        entityBuilder.relation("baseSocket", 6, 1659783869376645748L, 3, 8127717216189329802L);
        entityBuilder.relation("cmsBaseUrl", 7, 2403399193244610601L, 3, 8127717216189329802L);
        entityBuilder.relation("applyLive", 8, 6322813509996117553L, 3, 8127717216189329802L);
        entityBuilder.relation("trendsUrl", 9, 8695985110526478944L, 3, 8127717216189329802L);
        entityBuilder.relation("feiXHUrl", 10, 5822112978807604041L, 3, 8127717216189329802L);
        entityBuilder.relation("feiXHUrlEn", 15, 1781341978207362696L, 3, 8127717216189329802L);
        entityBuilder.relation("officialUrl", 12, 786474765952935688L, 3, 8127717216189329802L);
        entityBuilder.entityDone();
    }

    /**
     * Target entity of every ServiceHostEntity relation, holding only an id and a hostName string.
     * Its entity id 3 and uid are referenced by those relations, so they must not change.
     */
    private static void buildEntityServiceString(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ServiceString");
        entityBuilder.id(3, 8127717216189329802L).lastPropertyId(2, 2695203440552928901L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3513455292391172253L).flags(3);
        entityBuilder.property("hostName", 9).id(2, 2695203440552928901L);
        entityBuilder.entityDone();
    }

    /**
     * Keyed by dbId, while the ad's own identifier adId (secondary name id) is a hash-indexed
     * string, index 9, that is not unique. Property ids run 1 to 18 without gaps, and isVideo is
     * the only Bool.
     */
    private static void buildEntityStartAdModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StartAdModel");
        entityBuilder.id(4, 487820659280633152L).lastPropertyId(18, 2024898327529719987L);
        entityBuilder.flags(1);
        entityBuilder.property("dbId", 6).id(1, 3385066157058726108L).flags(3);
        entityBuilder.property("adId", 9).secondaryName("id").id(2, 6231304283232441579L).flags(2048).indexId(9, 6471213747024296403L);
        entityBuilder.property("cover", 9).id(3, 8931941771233686225L);
        entityBuilder.property("linkType", 5).id(4, 2985732051642730862L).flags(2);
        entityBuilder.property("link", 9).id(5, 8593833627170011171L);
        entityBuilder.property("maxTimes", 5).id(6, 7162957725442158314L).flags(2);
        entityBuilder.property("status", 9).id(7, 5448173736307448330L);
        entityBuilder.property("startTime", 6).id(8, 6546749835616307726L).flags(2);
        entityBuilder.property("endTime", 6).id(9, 1900717742911501296L).flags(2);
        entityBuilder.property("lastClickTime", 6).id(10, 5475975674432067375L).flags(2);
        entityBuilder.property("count", 5).id(11, 9023630309992773216L).flags(2);
        entityBuilder.property("imagePath", 9).id(12, 8541301272200239113L);
        entityBuilder.property("name", 9).id(13, 541389723661786418L);
        entityBuilder.property("showTime", 5).id(14, 7732144677846842413L).flags(2);
        entityBuilder.property("isVideo", 1).id(15, 4720360055662176660L).flags(2);
        entityBuilder.property("objectId", 9).id(16, 4496215420561855443L);
        entityBuilder.property("mediaPath", 9).id(17, 1912745877416774010L);
        entityBuilder.property("topType", 5).id(18, 2024898327529719987L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * groupId is not indexed here, unlike the groupId fields of several other entities. Property
     * id 2 is absent, and groupMember, shouldUpload and lastReportTime carry no flags.
     */
    private static void buildEntityUploadDialogEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UploadDialogEntity");
        entityBuilder.id(6, 7666364645067673690L).lastPropertyId(6, 2623911414332538168L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3160418781061917455L).flags(3);
        entityBuilder.property("groupId", 6).id(3, 3168564355339382929L).flags(2);
        entityBuilder.property("groupMember", 6).id(4, 1919109246498027765L);
        entityBuilder.property("shouldUpload", 1).id(5, 4082051339638984633L);
        entityBuilder.property("lastReportTime", 6).id(6, 2623911414332538168L);
        entityBuilder.entityDone();
    }

    /**
     * address was given property id 5 and is the hash-indexed lookup field, index 44. Id 2 is
     * absent, and lastPropertyId 5 matches address.
     */
    private static void buildEntityUserAddress(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserAddress");
        entityBuilder.id(18, 8053552961057573859L).lastPropertyId(5, 8609364818165972811L);
        entityBuilder.property("id", 6).id(1, 7705163365068569251L).flags(3);
        entityBuilder.property("address", 9).id(5, 8609364818165972811L).flags(2048).indexId(44, 8235841736956276606L);
        entityBuilder.property("addressStatus", 9).id(3, 7577465265048938993L);
        entityBuilder.property("createTime", 6).id(4, 7934543220065956896L).flags(2);
        entityBuilder.entityDone();
    }

    /**
     * Just a key and an unindexed chatId long, so checking whether a chat id is stored reads every
     * row.
     */
    private static void buildEntityVerifyChatsEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("VerifyChatsEntity");
        entityBuilder.id(7, 4928096246026146447L).lastPropertyId(2, 2317625808936120615L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4708463109719128973L).flags(3);
        entityBuilder.property("chatId", 6).id(2, 2317625808936120615L).flags(2);
        entityBuilder.entityDone();
    }
}
