/*
 * Opens the SQLite database file and creates the account table on first use. The column names are
 * public constants so AccountDao can build its SQL with them, and the private table name is
 * exposed through getTableName.
 */
package com.drataro.opensdk.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String ID = "id";
    public static final String ACCOUNT = "account";
    public static final String PERM = "perm";
    public static final String PUBLIC_KEY = "publicKey";
    public static final String PRIVATE_KEY = "privateKey";
    public static final String NET_TYPE = "netType";

    private static final String TABLE_NAME = "sdk_data";
    private static final String DB_NAME = "sdk.db";
    /**
     * onUpgrade has no steps, so changing this number leaves the schema as onCreate made it.
     */
    private static final int DB_VERSION = 1;

    public String getTableName() {
        return TABLE_NAME;
    }

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Every column except id is declared varchar, including netType, so numbers are stored as
     * text. "if not exists" lets the statement pass when the table is already present. An
     * exception is printed and not rethrown, so a failed create leaves no table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 建帐户表
        StringBuilder builder = new StringBuilder();
        builder.append("create table if not exists ");
        builder.append(TABLE_NAME);
        builder.append("(");
        builder.append(ID);
        builder.append(" integer primary key autoincrement, ");
        builder.append(ACCOUNT);
        builder.append(" varchar, ");
        builder.append(PERM);
        builder.append(" varchar, ");
        builder.append(PUBLIC_KEY);
        builder.append(" varchar, ");
        builder.append(PRIVATE_KEY);
        builder.append(" varchar, ");
        builder.append(NET_TYPE);
        builder.append(" varchar)");

        String sql = builder.toString();

        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
