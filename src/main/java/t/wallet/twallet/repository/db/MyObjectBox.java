/*
 * Builds the ObjectBox store configuration. builder() creates a BoxStoreBuilder from the
 * serialized model that getModel() returns, then registers the generated entity info for the same
 * fourteen entities. getModel() first records the highest entity, index and relation IDs in use,
 * then calls one buildEntity method per entity to declare its stored name, ID/UID pair,
 * properties, flags and index IDs. Several entities link to CoinDB through relation properties.
 * Stored names may differ from the Java class names; for example, ChainBinanceInfoDb is stored as
 * "ChainBinanceInfo".
 */
package t.wallet.twallet.repository.db;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * ObjectBox model definition. Property types and flags are given as ObjectBox's raw numeric codes.
 */
public class MyObjectBox {
    /**
     * Returns a new, unopened builder each call, so callers can add further options before
     * building the store.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes are produced fresh on every call, because getModel() builds a new
        // ModelBuilder each time.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
       // One registration per entity declared in getModel(). An entity added to only one of the
       // two lists leaves the binary model and the registered entity info out of step.
       builder.entity(AccountInfoDB_.__INSTANCE);
       builder.entity(ChainBinanceInfoDb_.__INSTANCE);
       builder.entity(ChainImpactInfoDb_.__INSTANCE);
       builder.entity(ChainInfoDb_.__INSTANCE);
       builder.entity(CoinConfigDb_.__INSTANCE);
       builder.entity(CoinDB_.__INSTANCE);
       builder.entity(DappConnectInfoDb_.__INSTANCE);
       builder.entity(DappInfoDb_.__INSTANCE);
       builder.entity(IndexDb_.__INSTANCE);
       builder.entity(TradeRecordDb_.__INSTANCE);
       builder.entity(UserCoinDb_.__INSTANCE);
       builder.entity(WalletDb_.__INSTANCE);
       builder.entity(WalletInfoDb_.__INSTANCE);
       builder.entity(WalletReportInfo_.__INSTANCE);
        return builder;
    }

    /**
     * Declares all entities into one ModelBuilder and serializes it. The "last" ID calls come
     * first, then each entity is fully declared and closed with entityDone() before the next one
     * starts.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each ID call takes a small local ID and a long UID. Here 29 with its UID matches the
        // pair WalletReportInfo is given below, so the newest entity and this marker agree.
        modelBuilder.lastEntityId(29, 4914685518158846747L);
        // The largest index ID actually used below is 47 (DappInfo.dappUrl), so 48 still sits at
        // or above every index in use.
        modelBuilder.lastIndexId(48, 3796771609257583762L);
        // Zero means no standalone relations are declared. The links to CoinDB below are relation
        // properties, and they carry index IDs instead.
        modelBuilder.lastRelationId(0, 0L);

        // Declaration order has no bearing on identity, because each entity is matched by its
        // ID/UID pair rather than by its position.
        buildEntityAccountInfoDB(modelBuilder);
        buildEntityChainBinanceInfoDb(modelBuilder);
        buildEntityChainImpactInfoDb(modelBuilder);
        buildEntityChainInfoDb(modelBuilder);
        buildEntityCoinConfigDb(modelBuilder);
        buildEntityCoinDB(modelBuilder);
        buildEntityDappConnectInfoDb(modelBuilder);
        buildEntityDappInfoDb(modelBuilder);
        buildEntityIndexDb(modelBuilder);
        buildEntityTradeRecordDb(modelBuilder);
        buildEntityUserCoinDb(modelBuilder);
        buildEntityWalletDb(modelBuilder);
        buildEntityWalletInfoDb(modelBuilder);
        buildEntityWalletReportInfo(modelBuilder);
        // Serializes the accumulated model into the byte array handed to the BoxStoreBuilder
        // constructor.
        return modelBuilder.build();
    }

    private static void buildEntityAccountInfoDB(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AccountInfoDB");
        // The lastPropertyId pair (5 with its UID) repeats the pair given to chainIdSort, which is
        // the highest property ID in this entity.
        entityBuilder.id(24, 7566569377187900799L).lastPropertyId(5, 618731823464178891L);
        // Each property is declared as a name plus a numeric type code, then its ID/UID pair, and
        // optionally flags and an index ID.
        entityBuilder.property("id", 6).id(1, 6218814111413230564L).flags(1);
        // The index ID 43 and its UID have to be unique across the whole model, not just within
        // this entity.
        entityBuilder.property("accountId", 9).id(2, 4235246170981496467L).flags(34848).indexId(43, 3545985608409497623L);
        entityBuilder.property("chainId", 6).id(3, 4038501530758892681L);
        entityBuilder.property("walletId", 6).id(4, 4546081890735001861L);
        entityBuilder.property("chainIdSort", 27).id(5, 618731823464178891L);
        // entityDone() closes the current entity. The next modelBuilder.entity() call starts a
        // fresh one.
        entityBuilder.entityDone();
    }

    private static void buildEntityChainBinanceInfoDb(ModelBuilder modelBuilder) {
        // The stored entity name "ChainBinanceInfo" drops the Db suffix that the method and
        // generated class name carry.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChainBinanceInfo");
        // Property IDs here are 1, 3, 5 and 7, while lastPropertyId is 8. The last pair records
        // the highest ID handed out, not the count of properties.
        entityBuilder.id(25, 2266325838214587349L).lastPropertyId(8, 6853441034775164336L);
        // Entity-level flags are set on twelve of the fourteen entities; AccountInfoDB and CoinDB
        // are declared without this call.
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2371694968018114973L).flags(1);
        entityBuilder.property("chainName", 9).id(3, 1121652368857057896L).flags(2048).indexId(45, 9033441841106328050L);
        entityBuilder.property("coinName", 9).id(5, 6649247112021670200L);
        entityBuilder.property("coinIcon", 9).id(7, 2276133207747744848L);
        entityBuilder.entityDone();
    }

    private static void buildEntityChainImpactInfoDb(ModelBuilder modelBuilder) {
        // The address property is the indexed lookup column for this entity, using index ID 46.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChainImpactInfo");
        entityBuilder.id(26, 6219332348247447253L).lastPropertyId(5, 2592846663469484361L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1308734295020951205L).flags(1);
        entityBuilder.property("address", 9).id(2, 1579005986946477426L).flags(2048).indexId(46, 5788691172654908804L);
        entityBuilder.property("buyTax", 9).id(3, 756147308336511779L);
        entityBuilder.property("sellTax", 9).id(4, 3628667076421871026L);
        entityBuilder.property("isHoneyPot", 9).id(5, 2592846663469484361L);
        entityBuilder.entityDone();
    }

    private static void buildEntityChainInfoDb(ModelBuilder modelBuilder) {
        // The property lines are not in ID order: IDs 16 to 20 come before 13 to 15. Only the
        // ID/UID pairs tie each property to its stored data.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChainInfo");
        // lastPropertyId 20 matches securityEnable, the highest ID among the declared properties.
        entityBuilder.id(19, 4759408957556621425L).lastPropertyId(20, 5639162148777978345L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2226237947685413665L).flags(1);
        entityBuilder.property("chainId", 6).id(2, 555893655956124401L).flags(8).indexId(36, 352337477052329260L);
        entityBuilder.property("chainName", 9).id(3, 5118992793363267686L);
        entityBuilder.property("chainIcon", 9).id(4, 5801647774510932741L);
        entityBuilder.property("name20", 9).id(5, 7246937908373697146L);
        entityBuilder.property("chainFullName", 9).id(6, 8500244912990833131L);
        entityBuilder.property("rpcNodes", 9).id(7, 6125116410271246993L);
        entityBuilder.property("browser", 9).id(8, 3998128924255435082L);
        entityBuilder.property("enable", 1).id(9, 7352335790376667462L).flags(2);
        entityBuilder.property("swapEnable", 1).id(10, 1440173495250365910L).flags(2);
        entityBuilder.property("chainDelete", 1).id(16, 1319765360605970673L);
        entityBuilder.property("dataEnable", 1).id(17, 4469831365164752944L);
        entityBuilder.property("binancePayEnable", 1).id(18, 3225562209703883461L);
        entityBuilder.property("impactEnable", 5).id(19, 673387579888743987L);
        entityBuilder.property("securityEnable", 1).id(20, 5639162148777978345L);
        entityBuilder.property("rpcNodeUsable", 9).id(13, 152466976392911180L);
        entityBuilder.property("chainNumber", 6).id(14, 3420424430997285435L);
        // This overload names a target entity ("CoinDB") and a relation name ("mainCoin"), so
        // mainCoinId stores the ID of a CoinDB object. The target string has to match the name
        // passed to modelBuilder.entity in buildEntityCoinDB.
        entityBuilder.property("mainCoinId", "CoinDB", "mainCoin", 11).id(15, 2141230617580832654L).flags(1544).indexId(37, 2035703507516790260L);
        entityBuilder.entityDone();
    }

    private static void buildEntityCoinConfigDb(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CoinConfigDb");
        entityBuilder.id(20, 8975903263201802524L).lastPropertyId(6, 183387771935389667L);
        entityBuilder.flags(1);
        // This id property is given flags 3, while every other entity's id property here uses
        // flags 1.
        entityBuilder.property("id", 6).id(1, 5945507768484579903L).flags(3);
        entityBuilder.property("tokenName", 9).id(2, 2947549074822982604L).flags(2048).indexId(38, 7430105627520764206L);
        entityBuilder.property("chain", 9).id(3, 1469142098753343777L);
        entityBuilder.property("contractAddress", 9).id(4, 2644947090576306639L);
        entityBuilder.property("iconUrl", 9).id(5, 4920678554128533111L);
        entityBuilder.property("isDisplay", 1).id(6, 183387771935389667L).flags(2);
        entityBuilder.entityDone();
    }

    private static void buildEntityCoinDB(ModelBuilder modelBuilder) {
        // CoinDB is the target entity of every relation property in this model: ChainInfo,
        // TradeRecord and UserCoins all point at it by this exact name.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CoinDB");
        // Entity ID 9 is the lowest in the model, and lastPropertyId 7 matches isDisplay, the last
        // property declared.
        entityBuilder.id(9, 1337626050675835294L).lastPropertyId(7, 1029538673849021768L);
        entityBuilder.property("id", 6).id(1, 7812500189907901314L).flags(1);
        entityBuilder.property("symbol", 9).id(2, 7359978297854022062L);
        // Index ID 11 is the smallest index ID in the model. Coins are found by address through
        // this index.
        entityBuilder.property("address", 9).id(3, 2700197285196396747L).flags(2048).indexId(11, 3167111479464969162L);
        entityBuilder.property("iconPath", 9).id(4, 5719449600727763624L);
        entityBuilder.property("decimals", 5).id(5, 94457591666944346L);
        entityBuilder.property("chainName", 9).id(6, 3170882496032070391L);
        entityBuilder.property("isDisplay", 1).id(7, 1029538673849021768L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDappConnectInfoDb(ModelBuilder modelBuilder) {
        // The properties are listed with ID 4 before ID 3, which is allowed because each one is
        // identified by its ID/UID pair.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DappConnectInfo");
        entityBuilder.id(28, 2781131486791317854L).lastPropertyId(4, 5671865324041968181L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7283234417635484897L).flags(1);
        entityBuilder.property("dappUrl", 9).id(2, 8643938446389330292L);
        entityBuilder.property("accountId", 9).id(4, 5671865324041968181L);
        entityBuilder.property("walletAddress", 9).id(3, 104127991958067063L);
        entityBuilder.entityDone();
    }

    private static void buildEntityDappInfoDb(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DappInfo");
        entityBuilder.id(27, 1451355057284000051L).lastPropertyId(9, 6439957233894707124L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 9166131445224799806L).flags(1);
        // dappUrl carries the highest index ID in the model, 47, which stays below the lastIndexId
        // of 48.
        entityBuilder.property("dappUrl", 9).id(2, 465194621516548260L).flags(2048).indexId(47, 7541425768533007817L);
        entityBuilder.property("dappIconUrl", 9).id(3, 7603991983294996113L);
        entityBuilder.property("dappName", 9).id(4, 399415047923865121L);
        entityBuilder.property("isCollected", 1).id(5, 4667824599449505496L);
        entityBuilder.property("isDeleteByRecent", 1).id(7, 3199540198882252089L);
        entityBuilder.property("lastViewTime", 6).id(8, 5151207994414193246L);
        entityBuilder.property("isDefaultCollectItem", 1).id(9, 6439957233894707124L);
        entityBuilder.entityDone();
    }

    private static void buildEntityIndexDb(ModelBuilder modelBuilder) {
        // A small entity with an indexed address and an integer count; lastPropertyId 3 equals its
        // highest property ID.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("IndexDb");
        entityBuilder.id(22, 2421763660403340968L).lastPropertyId(3, 755035032409965126L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3739659694488726509L).flags(1);
        entityBuilder.property("address", 9).id(2, 7892604723908740766L).flags(2048).indexId(41, 592811885907027134L);
        entityBuilder.property("count", 5).id(3, 755035032409965126L);
        entityBuilder.entityDone();
    }

    private static void buildEntityTradeRecordDb(ModelBuilder modelBuilder) {
        // lastPropertyId 16 matches contractCoinId, the highest of the sixteen consecutive
        // property IDs declared here.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TradeRecord");
        entityBuilder.id(17, 5923207280319061134L).lastPropertyId(16, 8646251784807398781L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 785712545176078098L).flags(1);
        // secondaryName registers "tradeHash" as an extra name for the stored "hash" property,
        // which keeps its own ID/UID pair.
        entityBuilder.property("hash", 9).secondaryName("tradeHash").id(2, 8512098491232465256L).flags(2048).indexId(31, 1928704677137381298L);
        entityBuilder.property("status", 5).id(3, 4751346395792815580L);
        entityBuilder.property("amount", 9).id(4, 3522187608999497664L);
        entityBuilder.property("fromAddress", 9).id(5, 8317451164041832836L);
        entityBuilder.property("toAddress", 9).id(6, 873204117561071047L);
        entityBuilder.property("fee", 9).id(7, 8658199143447974674L);
        entityBuilder.property("effectiveGasPrice", 9).id(8, 5319777427293394916L);
        entityBuilder.property("gasUsed", 9).id(9, 5650539562423850989L);
        entityBuilder.property("blockNumber", 9).id(10, 1510977877230317055L);
        entityBuilder.property("tradeTimeStamp", 6).id(11, 486074194339118302L);
        entityBuilder.property("tradeMethodType", 5).id(12, 4791440441146430440L);
        entityBuilder.property("contractAddress", 9).id(13, 7872346892788139495L);
        entityBuilder.property("contractAmount", 9).id(14, 2385932369579865910L);
        // TradeRecord holds two separate relations to CoinDB, mainCoin and contractCoin. Each has
        // its own property ID and index ID (32 and 33).
        entityBuilder.property("mainCoinId", "CoinDB", "mainCoin", 11).id(15, 236909971797715126L).flags(1544).indexId(32, 8154237266767842875L);
        entityBuilder.property("contractCoinId", "CoinDB", "contractCoin", 11).id(16, 8646251784807398781L).flags(1544).indexId(33, 6328924056690242094L);
        entityBuilder.entityDone();
    }

    private static void buildEntityUserCoinDb(ModelBuilder modelBuilder) {
        // The stored name "UserCoins" differs from the Java-side UserCoinDb name used in
        // builder().
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("UserCoins");
        entityBuilder.id(21, 6454053797624379400L).lastPropertyId(11, 6459460242114459476L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 1524037150204501921L).flags(1);
        // coinAddress uses flags 32808, a different flag value from the other indexed strings in
        // this model.
        entityBuilder.property("coinAddress", 9).id(2, 2300347839157382547L).flags(32808).indexId(39, 6338592234453414130L);
        entityBuilder.property("balance", 9).id(3, 961605702782810358L);
        entityBuilder.property("legalBalance", 9).id(4, 371518392948106132L);
        // priceUsd has ID 11, the highest in this entity, yet it is declared before properties 5
        // to 10. The declaration order does not need to follow the IDs.
        entityBuilder.property("priceUsd", 9).id(11, 6459460242114459476L);
        entityBuilder.property("added", 1).id(5, 3905766224818746571L);
        entityBuilder.property("sort", 5).id(6, 1609818415162900640L);
        entityBuilder.property("iconPath", 9).id(7, 1436900668521550470L);
        entityBuilder.property("symbol", 9).id(8, 4482699739753211026L);
        entityBuilder.property("balanceString", 9).id(9, 4748361206720839227L);
        // coin links each user coin row to a CoinDB object through the stored coinId, indexed
        // under index ID 40.
        entityBuilder.property("coinId", "CoinDB", "coin", 11).id(10, 7186025048290862940L).flags(1544).indexId(40, 4833086087517076504L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWalletDb(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("WalletDb");
        // Property IDs here are 1, 2, 3, 4, 6, 7, 10 and 11, while lastPropertyId is 12. The last
        // pair stays at or above every ID in use.
        entityBuilder.id(23, 4702555008428798053L).lastPropertyId(12, 8041795138964617969L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4199337826295252537L).flags(1);
        // accountId is stored as a string here, as it is in AccountInfoDB and DappConnectInfo, but
        // no index ID is declared for it in this entity.
        entityBuilder.property("accountId", 9).id(10, 3490384121266745804L);
        entityBuilder.property("address", 9).id(2, 8953719982395007160L);
        entityBuilder.property("name", 9).id(3, 5693797986367655875L);
        entityBuilder.property("createType", 5).id(7, 6884759890173752206L);
        entityBuilder.property("derivationPath", 9).id(4, 7286170931566885678L);
        entityBuilder.property("parentWalletId", 6).id(11, 1853705201932447306L);
        entityBuilder.property("email", 9).id(6, 5029921708688992301L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWalletInfoDb(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("WalletInfoDb");
        // lastPropertyId 4 sits above the highest declared property ID, 3.
        entityBuilder.id(14, 5236159231949377504L).lastPropertyId(4, 8751600145822981487L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 4227033566669562531L).flags(1);
        entityBuilder.property("name", 9).id(2, 5921041256654332211L);
        // address also answers to the secondary name "walletAddress" and is indexed under index ID
        // 22.
        entityBuilder.property("address", 9).secondaryName("walletAddress").id(3, 435291927066723012L).flags(2048).indexId(22, 6913991765399538106L);
        entityBuilder.entityDone();
    }

    private static void buildEntityWalletReportInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("WalletReportInfo");
        // Entity ID 29 with this UID is the pair that getModel() passes to lastEntityId.
        // lastPropertyId 8 matches timestamp.
        entityBuilder.id(29, 4914685518158846747L).lastPropertyId(8, 97876331669980214L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5204552921881671453L).flags(1);
        // Only IDs 1, 6, 7 and 8 are declared in this entity. IDs 2 to 5 stay unused because
        // lastPropertyId is already past them.
        entityBuilder.property("type", 5).id(6, 9058779019773262630L);
        entityBuilder.property("event", 5).id(7, 253732245134525057L);
        entityBuilder.property("timestamp", 6).id(8, 97876331669980214L);
        entityBuilder.entityDone();
    }
}
