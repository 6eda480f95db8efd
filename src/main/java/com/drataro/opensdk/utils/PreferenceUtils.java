/*
 * Stores and reads boxed values in one private SharedPreferences file named after the app's
 * package. The runtime class of the value or default picks the typed putter or getter. clear and
 * remove save through the nested applier, which prefers apply() and falls back to commit();
 * putValue calls apply() directly.
 */
package com.drataro.opensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PreferenceUtils {
    /**
     * Reassigned by every getValue and putValue call, which each reopen the store from the
     * Context.
     */
    private static SharedPreferences prefs;
    
    /**
     * The default's class picks the getter: a default of 0 calls getInt and returns an Integer. A
     * default of any other type, null included, returns null without reading the store.
     */
    public static Object getValue(Context context, String key, Object recode) {
    	prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (recode instanceof String) {
            return prefs.getString(key, (String) recode);
        } else if (recode instanceof Integer) {
            return prefs.getInt(key, (Integer) recode);
        } else if (recode instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) recode);
        } else if (recode instanceof Float) {
            return prefs.getFloat(key, (Float) recode);
        } else if (recode instanceof Long) {
            return prefs.getLong(key, (Long) recode);
        } else {
            return null;
        }
    }

    public static void clear(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit();
        editor.clear();
        EditorApplier.applyEditor(editor);
    }

    public static boolean contains2(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        return pref.contains(key);
    }

    public static Map<String, ?> getAll2(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        return pref.getAll();
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).edit();
        editor.remove(key);
        EditorApplier.applyEditor(editor);
    }

	/**
	 * Types outside the five handled ones are stored as their toString() text, so reading them
	 * back needs a String default.
	 */
	public static void putValue(Context context, String key, Object value) {
		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }else {
            editor.putString(key, value.toString());
        }
        // apply() updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    // Uses Editor.apply() through reflection when available, otherwise falls back to commit()
    private static class EditorApplier {
        /**
         * Looked up once when the nested class first loads; null sends every applyEditor call to
         * commit().
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            	e.printStackTrace();
            }
            
            return null;
        }

        /**
         * A reflective failure is printed and falls through to commit(), so the edit is still
         * saved.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            	e.printStackTrace();
            }
            editor.commit();
        }
    }

}
