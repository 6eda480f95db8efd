/*
 * Builds an ObjectBox model by hand for four entities, opens a store in a temporary directory with
 * the matching generated entity infos, and checks that values put through their boxes read back
 * unchanged. model() supplies the model bytes, and open() pairs them with the entity infos and
 * keeps the store in a field. close() shuts the store and deletes its files after each test. The
 * one test works on a store that starts empty, so the first object a box returns is the one just
 * put.
 */
package com.velriro.business.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/**
 * Store: the host config and start-ad entities written by hand (_ and Cursor) put and read back,
 * with the model of MyObjectBox for these four entities (the rest of that model is not needed here).
 */
public class HostConfigStoreTest {
    /**
     * Set by open() and read by close(); it stays null when a test fails before open(), which
     * close() checks for.
     */
    private BoxStore store;

    /**
     * Returns the serialized model; its entity, property and relation id/uid pairs sit beside the
     * generated entity info classes registered in open().
     */
    private static byte[] model() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // These last entity, index and relation ids are higher than any this model declares, so
        // they also cover ids used by entities left out here.
        modelBuilder.lastEntityId(54, 3762781604639894159L);
        modelBuilder.lastIndexId(53, 3823853661539661785L);
        modelBuilder.lastRelationId(15, 1781341978207362696L);
        {
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CurrentServiceHost");
            // lastPropertyId repeats the id and uid of cur_feiXHUrlEn (15), the highest property
            // id; no property here uses id 13.
            entityBuilder.id(2, 7400823172744774519L).lastPropertyId(15, 4869979574778414255L);
            entityBuilder.flags(1);
            entityBuilder.property("id", 6).id(1, 4451708875143979061L).flags(3);
            // Each cur_ property pairs its stored name with a secondary name such as weight,
            // matching the accessor names the test calls (setWeight, getSocket).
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
        {
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ServiceHostEntity");
            // weight has property id 13 while id sits at 1, and lastPropertyId names the same id
            // and uid as weight.
            entityBuilder.id(1, 5437255145382678381L).lastPropertyId(13, 7443609313850658944L);
            entityBuilder.flags(1);
            entityBuilder.property("id", 6).id(1, 6436562251153433508L).flags(3);
            entityBuilder.property("weight", 5).id(13, 7443609313850658944L).flags(2);
            // Every relation targets entity 3 with the uid ServiceString is declared with below,
            // so each URL list of a host holds ServiceString objects; feiXHUrlEn's relation id 15
            // and its uid are the ones lastRelationId gives at the top.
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
        {
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ServiceString");
            entityBuilder.id(3, 8127717216189329802L).lastPropertyId(2, 2695203440552928901L);
            entityBuilder.flags(1);
            entityBuilder.property("id", 6).id(1, 3513455292391172253L).flags(3);
            entityBuilder.property("hostName", 9).id(2, 2695203440552928901L);
            entityBuilder.entityDone();
        }
        {
            ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StartAdModel");
            entityBuilder.id(4, 487820659280633152L).lastPropertyId(18, 2024898327529719987L);
            entityBuilder.flags(1);
            entityBuilder.property("dbId", 6).id(1, 3385066157058726108L).flags(3);
            // adId is stored under that name with id as its secondary name and carries index 9;
            // the test's case-insensitive query on StartAdModel_.id runs against this property.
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
        return modelBuilder.build();
    }

    /**
     * Each call makes a new temporary directory, so every store starts empty; the built store is
     * also kept in the field for close().
     */
    private BoxStore open() throws Exception {
        File dir = Files.createTempDirectory("hoststore").toFile();
        BoxStoreBuilder builder = new BoxStoreBuilder(model()).directory(dir);
        // The generated entity infos are registered next to the hand-built model; they are what
        // turn the test's objects into stored rows and back.
        builder.entity(CurrentServiceHost_.__INSTANCE);
        builder.entity(ServiceHostEntity_.__INSTANCE);
        builder.entity(ServiceString_.__INSTANCE);
        builder.entity(StartAdModel_.__INSTANCE);
        return store = builder.build();
    }

    /**
     * Runs after each test; deleteAllFiles comes after close because ObjectBox deletes a store's
     * files only once the store is closed.
     */
    @After
    public void close() {
        if (store != null) {
            store.close();
            store.deleteAllFiles();
        }
    }

    @Test
    public void hostConfigAndAdsRoundTrip() throws Exception {
        open();
        Box<ServiceHostEntity> hosts = store.boxFor(ServiceHostEntity.class);
        ServiceHostEntity entity = new ServiceHostEntity();
        entity.setWeight(3);
        // A ServiceString with id 0 is new to the store; putting the host also puts these related
        // strings and links them to it.
        entity.getBaseUrl().add(new ServiceString("https://api.app.example", 0L));
        entity.getSocket().add(new ServiceString("wss://socket.app.example", 0L));
        hosts.put(entity);
        // The store was empty before this put, so get(0) is the host just written.
        ServiceHostEntity read = hosts.getAll().get(0);
        assertEquals(Integer.valueOf(3), read.getWeight());
        assertEquals("https://api.app.example", read.getBaseUrl().get(0).getHostName());
        // Clearing and adding on the read copy, then putting it, swaps the baseUrl string while
        // the socket list stays as it was, which the last assertion of this block checks.
        read.getBaseUrl().clear();
        read.getBaseUrl().add(new ServiceString("https://api2.app.example", 0L));
        hosts.put(read);
        assertEquals("https://api2.app.example", hosts.getAll().get(0).getBaseUrl().get(0).getHostName());
        assertEquals(1, hosts.getAll().get(0).getSocket().size());

        Box<CurrentServiceHost> current = store.boxFor(CurrentServiceHost.class);
        CurrentServiceHost host = new CurrentServiceHost();
        host.setWeight(3);
        host.setBaseUrl("https://api.app.example");
        host.setOfficialUrl("https://www.app.example");
        current.put(host);
        CurrentServiceHost back = current.getAll().get(0);
        assertEquals("https://api.app.example", back.baseUrl());
        assertEquals("https://www.app.example", back.officialUrl());
        // Only the fields set above come back with values; socket was never set, so it reads back
        // as null.
        assertNull(back.getSocket());

        Box<StartAdModel> ads = store.boxFor(StartAdModel.class);
        StartAdModel ad = new StartAdModel();
        ad.setId("ad-1");
        ad.setLink("https://app.example/promo");
        ad.setLinkType(2);
        ad.setEndTime(99L);
        ad.setTopType(1);
        ad.setVideo(false);
        ads.put(ad);
        // The stored id is ad-1 and the query asks for AD-1, so the ad is found only because
        // CASE_INSENSITIVE makes the comparison ignore case.
        StartAdModel adBack = ads.query().equal(StartAdModel_.id, "AD-1", io.objectbox.query.QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build().findFirst();
        assertEquals("https://app.example/promo", adBack.getLink());
        // The getters return boxed values, so the expected values are boxed as well for
        // assertEquals(Object, Object).
        assertEquals(Integer.valueOf(2), adBack.getLinkType());
        assertEquals(Long.valueOf(99), adBack.getEndTime());
        assertEquals(Integer.valueOf(1), adBack.getTopType());
        assertEquals(Boolean.FALSE, adBack.isVideo());
    }
}
