/*
 * Stores a bean in the app's default SharedPreferences. The bean is Java-serialized,
 * Base64-encoded and saved under the class's simple name, so each subclass gets its own key.
 * Subclasses with the same simple name in different packages would share one key. TESeal must
 * already hold an application context before any method runs. Reading returns a new, separate
 * object and leaves the receiver unchanged. Clearing stores an empty string, which reading treats
 * the same as a missing entry.
 */
package cn.talreno.esign.tsignsdk2.bean;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import cn.talreno.esign.tsignsdk2.TESeal;
import cn.talreno.network.util.MyLog1;
import cn.talreno.network.util.androidCommonMaster.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

public class SavePreferencesBean implements Serializable {

	/**
	 * Stored data is only readable with a matching value; a mismatch makes reading throw an
	 * IOException, which yields null.
	 */
	private static final long serialVersionUID = 3L;
    /**
     * 清空本地存储的对象
     */
    public void clearPreferences(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TESeal.getInstance().getAppContext());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(this.getClass().getSimpleName(), "");
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit();
    }



    /**
     * 写入对象：
     */
    public void save2Preferences(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TESeal.getInstance().getAppContext());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Writes the whole object graph of the runtime subclass; a non-transient field that is
            // not Serializable throws NotSerializableException, which the catch below only logs.
            oos.writeObject(this);
            String json = new String(Base64.encodeToString(
                    baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(this.getClass().getSimpleName(), json);
            editor.commit();
            MyLog1.i("ok", this.getClass().getSimpleName()+"存储信息成功:" + this.toString());
        } catch (IOException e) {
            MyLog1.i("ok", this.getClass().getSimpleName()+"存储信息失败！" + e.getMessage());
        }
    }

    /**
     * 读取本地存储Bean信息
     */
    public   SavePreferencesBean ReadFromPreferences() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TESeal.getInstance().getAppContext());
        // A missing key yields "", which skips deserialization and returns null.
        String base64Bean = preferences.getString(this.getClass().getSimpleName(), "");
        if(!StringUtils.isEmpty(base64Bean)){
            byte[] base64 = Base64.decode(base64Bean, Base64.DEFAULT);
            ByteArrayInputStream is = new ByteArrayInputStream(base64);
            try {
                ObjectInputStream ois = new ObjectInputStream(is);
                try {
                    // The caller must cast the result to the concrete subclass; the stored class
                    // name decides the type.
                    SavePreferencesBean bean1 = (SavePreferencesBean) ois.readObject();

                    return bean1;

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }


            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null covers three cases: nothing stored, a cleared entry, or data that could not be
        // deserialized.
        return null;

    }





}
