package com.samsung.android.app.siofviewer.sef;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.UserHandle;
import android.provider.MediaStore;
import android.util.Log;

import com.google.common.hash.Hashing;
import com.google.common.io.Files;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.siofviewer.util.HashUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HiddenFolder
{
    private static final String TAG = "DOFV_HiddenFolder";
    public static final String HIDDEN_FOLDER_PATH = "/data/sec/photoeditor/";
    /**
     * Holds the hex SHA-256 of the copy's path, a slash, then the copy's length, e.g. "<64
     * hex>/2048". It is left unchanged when the copy fails.
     */
    public String hashKey = null;
    public String originalPath = null;
    // false - disable Hidden folder write
    // true - enable Hidden folder write
    private static final boolean mHiddenFolderWriteEnabled = Boolean.TRUE;

    public String getHashKey() {
        return hashKey;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    private static final Uri NON_DESTRUCTIVE_EDIT_TABLE =
            Uri.parse("content://secmedia/nondestruction");


    /**
     * Environment.isExternalStorageEmulated throws IllegalArgumentException for a path on no known
     * volume. That case is logged and reported as false, which routes the file to the secondary
     * subfolder.
     */
    public static boolean isInternalStorageEmulated(String path) {
        try {
            File file = new File(path);
            return Environment.isExternalStorageEmulated(file);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String normalizeUuid(String fsUuid) {
        return fsUuid != null ? fsUuid.toLowerCase(Locale.US) : null;
    }

    /**
     * Takes the segment after /storage/: "/storage/emulated/0/a.jpg" gives
     * VOLUME_EXTERNAL_PRIMARY, "/storage/1A2B-3C4D/a.jpg" gives "1a2b-3c4d", and a path outside
     * /storage gives VOLUME_INTERNAL. The prefix match ignores case but the "emulated" test does
     * not.
     */
    private static String extractVolumeName(String data) {
        if (data == null) return null;
        Matcher m = Pattern.compile("(?i)^/storage/([^/]+)").matcher(data);
        if (m.find()) {
            String volumeName = m.group(1);
            if (volumeName != null && volumeName.equals("emulated")) {
                volumeName = MediaStore.VOLUME_EXTERNAL_PRIMARY;
            } else {
                volumeName = normalizeUuid(volumeName);
            }
            return volumeName;
        }
        return MediaStore.VOLUME_INTERNAL;
    }

    /**
     * Returns the child whether or not mkdir succeeded. Only one level is created, so the parent
     * must already exist.
     */
    public File newFile(File parent, String child){
        File sub = new File(parent, child);
        if(!sub.exists()) {
            try{
                sub.mkdir() ;
            }catch(Exception e){
                e.getStackTrace() ;
            }
        }
        return sub ;
    }
    // for nondestruction table
    public static void insertNondestructiveTable(Context context, String currentPath,
                                                 String hashkeyPath, long _size){
        ContentValues values = new ContentValues();
        values.put("hash", hashkeyPath);
        values.put("path", currentPath);
        values.put("_size", _size);
        Uri uri = context.getContentResolver().insert(NON_DESTRUCTIVE_EDIT_TABLE, values);
        Log.d(TAG, "insertNondestructiveTable result:"+ uri);
    }

    /**
     * Matches rows by the old key and rewrites hash and _size, so a key rewritten by
     * updateHashKeyFileSize can replace the stored one.
     */
    public static void updateFileSizeNondestructiveTable(Context context, String oldHashKey, String hashkeyPath, long _size){
        ContentValues values = new ContentValues();
        values.put("hash", hashkeyPath);
        values.put("_size", _size);
        context.getContentResolver().update(HiddenFolder.NON_DESTRUCTIVE_EDIT_TABLE, values,
                "hash=?",
                new String[]{ oldHashKey });
        Log.d(TAG, "updateNondestructiveTable");
    }

    private String saveHiddenOriginal(String currentPath) {
        Log.i(TAG, "SaveHiddenOriginal : " + currentPath);
        File currentFile = new File(currentPath);
        File hiddenSubFolder = null;
        File d = new File(HIDDEN_FOLDER_PATH);
        Log.d(TAG, "d = " + d.exists());
        // A failed mkdir is only logged and the steps below still run. A missing folder then
        // surfaces as the copy's IOException and a null return.
        if (!d.exists()) {
            try {   // File not exist
                if(!d.mkdir()) {
                    throw new IOException("Unable to create file");
                }

            } catch (IOException ex) {
                ex.printStackTrace();
                Log.i(TAG, ex.toString());
            }
        }

        // For a non-null path the volume name is never null, so the emulation test decides.
        // Removable storage goes to secondary/<volume>/ and emulated storage to <userId>/, e.g.
        // /data/sec/photoeditor/0/.
        String volumeName = extractVolumeName(currentPath);
        if (volumeName != null && !isInternalStorageEmulated(currentPath)) {
            File secondaryFolder = newFile(d, "secondary");
            hiddenSubFolder = newFile(secondaryFolder, volumeName);
        } else {
            hiddenSubFolder = newFile(d, "" + UserHandle.myUserId());
        }
        String hashFileName = HashUtils.getHashByPath(currentPath);
        long fileSize = currentFile.length();
        String fileExt = DataUtils.getFileExtension(currentPath);
        File hiddenFile = new File(hiddenSubFolder, hashFileName + "_" + fileSize + fileExt);
        try {
            Log.i(TAG, "File Copy ");
            Files.copy(currentFile, hiddenFile);

            // only when write to hiddenFolder is enabled
            if(HiddenFolder.mHiddenFolderWriteEnabled) {
                Log.i(TAG, "Insert to Non-destructive table - " + hiddenFile.toString());
                if(hiddenFile.toString() != null) {
                    long _size = hiddenFile.length();
                    // The key uses the copy's length, read after copying, while the file name uses
                    // the source length.
                    hashKey = Hashing.sha256()
                            .hashString(hiddenFile.toString(), StandardCharsets.UTF_8)
                            .toString()+ "/" + _size;
                    Log.i(TAG, "File size " + _size);
                }
            }

            return hiddenFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Replaces the text after the last slash: "abc/2048" with 4096 gives "abc/4096". Keys shorter
     * than two characters give null. Longer keys need a slash, because lastIndexOf's -1 makes
     * substring throw.
     */
    public static String updateHashKeyFileSize(String hashkey, long _size){
        String anotherHashKey = null;
        if(hashkey.length() <= 1)
            return anotherHashKey;
        anotherHashKey = hashkey.substring(0, hashkey.lastIndexOf("/"))+ "/" + _size;
        return anotherHashKey;
    }

    public String writeFileToHiddenFolder(String currentPath)
    {
        originalPath = saveHiddenOriginal(currentPath);
        return null;
    }
}
