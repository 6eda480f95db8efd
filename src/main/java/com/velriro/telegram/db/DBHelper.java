/*
 * An OrmLite SQLite helper kept as a process-wide singleton, with one database file per signed-in
 * account and lazily cached DAOs for three red packet tables. getInstance creates the helper on
 * first use, and the DAO getters fill static caches. close tears down the helper and every cache,
 * so the next getInstance opens a fresh one.
 */
package com.velriro.telegram.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velriro.telegram.helper.UserManager;
import com.velriro.telegram.model.AskRedPacketRecord;
import com.velriro.telegram.model.RedPacketBasicInfo;
import com.velriro.telegram.model.RedPacketLocalRecord;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.annotation.Nullable;

import org.telegram.messenger.ApplicationLoader;

public class DBHelper extends OrmLiteSqliteOpenHelper {
    private static DBHelper mDBHelper;
    private static Dao<RedPacketBasicInfo, String> mRedPacketBasicInfoDao;
    private static Dao<RedPacketLocalRecord, String> mRedPacketLocalRecordDao;
    private static Dao<AskRedPacketRecord, String> mAskRedPacketRecordDao;
    private static String DB_NAME = "btcchat.db";
    private static Class[] tables = {RedPacketBasicInfo.class, RedPacketLocalRecord.class,
            AskRedPacketRecord.class};

    /**
     * Raising this makes SQLite call onUpgrade on existing databases.
     */
    private static final int DB_VERSION = 7;

    public DBHelper(Context context) {
        // The file name is computed once here from the current account id; for example, id 12345
        // gives "12345_btcchat.db". Another account's file is used only after close resets the
        // singleton.
        super(context.getApplicationContext(), UserManager.getTelegramId()+"_"+DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class cls : tables) {
                // createTableIfNotExists leaves existing tables untouched, so re-running this only
                // adds missing tables.
                TableUtils.createTableIfNotExists(connectionSource, cls);
            }
        } catch (SQLException e) {
            Log.e("", "", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int i, int i1) {
        // Upgrading only re-runs creation: missing tables are added, while existing tables keep
        // their old columns and rows.
        onCreate(database);
    }

    public synchronized static DBHelper getInstance(@Nullable Context context) {
        // The context argument is not used; the helper is always built from the application
        // context.
        if (mDBHelper == null) {
            mDBHelper = new DBHelper(ApplicationLoader.applicationContext);
        }
        return mDBHelper;
    }

    public Dao<RedPacketBasicInfo, String> getRedPacketBasicInfoDao() {
        // On SQLException the error is logged and null is returned, and the next call tries again
        // because the cache is still empty.
        if (mRedPacketBasicInfoDao == null) {
            try {
                mRedPacketBasicInfoDao = getDao(RedPacketBasicInfo.class);
            } catch (SQLException e) {
                Log.e("", "", e);
            }
        }

        return mRedPacketBasicInfoDao;
    }

    public Dao<RedPacketLocalRecord, String> getRedPacketLocalRecordDao() {
        if (mRedPacketLocalRecordDao == null) {
            try {
                mRedPacketLocalRecordDao = getDao(RedPacketLocalRecord.class);
            } catch (SQLException e) {
                Log.e("", "", e);
            }
        }
        return mRedPacketLocalRecordDao;
    }

    public Dao<AskRedPacketRecord, String> getAskRedpacketRecordDao(){
        if (mAskRedPacketRecordDao == null){
            try {
                mAskRedPacketRecordDao = getDao(AskRedPacketRecord.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return mAskRedPacketRecordDao;
    }


    @Override
    public void close() {
        super.close();
        mDBHelper = null;
        mRedPacketBasicInfoDao = null;
        mRedPacketLocalRecordDao = null;
        mAskRedPacketRecordDao = null;
    }
}
