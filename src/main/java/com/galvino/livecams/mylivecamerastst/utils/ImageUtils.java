/*
 * Saves camera snapshot images to external storage in two ways. loadImage3 fetches one Item's last
 * snapshot as a Bitmap through Glide and writes it as a JPEG itself. download and download2
 * instead queue one DownloadManager request per Item. The instance fields carry state across
 * calls: pos numbers the files loadImage3 writes and imgnmbr numbers download2's files, so reusing
 * one ImageUtils keeps the numbering going.
 */
package com.galvino.livecams.mylivecamerastst.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.librarieshub.model.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

public class ImageUtils {
    public DownloadManager downloadManager;
    public Bitmap bitmap;
    public int pos = 0;
    public int imgnmbr = 0;

    public void loadImage3(Context context, final Item item, String foldername) {
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap();
        requestBuilder.load(item.getLastSnapshot());
        // The Glide load is asynchronous, so the file is written later, in onResourceReady, using
        // the shared pos counter.
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                bitmap = resource;
                // The name comes from pos at completion time, so with several loads in flight the
                // numbers follow the order the images arrive, not the order of the calls. For
                // example, two calls on a fresh instance write Image-0.jpg and Image-1.jpg.
                saveImage(bitmap, "" + pos, foldername);
                pos++;

            }
        });

    }

    // Builds a download request but never enqueues it.
    public void downloadPdf(String urls, String dirType, String subName, String extension) {
        Uri downloadUri = Uri.parse(urls);
        DownloadManager.Request request =
                new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle("Downloading")
                .setDescription("Downloading File")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        "Img-"+subName + "_" + ".jpg");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }

    /**
     * Each Item's snapshot URL becomes one queued download named by its list index, so a second
     * call with a list of the same size targets the same Image-0 to Image-n names.
     */
    public void download(Context context, List<Item> links) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        for (int i = 0; i < links.size(); i++) {
            Uri uri = Uri.parse(links.get(i).getLastSnapshot());

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle("GadgetSaint Downloading " + "Sample_" + i + ".jpg")
                    .setDescription("Downloading Image-" + i + ".png")
                    .setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/GadgetSaint/" + "/Image-" + i + ".jpg");

            downloadManager.enqueue(request);

        }
    }

    /**
     * Unlike download, names come from the imgnmbr field, which keeps growing across calls. Two
     * calls with three Items each name the files Image-0 to Image-5 under foldname.
     */
    public void download2(Context context, List<Item> links, String foldname) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        for (int i = 0; i < links.size(); i++) {
            Uri uri = Uri.parse(links.get(i).getLastSnapshot());

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle("GadgetSaint Downloading Sample_" + imgnmbr + ".jpg")
                    .setDescription("Downloading Image-" + imgnmbr + ".png")
                    .setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/" + foldname + "/" + "/Image-" + imgnmbr + ".jpg");

            downloadManager.enqueue(request);
            imgnmbr++;

        }
    }


    private void saveImage(Bitmap finalBitmap, String pos, String foldername) {

        // Files go to a folder named foldername directly under external storage, which is created
        // along with any missing parents.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + foldername);

        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + pos + ".jpg";
        File file = new File(myDir, fname);
        // Any existing file with the same name is deleted first, so the new image replaces it.
        if (file.exists()) file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The image is written as a JPEG at quality 50, and any write failure is printed and
            // otherwise ignored.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
