/*
 * Starts and tracks one APK update download through the system DownloadManager, with one shared
 * instance per process. The enqueued request id is kept in the public downloadReqId field and also
 * in shared preferences under currentDownloadReqId, so DownLoadReceiver can match the completion
 * broadcast even after a process restart and then start installation. Before enqueuing,
 * downLoadApk checks the stored id for a running or failed request. It also checks whether an APK
 * of the requested version is already on disk, and if so installs that file instead. getApkVersion
 * reads an archive's version name for that comparison.
 */
package com.welbefen.baboon_employee;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class AppUpgradeManager {
    private static final String TAG = "AppUpgradeManager";

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AppUpgradeManager instance = null;

    /**
     * Both the download destination and DownLoadReceiver.installApk build the path from this name,
     * so the two must stay the same.
     */
    public static final String APK_NAME = "baboon_employee.apk";
    /**
     * Id returned by the last enqueue in this process; it stays 0 until downLoadApk enqueues. The
     * receiver only logs it and matches on the persisted copy.
     */
    public long downloadReqId;

    public DownloadManager downloadManager;
    private SharedPreferences sharedPreferences;
    /**
     * The application context is held rather than the caller's, so the long-lived singleton does
     * not keep an Activity reachable.
     */
    private Context context;

    private AppUpgradeManager(Context context) {
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each building one. The context argument is used only by the
     * first call.
     */
    public static AppUpgradeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppUpgradeManager.class) {
                if (instance == null) {
                    instance = new AppUpgradeManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Ends in one of three ways: it refuses while a tracked download is running, it installs an
     * on-disk APK of the same version, or it deletes a stale file and enqueues a new download.
     */
    public void downLoadApk(String url, String apkVersion) {
        // Created lazily on the first call.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("com.welbefen.baboon_employee", Context.MODE_PRIVATE);
        }
        // "-1" marks that no download is tracked; any other stored text must parse as a long or
        // parseLong throws NumberFormatException.
        String value = sharedPreferences.getString("currentDownloadReqId", "-1");

        long id = Long.parseLong(value);
        if (id != -1L) {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);

            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                // An empty cursor, meaning the system no longer knows this id, falls through to a
                // fresh download.
                if (cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    // A running request is left alone so a second copy of the same file is not
                    // queued.
                    if (status == DownloadManager.STATUS_RUNNING) {
                        cursor.close();
                        Toast.makeText(context, "文件正在下载中", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        cursor.close();
                        context.getSharedPreferences("com.welbefen.baboon_employee", Context.MODE_PRIVATE)
                                .edit().putString("currentDownloadReqId", "-1").apply();
                    }
                }
            }
            cursor.close();
        }
        // Same directory and file name as the request destination below and as
        // DownLoadReceiver.installApk.
        File downloadFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/Baboon"), APK_NAME);
        if (downloadFile.exists()) {
            String oldApkVersion = getApkVersion(context, downloadFile.getPath());
            // Example: apkVersion "v2.0.1" becomes "2.0.1", and if that equals the archive's
            // versionName the file is installed without downloading. A null version from an
            // unparsable file never matches, so that file is deleted.
            if (apkVersion.replace("v", "").equals(oldApkVersion)) {
                DownLoadReceiver.installApk(context);
                return;
            } else {
                // Removes the older APK before the new download is written to the same path.
                downloadFile.delete();
            }
        }

        Toast.makeText(context, "已开始下载，请在通知栏查看下载进度", Toast.LENGTH_SHORT).show();

        Log.d(TAG, "downLoadApk: url = " + url);
        // Each backslash in the URL is turned into "//" before parsing.
        if (url.contains("\\")) {
            url = url.replace("\\", "//");
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("狒狒骑士");
        request.setDescription("版本更新");
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS + "/Baboon",APK_NAME);
        request.allowScanningByMediaScanner();   //表示允许MediaScanner扫描到这个文件，默认不允许
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);  //设置允许使用的网络类型
        // The notification is shown while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");    //安装包类型

        // The returned id is the one the completion broadcast carries in EXTRA_DOWNLOAD_ID.
        downloadReqId = downloadManager.enqueue(request);
        // Stored as text to match the string comparison in DownLoadReceiver.onReceive.
        sharedPreferences.edit().putString("currentDownloadReqId", String.valueOf(downloadReqId)).apply();
    }
    
    /**
     * Parses the archive at apkPath without installing it and returns its versionName, or null
     * when PackageManager cannot read the file.
     */
    public static String getApkVersion(Context context, String apkPath) {
        String versionName = null;
        PackageManager pm = context.getPackageManager();//获取包管理器；
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);//获取packageInfo；
        if (packageInfo != null) {
            try {
                versionName = packageInfo.versionName;
            } catch (OutOfMemoryError oom) {
                Log.e("ApkIconLoader", oom.toString());
            }
        }
        return versionName;
    }
}
