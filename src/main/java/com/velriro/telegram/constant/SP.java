/*
 * Holds the shared-preference key strings for phone number, nation code, salt, Telegram id and the
 * two update flags.
 */
package com.velriro.telegram.constant;

public class SP {

    public static String PK_phone_number = "pk_phone_number";

    public static String PK_nation_code = "pk_nation_code";

    public static String PK_salt = "pk_salt";

    public static String PK_telegram_id = "pk_telegram_id";

    public static String PK_need_update = "pk_need_update";

    public static String PK_need_force_update = "pk_need_force_update";
}
