/*
 * Static view and network helpers, plus instance helpers that capture a view into a Bitmap and
 * save it as a timestamped PNG. After saving, the file is registered with MediaStore and the media
 * scanner, and a toast names the folder.
 */
package com.galvino.livecams.mylivecamerastst.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    public static void setTextTopDrawable(TextView target, int id, Context context)
    {
        target.setCompoundDrawablesWithIntrinsicBounds(null, AppCompatResources.getDrawable(context, id),
                null, null);
    }

    /**
     * With zero views the method returns at once, and each view passed must be non-null. Views
     * already at the target visibility are left untouched.
     */
    public static void setVisibility(int visibility,View... views )
    {
        if(views.length<=0)
            return;

        for (View view:views
             ) {
            if(view.getVisibility()!=visibility)
            {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Returns true exactly when the ConnectivityManager reports an active network. A null context
     * gives false without touching system services.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return true;
        }

        return false;
    }
    public Bitmap takeBitmapFromView(View v) {
        // Turns on the view's drawing cache so getDrawingCache returns its rendered contents, and
        // the cache stays enabled afterward.
        v.setDrawingCacheEnabled(true);
        Bitmap b = v.getDrawingCache();
        return b;
    }
    public void saveBitmap(Bitmap b,Activity activity) throws FileNotFoundException {


        String dirpath = Environment.getExternalStorageDirectory() + "/screenShots/";
        File file = new File(dirpath);
        if (!file.exists()) {
            // mkdir creates only the last folder, so this relies on the storage root already
            // existing.
            file.mkdir();
        }
        // Names follow yyyy-MM-dd_HH-mm-ss, so two saves within the same second write the same
        // file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
        Date now = new Date();
        String fileName = sdf.format(now);
        File imageFile = new File(dirpath,fileName+".png");
        FileOutputStream fout = new FileOutputStream(imageFile);
        ContentResolver cr = activity.getContentResolver();
        b.compress(Bitmap.CompressFormat.PNG, 100, fout);
        // If flushing or closing fails, the method returns before the MediaStore insert, the scan
        // and the toast.
        try {
            fout.flush();
            fout.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues(8);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION,"");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION,"");
        long now2 = System.currentTimeMillis();
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds; for example, 5250 ms is
        // stored as 5 and 5250.
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, (long) (now2/1000));
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, now2);
        values.put(MediaStore.Images.ImageColumns.DATA, imageFile.getAbsolutePath());

        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        MediaScannerConnection.scanFile(activity, new String[]{imageFile.getPath()},
                new String[]{"image/png"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });

        Toast.makeText(activity,"Image saved "+dirpath,Toast.LENGTH_SHORT ).show();
    }
}
