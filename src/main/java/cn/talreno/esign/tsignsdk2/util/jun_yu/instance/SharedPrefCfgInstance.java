package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.talreno.esign.tsignsdk2.R;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BaseModuleInterface;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.Check;

/**
 * A singleton that reads app settings from the default SharedPreferences. Each getter looks up a
 * key taken from a string resource, falling back to a default that is also a string resource.
 * Boolean and numeric defaults are parsed from those strings. When mSettings is null, the getters
 * return the resource default or a fixed true or false instead. Init and Release only toggle a
 * flag. SaveTestPhotoInstance consults IsPhotoSave before every write.
 */
public class SharedPrefCfgInstance implements BaseModuleInterface {
    /**
     * getInstance() returns null until getInstance(Context) has run, so callers null-check it
     * before reading settings.
     */
    public static SharedPrefCfgInstance  mInstance = null; /* 全局单例句柄 */
    private boolean            mInit = false;
	private Context mContext = null;
	private SharedPreferences mSettings = null;
    
    private SharedPrefCfgInstance(Context context) {
        this.mContext = context;
        // The preferences and context are captured once at construction. The same settings object
        // serves every getter afterwards.
        this.mSettings = PreferenceManager.getDefaultSharedPreferences(mContext);
    }
    
    /* 获得句柄 */
    public static SharedPrefCfgInstance getInstance( ) {      
        return mInstance;
    }
    
    /* 获得句柄 */
    public static BaseModuleInterface getInstance( Context context ) {
        if ( mInstance == null ) {
                if ( mInstance == null ) {
                	mInstance = new SharedPrefCfgInstance(context);
                }
        }
        
        return mInstance;
    }
    
    public String getServHttpProjectUrl() {
        if (mSettings != null)
            return mSettings.getString(mContext.getString( R.string.server_address_key), mContext.getString(R.string.server_address_defvalue));
        else
            return mContext.getString(R.string.server_address_defvalue);
    }
    
    public boolean IsFrameShow() {
    	if (mSettings != null)
            return mSettings.getBoolean(mContext.getString( R.string.frame_show_key), Boolean.parseBoolean(mContext.getString(R.string.frame_show_defvalue)));
    	return false;
    }
    
    public boolean getSurfaceSizeRate() {
        // Returns true only when the stored string equals "1" ignoring case, so "0" or "2" give
        // false. Without settings it returns true.
        if (mSettings != null)
            if(mSettings.getString(mContext.getString( R.string.surface_size_key), mContext.getString(R.string.surface_size_defvalue)).equalsIgnoreCase("1"))
            	return true;
            else
            	return false;
        else
            return true;
    }
    
    /**
     * The count is stored as a string and passed through Check.IsNum. The fallback uses the
     * auto_bestphoto_count_defvalue resource.
     */
    public int getBestPhotoCount() {
        if (mSettings != null)
            return Check.IsNum(mSettings.getString(mContext.getString( R.string.bestphoto_count_key), mContext.getString(R.string.auto_bestphoto_count_defvalue)));
        else
            return Check.IsNum(mContext.getString(R.string.auto_bestphoto_count_defvalue));
    }
    
    public boolean IsPhotoSave() {
    	if (mSettings != null)
            return mSettings.getBoolean(mContext.getString( R.string.save_photo_key), Boolean.parseBoolean(mContext.getString(R.string.save_photo_defvalue)));
    	return false;
    }
    
    public String getProjectLicense() {
        // Returns the value stored under username_key, or username_defvalue when no value is
        // stored.
        if (mSettings != null)
            return mSettings.getString(mContext.getString( R.string.username_key), mContext.getString(R.string.username_defvalue));
        else
            return mContext.getString(R.string.username_defvalue);
    }
    
    // APP启动拍照
    public boolean IsAutoSelfPic() {
    	// Read as a boolean, with its default parsed the same way as IsFrameShow. It returns false
    	// when there are no settings.
    	if (mSettings != null)
            return mSettings.getBoolean(mContext.getString( R.string.auto_pic_key), Boolean.parseBoolean(mContext.getString(R.string.auto_pic_defvalue)));
    	return false;
    }
	
    @Override
    public boolean Init() {
    	mInit = true;
        return true;
    }

    @Override
    public boolean IsInit() {
        return mInit;
    }

    @Override
    public boolean Release() {
    	mInit = false;
        return true;
    }

    @Override
    public String getLastError() {
        return null;
    }
}
