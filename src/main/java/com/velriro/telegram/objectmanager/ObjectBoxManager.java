/*
 * Process-wide singleton that opens three ObjectBox stores and hands out one lazily created
 * controller per entity type. init must run before any getter, because each getter calls boxFor on
 * a store that init assigns, and a getter called first fails on the null store. The default store
 * backs most controllers, while black groups and words each use their own store in a separate
 * directory. A getter builds its controller on the first call and returns that same instance after
 * that, so all callers share one controller and its box.
 */
package com.velriro.telegram.objectmanager;

import android.content.Context;

import com.velriro.telegram.MyObjectBox;
import com.velriro.telegram.helper.AppDirectoryHelper;
import com.velriro.telegram.model.BadgeUser;
import com.h.android.utils.HLog;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.io.File;

public class ObjectBoxManager {
    public static final String TAG = "ObjectBoxManager";
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static ObjectBoxManager Instance;
    public static String separator = "~";

    public static ObjectBoxManager getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating a manager.
        if (Instance == null) {
            synchronized (ObjectBoxManager.class) {
                if (Instance == null)
                    Instance = new ObjectBoxManager();
            }
        }
        return Instance;
    }

    private ObjectBoxManager() {

    }

    /**
     * Default store, built from the Android context with no explicit directory.
     */
    private BoxStore boxStore;
    /**
     * Store that holds only BlackGroupModel records, in the black-groups directory.
     */
    private BoxStore blackBoxStore;
    /**
     * Store that holds only BYWord records, in the words directory.
     */
    private BoxStore wordBoxStore;

    private ChatDynamicOBController mChatDynamicOBController;
    private LiveContentOBController mLiveController;
    private StatisticOBController mStatisticOBController;
    private BadgeOBController mBadgeOBController;
    private UploadUserOBController mUploadUserOBController;
    private BadgeVersionOBController mBadgeVersionOBController;
    private SuperWisedMessageOBController mSuperWisedMessageOBController;
    private BlackgroupOBController mBlackgroupOBController;
    private IgnoreGroupOBController mIgnoreGroupOBController;
    private WordsOBController mWordsOBController;
    private ChatFeatureController mFeatureController;


    public void init(Context context) {
        HLog.INSTANCE.e(TAG, "ObjectBoxManager init");
        // Each call to init builds new stores; controllers already created keep boxes from the
        // stores built before.
        boxStore = MyObjectBox.builder().androidContext(context).build();

        // The directory is set from AppDirectoryHelper so this store's files are kept apart from
        // the default store's.
        blackBoxStore = MyObjectBox.builder()
                .directory(new File(AppDirectoryHelper.getBlackPath()))
                .androidContext(context).build();

        wordBoxStore = MyObjectBox.builder()
                .directory(new File(AppDirectoryHelper.getWordsPath()))
                .androidContext(context).build();
    }


    /**
     * Serves HasLiveContentModel records from the default store.
     */
    public LiveContentOBController getTieTieItemOBController() {
        if (mLiveController == null) {
            Box<HasLiveContentModel> box = boxStore.boxFor(HasLiveContentModel.class);
            mLiveController = new LiveContentOBController(box);
        }
        return mLiveController;
    }

    public StatisticOBController getStatisticOBController() {
        if (mStatisticOBController == null) {
            Box<StatisticItem> box = boxStore.boxFor(StatisticItem.class);
            mStatisticOBController = new StatisticOBController(box);
        }
        return mStatisticOBController;
    }

    public ChatDynamicOBController getChatDynamicOBController() {
        if (mChatDynamicOBController == null) {
            Box<ChatDynamicBean> box = boxStore.boxFor(ChatDynamicBean.class);
            mChatDynamicOBController = new ChatDynamicOBController(box);
        }
        return mChatDynamicOBController;
    }

    public BadgeOBController getBadgeOBController() {
        if (mBadgeOBController == null) {
            Box<BadgeUser> box = boxStore.boxFor(BadgeUser.class);
            mBadgeOBController = new BadgeOBController(box);
        }
        return mBadgeOBController;
    }

    public UploadUserOBController getUploadUserOBController() {
        if (mUploadUserOBController == null) {
            Box<UploadUserModel> box = boxStore.boxFor(UploadUserModel.class);
            mUploadUserOBController = new UploadUserOBController(box);
        }
        return mUploadUserOBController;
    }

    public BadgeVersionOBController getBadgeVersionOBController() {
        if (mBadgeVersionOBController == null) {
            Box<BadgeVersionModel> box = boxStore.boxFor(BadgeVersionModel.class);
            mBadgeVersionOBController = new BadgeVersionOBController(box);
        }
        return mBadgeVersionOBController;
    }

    /**
     * Serves SuperWisedGroup records from the default store.
     */
    public SuperWisedMessageOBController getSuperWisedGroupOBController() {
        if (mSuperWisedMessageOBController == null) {
            Box<SuperWisedGroup> box = boxStore.boxFor(SuperWisedGroup.class);
            mSuperWisedMessageOBController = new SuperWisedMessageOBController(box);
        }
        return mSuperWisedMessageOBController;
    }

    public BlackgroupOBController getBlackGroupOBController() {
        if (mBlackgroupOBController == null) {
            // Uses blackBoxStore rather than the default store.
            Box<BlackGroupModel> box = blackBoxStore.boxFor(BlackGroupModel.class);
            mBlackgroupOBController = new BlackgroupOBController(box);
        }
        return mBlackgroupOBController;
    }

    public IgnoreGroupOBController getIgnoreGroupOBController() {
        if (mIgnoreGroupOBController == null) {
            Box<IgnoreGroupModel> box = boxStore.boxFor(IgnoreGroupModel.class);
            mIgnoreGroupOBController = new IgnoreGroupOBController(box);
        }
        return mIgnoreGroupOBController;
    }

    public WordsOBController getWordsOBController() {
        if (mWordsOBController == null) {
            // Uses wordBoxStore rather than the default store.
            Box<BYWord> box = wordBoxStore.boxFor(BYWord.class);
            mWordsOBController = new WordsOBController(box);
        }
        return mWordsOBController;
    }

    public ChatFeatureController getFeatureOBController() {
        if (mFeatureController == null) {
            Box<ChatFeatureSet> box = boxStore.boxFor(ChatFeatureSet.class);
            mFeatureController = new ChatFeatureController(box);
        }
        return mFeatureController;
    }

    private static final class SingletonHolder {
        private static ObjectBoxManager single;
    }
}
