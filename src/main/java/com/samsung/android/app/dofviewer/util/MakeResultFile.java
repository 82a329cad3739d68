/*
 * Finishes an edited image by copying the bytes at targetPath over an output file, deleting
 * targetPath and, when a media id is given, updating that media record. makeResultFile handles the
 * in-place save: it may first rename the output to the path DataUtils.changeToJpg gives, then
 * copies and removes two extended-format entries. makeResultFileForSaveAsCopy copies into a
 * separate file and tags it instead. Both go through the private saveImageInfo, and errors are
 * logged or printed rather than thrown.
 */
package com.samsung.android.app.dofviewer.util;

import android.content.Context;
import android.util.Log;

import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class MakeResultFile {
    private static final String TAG = "DOFV_MakeResultFile";

    /**
     * Builds the copy's path in the same directory: the name loses its last extension and gains
     * _portrait plus .png when ImageUtil.mimeType equals "png" in any case, else .jpg; e.g.
     * /dir/a.b.png with mimeType "PNG" gives /dir/a.b_portrait.png. A name with no dot makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public static String getTargetPortraitFilename(String filepath) {
        File file = new File(filepath);
        String fileOriginalName = file.getName();
        Log.d(TAG, " getTargetPortraitFilename saveascopy file original name " + file + " " + file.getName());
        String filepath_effected = file.getParent() + "/";
        String output_name = fileOriginalName.substring(0, fileOriginalName.lastIndexOf(".")) + (ImageUtil.mimeType.equalsIgnoreCase("png") ? "_portrait.png" : "_portrait.jpg");

        return filepath_effected + output_name;
    }

    public static String makeResultFile(int outputExist, String outputPath, String targetPath, long exifDataMediaId, Context context) {
        String tmpPath = outputPath;

        // When outputExist is zero or less, the else branch only removes targetPath and the
        // returned path is built from outputPath unchanged.
        if (outputExist > 0) {
            DataUtils dataUtils = new DataUtils();
            // Renames only when changeToJpg alters the path; if the move fails, tmpPath keeps the
            // old path, so the copy below still targets the existing file.
            if (!tmpPath.equals(dataUtils.changeToJpg(tmpPath))) {
                try {
                    String temp = dataUtils.changeToJpg(tmpPath);
                    Files.move(Paths.get(tmpPath), Paths.get(temp), StandardCopyOption.ATOMIC_MOVE);
                    Log.i(TAG, "Extension is changed");
                    tmpPath = temp;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            File file = new File(tmpPath);

            // The copy truncates tmpPath and writes targetPath's bytes into it, so the entries
            // checked next are the ones carried over from targetPath.
            saveImageInfo(targetPath, exifDataMediaId, context, tmpPath, file);

            try {
                Log.d(TAG, "delete COPY_AVAILABLE_EDIT_TYPE if exist");
                if (SemExtendedFormat.hasData(file, 2978)) {
                    SemExtendedFormat.deleteData(file, "Copy_Available_Edit_Info");
                    Log.i(TAG, "Delete COPY_AVAILABLE_EDIT_TYPE");
                }
                if (SemExtendedFormat.hasData(file, "Intelligent_PhotoEditor_Data")) {
                    SemExtendedFormat.deleteData(file, "Intelligent_PhotoEditor_Data");
                    Log.i(TAG, "Delete INTELLIGENT_PHOTOEDITOR_DATA");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            File toDelete = new File(targetPath);
            boolean val = toDelete.delete();
            Log.d(TAG, "SEF copy fail val is " + val);
        }
        // Built from tmpPath, so it reflects a successful rename above.
        return DataUtils.getMediaDBPath(tmpPath);
    }

    /**
     * Copies targetPath into outputPath through saveImageInfo, then tags the copy with a one-byte
     * Portrait_Effect_Info entry and removes any MotionPhoto_Data entry; an exception while
     * tagging is only printed.
     */
    public static void makeResultFileForSaveAsCopy(int outputExist, String outputPath, String targetPath, long exifDataId, Context context) {
        File toDelete = new File(outputPath);
        Log.d(TAG, "saveascopy name " + toDelete.getAbsolutePath());

        saveImageInfo(targetPath, exifDataId, context, outputPath, toDelete);

        try {
            SemExtendedFormat.addData(toDelete, "Portrait_Effect_Info", new byte[1], 3105, 1);
            Log.d(TAG, "saveascopy add sef PORTRAIT_EFFECT_INFO_DATA_TYPE  data to copy file");
            if (SemExtendedFormat.hasData(toDelete, "MotionPhoto_Data")) {
                SemExtendedFormat.deleteData(toDelete, "MotionPhoto_Data");
                Log.i(TAG, "Delete MotionPhoto");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies targetPath into file and then deletes targetPath, unless the copy fails. If
     * exifDataMediaId is not -1, the media record is updated.
     */
    private static void saveImageInfo(String targetPath, long exifDataMediaId, Context context, String outputPath, File file) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(targetPath).getChannel();
            outputChannel = new FileOutputStream(file).getChannel();
            long bytes = outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            if (bytes == 0) {
                Log.d(TAG, " Bytes Transfer success ");
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File Not Found");
            // Either failure returns before the deletion below, so targetPath survives and no
            // media record is written.
            return;
        } catch (IOException e) {
            Log.e(TAG, "inputChannel error");
            return;
        } finally {
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String fileTitle = "";
        String fileName = file.getName();
        // The title is the name up to its last dot, e.g. a_portrait.jpg becomes a_portrait; a name
        // without a dot is used whole.
        if (fileName.contains(".")) {
            fileTitle = fileName.substring(0, fileName.lastIndexOf('.'));
        } else {
            fileTitle = fileName;
        }
        long fileSize = file.length();
        // Seconds since the epoch, not milliseconds.
        long fileModifiedTime = System.currentTimeMillis()/1000;
        File toDelete = new File(targetPath);
        boolean val = toDelete.delete();
        Log.i(TAG, "makeResultFile() fileModifiedTime:" + fileModifiedTime + "::var is :"+val);
        // -1 means there is no media record to update.
        if (exifDataMediaId != -1L) {
            DataUtils.saveImageInfo(context, DataUtils.getMediaDBPath(outputPath), exifDataMediaId, fileModifiedTime, fileTitle, fileSize);
        }
    }
}
