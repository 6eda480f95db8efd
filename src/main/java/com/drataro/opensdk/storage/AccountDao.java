/*
 * Stores wallet accounts in the SQLite table that DatabaseHelper creates, with one row per account
 * and network type. Reads load every row into AccountData objects, and lookups filter that list in
 * memory. Writes build SQL text by concatenation, passing each string value through escape. Before
 * a private key is saved, it is encrypted with the seed held by ConfigManager. saveAccount inserts
 * or updates inside a transaction, while deletes and key updates go through execute, which logs
 * exceptions and does not rethrow them.
 */
package com.drataro.opensdk.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.drataro.opensdk.base.NetTypeEnum;
import com.drataro.opensdk.innerwallet.model.AccountData;
import com.drataro.opensdk.utils.CryptoUtils;
import com.drataro.opensdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountDao {
    // 存储
    private DatabaseHelper helper;
    /**
     * Opened once in the constructor and shared by every method here.
     */
    private SQLiteDatabase database;

    public AccountDao(Context con) {
        helper = new DatabaseHelper(con);
        database = helper.getWritableDatabase();
    }

    /**
     * Null or empty SQL is skipped. An exception from execSQL is printed and logged, so callers
     * cannot tell whether the statement ran.
     */
    private void execute(String sql) {
        if (TextUtils.isEmpty(sql)) {
            return;
        }
        log("log  execSQL");
        try {
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            log("execSQL exception " + e.getMessage());
        }
    }

    // Escapes single quotes so a value can be placed inside an SQL string literal.
    private String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private void log(String msg) {
        LogUtils.debug("DataManager", msg);
    }

    /**
     * Requires perm, account, public key and private key all to be non-empty. The final check
     * compares ConfigManager's net code, which getNetCode only ever sets to 4 or 6, so data whose
     * fields pass always returns true.
     */
    private boolean isAccountDataValid(Context mContext, AccountData data) {
        if (data == null) {
            log("isDataAvailable: accountData null");
            return false;
        }

        if (TextUtils.isEmpty(data.getPerm()) ||
                TextUtils.isEmpty(data.getAccount()) ||
                TextUtils.isEmpty(data.getKey()) ||
                TextUtils.isEmpty(data.getPk())) {
            log("isDataAvailable: param error");
            return false;
        }
        int netCode = ConfigManager.getInstance().getNetCode(mContext);
        return netCode == 4 || netCode == 6;
    }

    /**
     * Scans a full table read and returns the first row whose account name matches
     * (TextUtils.equals, so null matches null) and whose net type is the same enum constant.
     * Returns null if no row matches. With duplicate rows, the one the query returns first wins.
     */
    public AccountData queryAccount(Context mContext, String account, NetTypeEnum type) {
        log("queryAccount account " + account);
        List<AccountData> accountList = queryAllAccounts(mContext);
        for (AccountData data : accountList) {
            if (!TextUtils.equals(account, data.getAccount())) {
                continue;
            }
            if (type != data.getNetType()) {
                continue;
            }
            return data;
        }
        return null;
    }

    /**
     * Reads every row with no filter and returns an empty list for an empty table.
     */
    public List<AccountData> queryAllAccounts(Context mContext) {
        List<AccountData> lstData = new ArrayList<AccountData>();
        String sql = "select * from " + helper.getTableName();
        Cursor cursor = database.rawQuery(sql, null);
        AccountData data;
        while (cursor.moveToNext()) {
            data = new AccountData();
            long id = cursor.getLong(cursor.getColumnIndex(DatabaseHelper.ID));
            data.setId(id);
            data.setAccount(cursor.getString(cursor.getColumnIndex(DatabaseHelper.ACCOUNT)));
            data.setPerm(cursor.getString(cursor.getColumnIndex(DatabaseHelper.PERM)));
            data.setKey(cursor.getString(cursor.getColumnIndex(DatabaseHelper.PUBLIC_KEY)));
            data.setPk(cursor.getString(cursor.getColumnIndex(DatabaseHelper.PRIVATE_KEY)));
            // The column is declared varchar and written as a quoted number, so getInt converts
            // the stored text back into the int that typeOfValue maps to an enum constant.
            data.setNetType(NetTypeEnum.typeOfValue(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.NET_TYPE))));
            lstData.add(data);
        }
        cursor.close();
        log("queryAllAccounts: " + lstData.size());
        return lstData;
    }

    /**
     * Inserts a new row when no row has the same account and net type. Otherwise it updates that
     * row's public key, private key and permission. Invalid data or a null seed returns early
     * without marking the transaction successful, so endTransaction commits nothing.
     */
    public void saveAccount(Context mContext, AccountData data) {
        database.beginTransaction();
        try {
            if (!isAccountDataValid(mContext, data)) return;
            // The lookup and a new row both use data's own net type.
            AccountData account = queryAccount(mContext, data.getAccount(), data.getNetType());
            String seed = ConfigManager.getInstance().getSeed();
            String pk = data.getPk();

            // A null seed means nothing is saved. An empty seed stores the private key as given,
            // and any other seed stores CryptoUtils.encrypt's result.
            if (seed == null) {
                log("addorreplace seed null ");
                return;
            } else {
                if (!TextUtils.isEmpty(seed)) {
                    pk = CryptoUtils.encrypt(mContext,pk, seed);
                }
            }
            StringBuilder builder = new StringBuilder();
            if (account == null) {
                builder.append("INSERT INTO ");
                builder.append(helper.getTableName());
                builder.append(" (");
                builder.append(DatabaseHelper.ACCOUNT);
                builder.append(", ");
                builder.append(DatabaseHelper.PERM);
                builder.append(", ");
                builder.append(DatabaseHelper.PUBLIC_KEY);
                builder.append(", ");
                builder.append(DatabaseHelper.PRIVATE_KEY);
                builder.append(", ");
                builder.append(DatabaseHelper.NET_TYPE);
                builder.append(") values('");
                builder.append(escape(data.getAccount()));
                builder.append("', '");
                builder.append(escape(data.getPerm()));
                builder.append("', '");
                builder.append(escape(data.getKey()));
                builder.append("', '");
                builder.append(escape(pk));
                builder.append("', '");
                // The enum's int value is written inside quotes, so the column holds its text
                // form.
                builder.append(data.getNetType().getValue());
                builder.append("')");
            } else {
                builder.append("update ");
                builder.append(helper.getTableName());
                builder.append(" set ");
                builder.append(DatabaseHelper.PUBLIC_KEY);
                builder.append("='");
                builder.append(escape(data.getKey()));
                builder.append("', ");
                builder.append(DatabaseHelper.PRIVATE_KEY);
                builder.append("='");
                builder.append(escape(pk));
                builder.append("', ");
                builder.append(DatabaseHelper.PERM);
                builder.append("='");
                builder.append(escape(data.getPerm()));
                builder.append("' where ");
                builder.append(DatabaseHelper.ID);
                builder.append("='");
                // The update targets the existing row by id and leaves its account name and net
                // type unchanged.
                builder.append(account.getId());
                builder.append("'");
            }
            String sql = builder.toString();
            log("addorreplace account " + data.getAccount());

            database.execSQL(sql);

            // Reached only when the statement succeeded; a failure goes to the catch below.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            log("addorreplace account error" + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes every row that matches both the account name and the net type. type must be non-null
     * because getValue is called on it.
     */
    public void deleteAccount(String account, NetTypeEnum type) {
        log("delete: " + account);
        String sql = "delete from " + helper.getTableName()
                + " where " + DatabaseHelper.ACCOUNT + " = '" + escape(account) + "' and " +
                DatabaseHelper.NET_TYPE + "='" + type.getValue() +
                "'";
        execute(sql);
    }

    /**
     * Replaces only the private key of the row whose id is data.getId(), with the same seed rules
     * as saveAccount: a null seed aborts and an empty seed writes the key as given. It runs
     * outside a transaction through execute, and an id that matches no row changes nothing.
     */
    public void updateAccountPrivateKey(Context mContext, AccountData data) {
        if (data == null) {
            log("update: accountData null");
            return;
        }

        String seed = ConfigManager.getInstance().getSeed();
        String pk = data.getPk();

        if (seed == null) {
            log("update seed error");
            return;
        } else {
            if (!TextUtils.isEmpty(seed)) {
                pk = CryptoUtils.encrypt(mContext,pk, seed);
            }
        }

        String sql = "update " + helper.getTableName()
                + " set " + DatabaseHelper.PRIVATE_KEY + "='" + escape(pk) + "'" +
                " where " + DatabaseHelper.ID + "='" + data.getId() + "'";

        execute(sql);
    }
}
