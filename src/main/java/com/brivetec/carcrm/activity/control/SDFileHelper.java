/*
 * Downloads an image from a URL through Glide as raw bytes and writes them to a folder on external
 * storage. It then asks the media scanner to index the file and toasts the outcome. The callback,
 * when set, is called once per attempt: after a successful save, when storage is not mounted, or
 * when saving throws.
 */
package com.brivetec.carcrm.activity.control;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;

/***
 * 把网络图片保存到SD卡上的帮助类
 */
public class SDFileHelper {

	private Context context;
	ClickableTextUtil.CallBack callBack;
	
	/**
	 * Leaves context null; savePicture and savaFileToSD both use context, so they need the
	 * two-argument constructor.
	 */
	public SDFileHelper(){};
	
	public SDFileHelper(Context context,
			ClickableTextUtil.CallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	/** 网络图片下载 */
	public void savePicture(final String fileName, String url) {
		
		
		  Glide
        .with(context)
        .load(url)
        .asBitmap()
        .toBytes()
        .into(new SimpleTarget<byte[]>() {

			@Override
			public void onResourceReady(byte[] bs, GlideAnimation<? super byte[]> animation) {
				// An exception from savaFileToSD skips its own callback call, so for a failed
				// write the callback runs in this catch.
				try {
					// 在此处理图片，由于此处的data已经是byte[]类型，只需要对图片处理加判断
					savaFileToSD(fileName, bs);
				} catch (
				Exception e) {
					Toast.makeText(context, "图片保存错误", Toast.LENGTH_SHORT).show();
					if (callBack != null)
	                   callBack.call();
				}
			}
        	
		});
	}

	/**
	 * 保存图片到SD卡
	 * 
	 * fileName 名称 byte[]data 图片的资源
	 */
	public void savaFileToSD(String fileName, byte[] data)
			throws Exception {
		// 判断SD卡是否已挂载
		String storage = Environment.getExternalStorageState();
		if (storage.equals(Environment.MEDIA_MOUNTED)) {
			// 创建文件目录
			String dir = Environment.getExternalStorageDirectory()
					+ "/mljr_save_pic";
			File f = new File(dir);
			if (!f.exists())
				f.mkdirs();// 建立一个新的文件夹
			// 保存到SD卡
			String path = dir + "/" + fileName;
			// Opens the file for overwrite, so an existing file with the same name is replaced;
			// finally closes it even if the write throws.
			FileOutputStream fos = new FileOutputStream(path);
			try {
				fos.write(data);
			} finally {
				fos.close();
			}
			// 通知使用相册是添加相应的图片
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(new File(path)));
			context.sendBroadcast(intent);
			Toast.makeText(context, "图片已成功保存到" + dir, Toast.LENGTH_SHORT).show();
			if (callBack != null)
               callBack.call();
		} else {
			Toast.makeText(context, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT).show();
			if (callBack != null)
               callBack.call();
		}
	}
}
