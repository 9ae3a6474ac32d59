/*
 * Static helpers for files on local storage: finding the external storage root, copying single
 * files as raw bytes or with a charset conversion, copying and deleting directory trees
 * recursively, renaming, and reading or writing a whole file as a byte array. The path-string copy
 * hands off to the File overload, and the directory copy calls that overload for each plain file
 * and recurses into subdirectories. The class keeps no state between calls, and methods that open
 * streams close them in finally blocks.
 */
package cn.talreno.esign.tsignsdk2.util.jun_yu.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * 文件操作助手</br>
 * </br>
 */
public class FileUtil {

    /**
     * 应用名称
     */
    public static final String APP_NAME = "DrivingFatigue";

    /**
     * Returns the external storage path only when its state is MEDIA_MOUNTED. Any other state,
     * including read-only mounting, yields null, so callers must check the result before building
     * paths from it.
     */
    public static final String getSDCardRootPath() {
        boolean sdcardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            return null;
        }
    }

    // 文件拷贝
    public static final void copyFile(String strSourceFilePath,
                                      String strTargetFilePath) {

        // Wraps both paths as File objects and hands them to the byte-copying overload; neither
        // path is checked for existence here.
        File srcFile = new File(strSourceFilePath);
        File targetFile = new File(strTargetFilePath);
        copyFile(srcFile, targetFile);
    }

    // 文件拷贝
    public static final void copyFile(File sourceFile, File targetFile) {
        // The target is created or truncated by FileOutputStream. Any exception while opening or
        // copying is caught and dropped, so the method returns normally whether or not the copy
        // finished.
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile));

            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));

            // 缓冲数组
            byte[] b = new byte[1024 * 5];
            int len;
            // read returns how many bytes it actually filled, so only len bytes are written each
            // pass; a 12300-byte file is copied as 5120, 5120 and then 2060 bytes.
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
        } catch (Exception localException) {
        } finally {
            // Each stream is closed in its own try block, so a failure closing the input still
            // lets the output be closed.
            if (inBuff != null)
                try {
                    inBuff.close();
                } catch (Exception ignored) {
                }
            if (outBuff != null)
                try {
                    outBuff.close();
                } catch (Exception ignored) {

                }
        }
    }

    /**
     * @return 拷贝成功返回true
     */
    public static final boolean copyDirectiory(String strSourcePath,
                                               String strTargetPath) {
        // 如果目标路径不存在,则新建该路径
        File targetDir = new File(strTargetPath);
        // Creates the target directory and any missing parents before the source is listed.
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        File[] fileList = new File(strSourcePath).listFiles();
        // listFiles gives null when the source is not a directory or cannot be read, and that is
        // reported as false before anything is copied.
        if (fileList == null) {
            return false;
        }

        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isFile()) {
                File sourceSubFile = fileList[i];
                // Plain files keep their own name inside the target directory.
                File targetSubFile = new File(new File(strTargetPath)
                        .getAbsolutePath() + File.separator + sourceSubFile.getName());
                try {
                    copyFile(sourceSubFile, targetSubFile);
                } catch (Exception ex) {
                    return false;
                }
            }
            // For a subdirectory, the child paths are built by joining with '/', so source a with
            // entry b recurses into a/b.
            if (fileList[i].isDirectory()) {
                String sourceSubPath = strSourcePath + "/" + fileList[i].getName();

                String targetSubPath = strTargetPath + "/" + fileList[i].getName();

                copyDirectiory(sourceSubPath, targetSubPath);
            }

        }
        return true;
    }

    /**
     * 拷贝文件(编码转换)
     */
    public static final boolean copyFile(File sourceFile, File targetFile,
                                         String characterIn, String characterOut) {
        // Decodes the source with characterIn and re-encodes it with characterOut, so a GBK text
        // file can be rewritten as UTF-8, for example. Returns false on any exception and true
        // otherwise.
        BufferedReader inBuff = null;
        BufferedWriter outBuff = null;
        try {
            inBuff = new BufferedReader(new InputStreamReader(
                    new FileInputStream(sourceFile), characterIn));
            outBuff = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(targetFile), characterOut));
            // 缓冲数组
            char[] cBuff = new char[1024 * 5];
            int iRead;
            // The loop continues while read returns more than zero chars, and read returns -1 at
            // end of stream.
            while ((iRead = inBuff.read(cBuff)) > 0) {
                outBuff.write(cBuff, 0, iRead);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
        } catch (Exception ex) {
            // The finally block still runs and closes both streams before false reaches the
            // caller.
            return false;
        } finally {
            if (inBuff != null)
                try {
                    inBuff.close();
                } catch (Exception ignored) {
                }
            if (outBuff != null)
                try {
                    outBuff.close();
                } catch (Exception ignored) {

                }
        }
        return true;
    }

    /**
     * 删除文件夹 strFolder 目标文件夹
     */
    public static final void del(String strFolder) {

        // Deletes depth-first: each child directory is emptied by recursion, then each child is
        // deleted, and the top path is deleted last.
        File fm = new File(strFolder);
        try {
            if(fm.exists()){

                if(fm.isDirectory()){

                    int fileCount = fm.listFiles().length;

                    if(fileCount==0){

                        fm.delete();

                    }else {

                        File[] children = fm.listFiles();

                        for (int i = 0; i < fileCount; i++) {

                            if(children[i].isDirectory()){

                                String strFolderi = children[i].getAbsolutePath();

                                del(strFolderi);
                            }
                            // File.delete only removes empty directories, so this call comes after
                            // the recursion has emptied the child.
                            children[i].delete();
                        }
                    }
                }
            }
            // Runs for a plain file, for a directory after it has been emptied, and for a missing
            // path, where delete just returns false.
            fm.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 移动文件夹 strPathFrom -> strPathTo
     */
    public static final boolean Move(String strPathFrom, String strPathTo) {

        File fileFrom = new File(strPathFrom);
        File fileTo = new File(strPathTo);
        // Returns the outcome of renameTo unchanged; if the rename fails, nothing is copied or
        // deleted.
        if (fileFrom.renameTo(fileTo)) {
            return true;
        }
        return false;
    }

    public static byte[] GetBytes(String strFileName) {
        InputStream is = null;
        try {
            is = new FileInputStream(strFileName);
            // The buffer size is taken from available(), and the file is read with a single
            // read call of that size.
            int length = is.available();
            // Returns the file contents, or null after printing the stack trace if opening or
            // reading throws an IOException.
            byte[] buffer = new byte[length];
            is.read(buffer);
            // FileInputStream allows close to be called again, so the second close in finally has
            // no effect.
            is.close();
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 保存byte[]到文件
     */
    public static void byteArrayToFile(byte[] arrContent, String strTarget)
            throws IOException {
        // A null array or a null path returns without touching the file system.
        if (arrContent == null || strTarget == null) {
            return;
        }
        OutputStream fout = null;
        InputStream bais = null;
        try {
            bais = new ByteArrayInputStream(arrContent);
            File newfile = new File(strTarget);
            // getParentFile is null for a bare name with no separator, so strTarget must include a
            // directory part.
            if (!newfile.getParentFile().exists()) {
                newfile.getParentFile().mkdirs();
            }
            // createNewFile returns false if the file already exists, and FileOutputStream then
            // truncates it, so any old content is replaced.
            newfile.createNewFile();
            fout = new FileOutputStream(newfile);
            byte buffer[] = new byte[1024];
            // Copies in 1 KB chunks and flushes after each write; 2500 bytes are written as 1024,
            // 1024 and then 452.
            for (int i; (i = bais.read(buffer)) != -1; ) {
                fout.write(buffer, 0, i);
                fout.flush();
            }
        } finally {
            // Close failures are not caught here; they reach the caller as the declared
            // IOException.
            if (fout != null) {
                fout.close();
            }
            if (bais != null) {
                bais.close();
            }
        }
    }
}
