/*
 * Prepares media for upload: a small thumbnail from a video frame, a downscaled and recompressed
 * photo saved under the app folder on external storage, and background deletion of files.
 * compressBitmap samples the image down and lowers the JPEG quality while the data is over 100 KB.
 * It then hands the bitmap to saveBitmap, which tells the BitmapUplaodListener either the new path
 * or an error.
 */
package com.fl.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Environment;

import com.fl.base.BaseActivity;
import com.fl.utils.video.BitmapUplaodListener;
import com.fl.utils.video.VideoUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class BitmapUtils {

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * The frame is cropped to a square whose side is one twelfth of the screen width less 40dp.
     * With a 1080px screen at density 3, 40dp is 120px, so width is 960 and the thumbnail is
     * 80x80. The source frame is recycled.
     */
    public static Bitmap getBitMapForUrl(BaseActivity mContext,String path){
        MediaMetadataRetriever media=new MediaMetadataRetriever();
        Bitmap bitmap;
        try {
            media.setDataSource(path);
            bitmap = media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            int width = DisplayUtils.getScreenW(mContext);
            width -= DisplayUtils.dip2px(mContext, 40);
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width/12, width/12,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    public static void compressBitmap(String srcPath, int w,int h, BitmapUplaodListener listener){
        BitmapFactory.Options newOpts = new BitmapFactory.Options();

        // A bounds-only decode returns no pixels but fills outWidth and outHeight.
        newOpts.inJustDecodeBounds = true;

        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        int width = newOpts.outWidth;

        int height = newOpts.outHeight;

        // A zero target falls back to 800 high or 480 wide.
        float hh = h == 0 ? 800f : h;

        float ww = w == 0 ? 480f : w;

        int sampleSize = 1;

        // For 3000x4000 with the defaults, the ratios are round(4000/800)=5 and round(3000/480)=6.
        // The smaller one, 5, is used.
        if (height > hh || width > ww) {
            int heightRatio = Math.round(height / hh);
            int widthRatio = Math.round(width / ww);
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // Rounding can give 0. For 200x900, the width ratio is round(200/480)=0, so 1 is used
        // instead.
        if (sampleSize <= 0)
            sampleSize = 1;
        newOpts.inSampleSize = sampleSize;

        newOpts.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        // A missing, corrupt or non-image file decodes to null.
        if (bitmap == null) {
            listener.onExecFail(srcPath, "cannot decode " + srcPath);
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // The first pass at quality 100 decides whether any retry is needed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // Retries use qualities 40, 30, 20 and 10, then stop even if the result is still over 100
        // KB. quality keeps the last one used, so the file is saved at it.
        int options = 40;
        int quality = 100;

        while (baos.toByteArray().length / 1024 > 100 && options>0) {

            baos.reset();

            quality = options;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中

            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The compressed bytes are decoded back into a bitmap, which saveBitmap encodes again at
        // quality.
        Bitmap bm = BitmapFactory.decodeStream(isBm, null, null);

        // The name joins the current time with the MD5 of the source file.
        String path=getAppDir()+File.separator+System.currentTimeMillis()+"_"+VideoUtil.getFileMD5(new File(srcPath))+".jpg";
        // The JPEG quality is the one the loop ended at, so the file stays small.
        saveBitmap(bm,path,quality,listener,srcPath);
    }

    /**
     * The listener may be null. Any exception, from opening the file onward, is reported with the
     * input path, and the stream is closed in finally.
     */
    public static void saveBitmap(Bitmap bitmap, String outPutFile, int quality,BitmapUplaodListener listener,String intPutFile) {
        FileOutputStream fos=null;
        try {
            fos = new FileOutputStream(outPutFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            if(listener!=null){
                listener.onExecSuccess(outPutFile,intPutFile);
            }
        } catch (Exception e) {
            if(listener!=null){
                listener.onExecFail(intPutFile,e.getMessage());
            }
            e.printStackTrace();
        }finally {
            if(fos!=null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when external storage is not mounted.
     */
    public static String getSDPath(){
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist)   {
            File file = Environment.getExternalStorageDirectory();
            sdDir = file.toString();
        }
        return sdDir;
    }

    /**
     * Creates the flj folder and then its upload subfolder, one level at a time, and returns the
     * upload path.
     */
    public static String getAppDir() {
        String path=getSDPath();
        path=path+File.separator+"flj";
        File file=new File(path);
        if(!file.exists()){
            file.mkdir();
        }
        path=path+File.separator+"upload";
        file=new File(path);
        if(!file.exists()){
            file.mkdir();
        }
        return path;
    }

    /**
     * A null or empty map does nothing. Each value is deleted on a new thread, so the caller does
     * not wait. For a directory, its direct children are deleted first, then the directory itself.
     */
    public static void delectPic(final Map<String, String> stringMap){
        if(stringMap!=null&&stringMap.size()>0){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String fileName:stringMap.values()) {
                        File file=new File(fileName);
                        if(file.exists()){
                            File[] f=file.listFiles();
                            if(f!=null&&f.length>0){
                                for (int i=0;i<f.length;i++){
                                    f[i].delete();
                                }
                            }
                            file.delete();
                        }
                    }
                }
            }).start();
        }

    }
}
