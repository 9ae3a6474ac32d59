package cn.talreno.esign.tsignsdk2.util.jun_yu.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BaseModuleInterface;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.BmpUtil;
import cn.talreno.esign.tsignsdk2.util.jun_yu.util.FileUtil;
import cn.talreno.network.util.MyLog1;

import java.io.File;
import java.io.IOException;

/**
 * A singleton that writes debug images and raw bytes into a PhotoCache folder under the SD card
 * root. Writes happen only when SharedPrefCfgInstance exists and its photo-save setting is on.
 * Building the instance deletes and recreates the folder, so each run starts empty. With no SD
 * card, a toast is shown and mDir stays null, which turns every save into a no-op. Init and
 * Release only toggle a flag, and the save methods do not check it.
 */
public class SaveTestPhotoInstance implements BaseModuleInterface {
    /**
     * getInstance() returns null until getInstance(Context) has created the instance.
     */
    public static SaveTestPhotoInstance  mInstance = null; /* 全局单例句柄 */
    private boolean            mInit = false;
	private Context mContext = null;
    private String mDir = null;
    
    private SaveTestPhotoInstance(Context context) {
        this.mContext = context;
        
        if(FileUtil.getSDCardRootPath() == null)
    		Toast.makeText(mContext,"SD卡不存在，无法保存照片！", Toast.LENGTH_SHORT).show();
    	else{
    		// A root of /sdcard gives /sdcard/PhotoCache/. File names are appended directly, so
    		// "1.jpg" becomes /sdcard/PhotoCache/1.jpg.
    		mDir = FileUtil.getSDCardRootPath()+"/PhotoCache/";
    		MyLog1.i("CameraPreview",mDir);
    		File fDir = new File(mDir);
    		// 判断文件是否存在,存在删除
    		if (fDir.exists()) {
    			FileUtil.del(mDir);
    		}
    		fDir.mkdirs();
    	}
    }
    
    /* 获得句柄 */
    public static SaveTestPhotoInstance getInstance( ) {      
        return mInstance;
    }
    
    /* 获得句柄 */
    public static BaseModuleInterface getInstance( Context context ) {
        // Creation is not synchronized. Only the context from the first call is kept.
        if ( mInstance == null ) {
                if ( mInstance == null ) {
                	mInstance = new SaveTestPhotoInstance(context);
                }
        }
        
        return mInstance;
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
    
    public String getDir() {
        return mDir;
    }

    public boolean saveTestData(byte[] data,String filename) {
		try {
			// Writes only when the directory is set, the config singleton exists and saving is on. An IOException is
			// printed, and true is still returned.
			if(mDir != null && SharedPrefCfgInstance.getInstance() != null && SharedPrefCfgInstance.getInstance().IsPhotoSave())
				FileUtil.byteArrayToFile(data, getDir()+filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return true;
    }

    /**
     * Same conditions as saveTestData. It returns true whether or not a file was written.
     */
    public boolean saveTestBmpFile(Bitmap bmp,String filename) {
		if(mDir != null && SharedPrefCfgInstance.getInstance() != null && SharedPrefCfgInstance.getInstance().IsPhotoSave())
			BmpUtil.saveBmpFile(bmp, getDir()+filename);
    	return true;
    }
}
