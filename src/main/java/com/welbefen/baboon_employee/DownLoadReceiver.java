/*
 * Handles the system download-complete broadcast. When the finished download is the one
 * AppUpgradeManager stored in shared preferences, it clears that record and opens the system
 * installer for the downloaded APK. installApk is also called directly by AppUpgradeManager when a
 * matching APK is already on disk. It builds a VIEW intent whose URI is a plain file URI below
 * Android 7.0 (N) and a FileProvider content URI from N on.
 */
package com.welbefen.baboon_employee;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class DownLoadReceiver extends BroadcastReceiver {
    /**
     * Log lines carry DownloadManager's simple class name as their tag.
     */
    private static final String TAG = DownloadManager.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            Log.e(TAG, "action:" + action);
            // Yields -1 when the intent carries no id.
            long reqId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.e(TAG, "" + reqId);
            // Only for logging, since matching uses the persisted id; getInstance also creates the
            // singleton if the process was restarted.
            Log.e(TAG, "" + AppUpgradeManager.getInstance(context).downloadReqId);
            // The stored id outlives the process, which may have been restarted since the download began.
            SharedPreferences sharedPreferences = context.getSharedPreferences("com.welbefen.baboon_employee", Context.MODE_PRIVATE);
            // Compared as text because the id is stored that way. For example, reqId 42 matches a
            // stored "42", and completions of other downloads are skipped.
            if (String.valueOf(reqId).equals(sharedPreferences.getString("currentDownloadReqId", "-1"))) {
                // Cleared before installing, so a later downLoadApk does not find a stale id to
                // query.
                sharedPreferences.edit().putString("currentDownloadReqId", "-1").apply();
                installApk(context);
            }
        }
    }

    /**
     * Opens the installer for the fixed APK path under the app's external downloads folder; the
     * file's existence is not checked here.
     */
    public static void installApk(Context context) {
        Intent intent = new Intent();
        // Needed because the context here may be a receiver or application context, which cannot
        // start an activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/Baboon"), AppUpgradeManager.APK_NAME));
        } else {
            //参数1 上下文对象，参数2 在AndroidManifest中的android:authorities值，参数3  共享的文件，即app里面下载的apk
            uri = FileProvider.getUriForFile(context, "com.welbefen.baboon_employee.provider",
                    new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/Baboon"), AppUpgradeManager.APK_NAME));
            // Gives the installer temporary read access to the content URI, which it could not
            // open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        Log.e(TAG, "" + uri);
        // The APK MIME type lets the system route the VIEW intent to the package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);

    }
}
