/*
 * Stores app settings in one private SharedPreferences file named "config", reached through a
 * lazily built singleton. The constructor puts the preferences object and a single editor into
 * static fields that every reader and writer shares, so getInstance must have run before the
 * static saveFDDid and getFDDid are called. Each writer stages one value on that editor and calls
 * apply(), which commits it in the background. Beans are kept as Base64 text of their
 * Java-serialized bytes.
 */
package com.norteno.wsdyx.legend;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Set;

/**
 * @Description 轻量级数据存储
 */

public class SharedPref implements ICache {
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    static final String SP_NAME = "config";
    /**
     * Built on the first getInstance call; the constructor also fills the two static fields above,
     * so they stay null until then.
     */
    private static SharedPref instance;

    private SharedPref(final Context context) {
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside stops two threads that both saw null from building two instances.
     */
    public static SharedPref getInstance() {
        if (instance == null) {
            synchronized (SharedPref.class) {
                if (instance == null) {
                    instance = new SharedPref(BaseApplication.context);
                }
            }
        }
        return instance;
    }
    public static void saveFDDid(String id) {
        editor.putString("fadadaID", id);
        editor.apply();
    }
    public static String getFDDid(){
        // Returns an empty string when no id has been saved.
        return sharedPreferences.getString("fadadaID","");
    }
    @Override
    public void put(String key, Object o) {
    }

    @Override
    public Object get(String key) {
        return null;
    }

    @Override
    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    @Override
    public void remove(String key) {
        editor.remove(key);
        editor.apply();
    }

    @Override
    public void clear() {
    }

    public void putString(String name, String value) {
        editor.putString(name, value);
        editor.apply();
    }

    public String getString(String name, String defValue) {
        return sharedPreferences.getString(name, defValue);
    }

    public void putBoolean(String name, Boolean value) {
        editor.putBoolean(name, value);
        editor.apply();
    }

    public boolean getBoolean(String name, boolean defValue) {
        return sharedPreferences.getBoolean(name, defValue);
    }

    public void putInt(String name, int value) {
        editor.putInt(name, value);
        editor.apply();
    }

    public int getInt(String name, int defValue) {
        return sharedPreferences.getInt(name, defValue);
    }

    public void putLong(String name, Long value) {
        editor.putLong(name, value);
        editor.apply();
    }

    public long getLong(String name, long defValue) {
        return sharedPreferences.getLong(name, defValue);
    }

    public void putSet(String name, Set<String> value) {
        editor.putStringSet(name, value);
        editor.apply();
    }

    public Set<String> getSet(String name) {
        // Returns null, not an empty set, when the key is absent.
        return sharedPreferences.getStringSet(name, null);
    }

    /**
     * 存储javabean数据
     *
     * @param obj 必须实现序列化
     */
    public void putBean(String tag, Object obj) {
        // Objects that are not Serializable throw instead of being stored; an IOException while
        // writing is only printed, and any earlier value under the tag stays in place.
        if (obj instanceof Serializable) {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(obj);
                String beanBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                editor.putString(tag, beanBase64).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
    }

    /**
     * 读取javabean数据
     */
    public Object getBean(String tag) {
        Object bean = null;
        try {
            // A missing tag reads as the empty default, which maps to a null result before any
            // decoding.
            String objectStr = sharedPreferences.getString(tag, "");
            if (objectStr.equals("")) {
                return null;
            }
            byte[] stringToBytes = Base64.decode(objectStr.getBytes(), Base64.NO_PADDING);
            ByteArrayInputStream bis = new ByteArrayInputStream(stringToBytes);
            ObjectInputStream is = new ObjectInputStream(bis);
            bean = is.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
