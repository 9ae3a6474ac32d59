/*
 * Sends image uploads, deletions and category queries to the server through HttpServices and
 * reports results through ActionCallBack. Each network method wraps an anonymous IHttpResult in an
 * HttpManager: doRequest stores the HttpServices reply in a field, success hands that field to
 * onSuccess, and failed passes the first exception to onFiled and returns its answer. The two
 * public upload entry points first compare the file size with 500 * 1024 bytes and, when it is
 * larger, let LubanUtil scale the photo and upload the scaled file's path. After an upload
 * finishes, a file whose name contains "JPEG_crm_upload_img" is deleted on a new thread.
 */
package com.brivetec.carcrm.service.crm;

import com.renbera.http.IHttpResult;
import com.renbera.http.exception.BusinessException;
import com.renbera.luban.LubanUtil;
import com.brivetec.carcrm.activity.control.FeedBackImgWarpper;
import com.brivetec.carcrm.base.MyActivity;
import com.brivetec.carcrm.bean.LoanOrderQueryImgItem;
import com.brivetec.carcrm.bean.crm.ImgResult;
import com.brivetec.carcrm.http.HttpManager;
import com.brivetec.carcrm.http.HttpServices;
import com.brivetec.carcrm.service.ActionCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public class ImgService {

    /**
     * 上传脸部识别照片
     */
    public static void addImgDetectImg(final MyActivity myActivity, final String uniqueKey, final String imgName,
                                       final String imgPath, final String base64Image, final ActionCallBack<String> actionCallBack) {
        // imgName serves as the file path here. File.length returns 0 for a missing file, so a
        // missing file takes the direct-upload branch.
        File file = new File(imgName);
        long size = file.length();
        // The limit is 500 * 1024 = 512000 bytes. A 400000-byte photo is uploaded as is, while a
        // 600000-byte photo goes to scaling; the else-if test is the complement of this one.
        if (file.length() < 500 * 1024) {
            uploadFaceDetectImg(myActivity, uniqueKey, imgName, imgPath, base64Image, actionCallBack);
        } else if (file.length() >= 500 * 1024) {
            // 文件过大时先缩放再上传
            LubanUtil.scalPhoto(false, myActivity, new File(imgName), new LubanUtil.ScalSuccess() {
                @Override
                public void onSuccess(File file) {
                    long size2 = file.length();
                    String md5 = getFileMd5(file.getPath());
                    uploadFaceDetectImg(myActivity, uniqueKey, file.getPath(), imgPath, base64Image, actionCallBack);
                }
            });
        }
    }

    /**
     * 添加图片
     */
    public static void goAddImg(MyActivity myActivity, final List<Map<String, String>> mapList, final ActionCallBack<List<ImgResult>> actionCallBack) {
        // Sends all of mapList in a single HttpServices.addImg call and forwards the returned
        // ImgResult list to the callback.
        new HttpManager(false, myActivity, new IHttpResult() {

            // Holds the reply between doRequest and success; it is assigned only when
            // HttpServices.addImg returns without throwing.
            List<ImgResult> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.addImg(mapList);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... e) {
                // Only the first exception in the varargs reaches the callback, and the boolean
                // that onFiled returns becomes failed's return value.
                return actionCallBack.onFiled(e[0]);
            }
        }).execute("");
    }

    private static void uploadFaceDetectImg(MyActivity myActivity, final String uniqueKey, final String imgName,
                                            final String imgPath, final String base64Imgpath, final ActionCallBack<String> actionCallBack) {
        // The File is built from the path actually uploaded, so the cleanup below targets the
        // scaled file when scaling took place.
        final File file = new File(imgName);
        new HttpManager(false, myActivity, new IHttpResult() {

            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.uploadFaceDetectImg(uniqueKey, imgName, imgPath, base64Imgpath);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
                // Cleanup applies only to paths containing "JPEG_crm_upload_img"; any other path
                // stays on disk. The delete thread is started after onSuccess returns.
                if (imgName.contains("JPEG_crm_upload_img") && file.exists() && file.isFile()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            file.delete();
                        }
                    }).start();
                }
            }

            @Override
            public boolean failed(BusinessException... e) {
                // Here the delete thread is started before onFiled is called, the reverse of the
                // order in success.
                if (imgName.contains("JPEG_crm_upload_img") && file.exists() && file.isFile()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            file.delete();
                        }
                    }).start();
                }
                return actionCallBack.onFiled(e[0]);
            }
        }).execute("");
    }

    /**
     * Same flow and cleanup as uploadFaceDetectImg; the only difference is that it calls
     * HttpServices.uploadFaceDetectImgToAli.
     */
    private static void uploadFaceDetectImgToAli(MyActivity myActivity, final String uniqueKey, final String imgName,
                                                 final String imgPath, final String base64Imgpath, final ActionCallBack<String> actionCallBack) {
        final File file = new File(imgName);
        new HttpManager(false, myActivity, new IHttpResult() {

            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.uploadFaceDetectImgToAli(uniqueKey, imgName, imgPath, base64Imgpath);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
                if (imgName.contains("JPEG_crm_upload_img") && file.exists() && file.isFile()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            file.delete();
                        }
                    }).start();
                }
            }

            @Override
            public boolean failed(BusinessException... e) {
                if (imgName.contains("JPEG_crm_upload_img") && file.exists() && file.isFile()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            file.delete();
                        }
                    }).start();
                }
                return actionCallBack.onFiled(e[0]);
            }
        }).execute("");
    }

    /**
     * 删除图片
     */
    public static void delImg(MyActivity myActivity, final String uniqueKey, final int category, final int subcategory,
                              final int position, final ActionCallBack<String> actionCallBack) {
        // The image is identified by uniqueKey, category, subcategory and position, and the
        // server's string reply goes to the callback. Unlike the uploads, HttpManager gets true as
        // its first argument here.
        new HttpManager(true, myActivity, new IHttpResult() {

            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.delImg(uniqueKey, category, subcategory, position);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... e) {
                return actionCallBack.onFiled(e[0]);
            }
        }).execute("");
    }

    /**
     * 查询一个category下的图片归类
     */
    public static void orderImgQuery(MyActivity myActivity, final String uniqueKey, final int category,
                                     final ActionCallBack<List<LoanOrderQueryImgItem>> actionCallBack) {
        // Delegates with subcategory 0, e.g. a query for category 3 asks for category 3,
        // subcategory 0.
        orderImgQuery(myActivity, uniqueKey, category, 0, actionCallBack);
    }

    /**
     * 查询一个category下的图片归类
     */
    public static void orderImgQuery(MyActivity myActivity, final String uniqueKey, final int category,
                                     final int subcategory, final ActionCallBack<List<LoanOrderQueryImgItem>> actionCallBack) {
        new HttpManager(true, myActivity, new IHttpResult() {

            List<LoanOrderQueryImgItem> data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.orderImgQuery(uniqueKey, category, subcategory);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
            }

            @Override
            public boolean failed(BusinessException... e) {
                return actionCallBack.onFiled(e[0]);
            }
        }).execute("");
    }

    /**
     * Reads the whole file into memory and returns its MD5 as the 32-character lowercase hex
     * string produced by DigestUtils.md5Hex. On any caught exception it prints the stack trace and
     * returns the empty string.
     */
    public static String getFileMd5(String path) {
        String md5Hex = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            md5Hex = DigestUtils.md5Hex(toByteArray(fis));
            return md5Hex;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return md5Hex;
    }

    /**
     * Copies the stream into memory in reads of up to 4096 bytes until read returns -1, e.g. a
     * 10000-byte file takes reads of 4096, 4096 and 1808 bytes. The stream is not closed here;
     * getFileMd5 closes it in its finally block.
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n = 0;
        while (-1 != (n = in.read(buffer))) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * 上传头像，文件过大时先缩放
     */
    public static void uploadHeaderImgTo(final MyActivity myActivity, String imgName, final ActionCallBack<String> actionCallBack) {
        File file = new File(imgName);
        // Uses the same 512000-byte threshold as addImgDetectImg: smaller files upload directly,
        // and others are scaled first so the scaled file's path is uploaded.
        if (file.length() < 500 * 1024) {
            uploadHeaderImg(myActivity, imgName, actionCallBack);
        } else {
            LubanUtil.scalPhoto(false, myActivity, new File(imgName), new LubanUtil.ScalSuccess() {
                @Override
                public void onSuccess(File file) {
                    uploadHeaderImg(myActivity, file.getPath(), actionCallBack);
                }
            });
        }

    }

    /**
     * Uploads through HttpServices.uploadHeaderImg and applies the same JPEG_crm_upload_img
     * cleanup as the face-detect upload: deletion starts after onSuccess on success and before
     * onFiled on failure.
     */
    private static void uploadHeaderImg(MyActivity myActivity, final String imgName, final ActionCallBack<String> actionCallBack) {
        final File file = new File(imgName);
        new HttpManager(false, myActivity, new IHttpResult() {

            String data;

            @Override
            public void doRequest() throws BusinessException {
                data = HttpServices.uploadHeaderImg(imgName);
            }

            @Override
            public void success() {
                actionCallBack.onSuccess(data);
                if (imgName.contains("JPEG_crm_upload_img") && file.exists() && file.isFile()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            file.delete();
                        }
                    }).start();
                }
            }

            @Override
            public boolean failed(BusinessException... e) {
                if (imgName.contains("JPEG_crm_upload_img") && file.exists() && file.isFile()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            file.delete();
                        }
                    }).start();
                }
                return actionCallBack.onFiled(e[0]);
            }
        }).execute("");
    }

}
