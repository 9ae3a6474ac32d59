/*
 * Static helpers that read and write single values in named SharedPreferences files opened with
 * MODE_PRIVATE. Each call opens the file again by name, so a string stored with ModifySpFile can
 * be read back by the string getters using the same file name and key.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 助手</br>
 * </br>
 */
public class SharedPreferencesUtil {
    public static void ModifySpFile(Context context,String FileName,String Key,String Value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor localEditor = sharedPreferences.edit();
        localEditor.putString(Key, Value);
        // commit writes to disk synchronously on the calling thread, and its success flag is not
        // passed back.
        localEditor.commit();
    }

    public static String GetStringByKey(Context context,String FileName,String KeyName,String defValue)
    {
        SharedPreferences sp = context.getSharedPreferences(FileName,
                Context.MODE_PRIVATE);
        // The result starts as defValue, so defValue is returned if sp is null; getString also
        // returns defValue when the key is absent.
        String knowled_Key = defValue;
        if(sp!=null){
            knowled_Key = sp.getString(KeyName,defValue);
        }
        return knowled_Key;
    }

    /**
     * Same lookup as GetStringByKey with an empty string as the default.
     */
    public static String GetStringByKeyDef(Context context,String FileName,String KeyName)
    {
        SharedPreferences sp = context.getSharedPreferences(FileName,
                Context.MODE_PRIVATE);
        String knowled_Key = "";
        if(sp!=null){
            knowled_Key = sp.getString(KeyName,"");
        }
        return knowled_Key;
    }

    public static Boolean GetBooleanByKeyDef(Context context,String FileName,String KeyName,Boolean defValue)
    {
        SharedPreferences sp = context.getSharedPreferences(FileName,
                Context.MODE_PRIVATE);
        Boolean knowled_Key = defValue;
        if(sp!=null){
            // getBoolean takes a primitive default, so a null defValue is unboxed and throws
            // NullPointerException.
            knowled_Key = sp.getBoolean(KeyName,defValue);
        }
        return knowled_Key;
    }

    /**
     * Same lookup with false as the default, so a missing key yields false.
     */
    public static Boolean GetBooleanByKey(Context context,String FileName,String KeyName)
    {
        SharedPreferences sp = context.getSharedPreferences(FileName,
                Context.MODE_PRIVATE);
        Boolean knowled_Key = false;
        if(sp!=null){
            knowled_Key = sp.getBoolean(KeyName,false);
        }
        return knowled_Key;
    }
}
