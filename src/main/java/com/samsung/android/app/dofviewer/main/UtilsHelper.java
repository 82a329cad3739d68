/*
 * A stateless facade whose instance methods forward to static helpers (DataUtils, CommonUtil,
 * MapBlurValue and the bitmap and engine utilities) or return fixed constants. These include
 * effect codes, handler message codes and limits. Callers such as UpdatePreview create a new
 * instance per use, so any state lives in the delegated helpers and in the engines' static fields.
 * Implementing IConstants gives it the shared effect ID and image arrays that it hands out.
 */
package com.samsung.android.app.dofviewer.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.SemMultiWindowManager;
import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.engine.DOFEngine;
import com.samsung.android.app.dofviewer.util.ArtisticItemDecoration;
import com.samsung.android.app.dofviewer.util.CreateBlurBitmapDual;
import com.samsung.android.app.dofviewer.util.GetNavigationBarHeight;
import com.samsung.android.app.dofviewer.util.ImageUtil;
import com.samsung.android.app.dofviewer.util.MapBlurValue;
import com.samsung.android.app.dofviewer.util.MediaScanRefresh;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.unifiedlogging.SamsungAnalyticsLogUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.CommonUtil;
import com.samsung.android.app.livefocusviewercommonlib.utils.DataUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.DebugUtils;
import com.samsung.android.app.livefocusviewercommonlib.utils.Utils;
import com.samsung.android.app.siofviewer.engine.SIOFEngine;
import com.samsung.android.app.siofviewer.util.CreateBlurBitmapSingle;
import com.samsung.android.app.siofviewer.util.GetCurrentEffectBlurValue;
import com.samsung.android.app.siofviewer.util.SetImageRotation;
import com.samsung.android.app.siofviewer.util.SetPreviewWidthHeight;

import java.io.File;

public class UtilsHelper implements IConstants {

    public void initSALog(Application mainApplication) {
        SamsungAnalyticsLogUtil.init(mainApplication);
    }

    /**
     * The argument goes to getCurrentEffectBlurValue as the selected effect. The result is that
     * effect's stored strength mapped to the 7-step scale, not the argument itself mapped.
     */
    public int mapBlurValueFrom100to7(int blurValue, SIOFEngine mSIOFEngine) {
        int getCurrentEffectBlurValue = getCurrentEffectBlurValue(blurValue, mSIOFEngine);
        return MapBlurValue.mapBlurValueFrom100to7(getCurrentEffectBlurValue);
    }

    public int mapBlurValueFrom100to7(int blurValue) {
        return MapBlurValue.mapBlurValueFrom100to7(blurValue);
    }

    public void showToastLengthLong(Context context, int res) {
        Toast.makeText(context, res, Toast.LENGTH_LONG).show();
    }

    public void showToastLengthShort(Context context, int res) {
        Toast.makeText(context, res, Toast.LENGTH_SHORT).show();
    }

    public void showToastLengthLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public void showToastLengthShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public boolean isButtonBackgroundShown(Context context) {
        return CommonUtil.isButtonBackgroundShown(context);
    }

    public boolean isDesktopMode(Context context) {
        return Utils.isDesktopMode(context);
    }

    /**
     * Returns the IConstants array reference itself, so a caller that changes it changes it for
     * every user.
     */
    public int[] getEffectIdsAll() {
        return effectIDs_All;
    }

    /**
     * The position must be a valid index into artbokeEffectIDS, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public int getArtBokehEffectIDS(int item_position) {
        return artbokeEffectIDS[item_position];
    }

    /**
     * UpdatePreview compares effect codes against this 7 to choose its render flags.
     */
    public int selectedEffectArtBokeh() {
        return 7;
    }

    /**
     * Builds a new DebugUtils on every call, so nothing is cached here.
     */
    public boolean isDebugDevice() {
        DebugUtils debugUtils = new DebugUtils();
        return debugUtils.isDebugDevice();
    }

    public void printDebugLog(String tag, String msg) {
        Utils.printDebugLog(tag, msg);
    }

    /**
     * UpdatePreview calls this when its counter reaches 10, and calls offDebugDevice at -10.
     */
    public boolean onDebugDevice() {
        DebugUtils debugUtils = getDebugUtils();
        return debugUtils.onDebugDevice();
    }

    public boolean offDebugDevice() {
        DebugUtils debugUtils = getDebugUtils();
        return debugUtils.offDebugDevice();
    }

    public DebugUtils getDebugUtils() {
        return new DebugUtils();
    }

    public RecyclerView.ItemDecoration getArtisticItemDecoration() {
        return new ArtisticItemDecoration();
    }

    public boolean isFlipFamily() {
        return DataUtils.isFlipFamily();
    }

    public boolean isGTS8U() {
        return DataUtils.isGTS8U();
    }

    public boolean isFoldFamily() {
        return DataUtils.isFoldFamily();
    }
    /**
     * Always false, whatever the device.
     */
    public boolean isDeviceQ2() {
        return false;
    }

    public String getDeviceName() {
        return DataUtils.getDeviceName();
    }

    public boolean shouldHaveQ2Design(Context context) {
        return DataUtils.shouldHaveQ2Design(context);
    }

    public boolean isLightDevice_dualBokeh(boolean q2Design) {
        return DataUtils.isLightDevice_dualbokeh(q2Design);
    }

    public void setmDNIeUIMode(Activity context, int value) {
        DataUtils.setmDNIeUIMode(context, value);
    }

    public Uri getImageContentUri(Context context, String absPath) {
        return CommonUtil.getImageContentUri(context, new File(absPath));
    }

    public String dumpPath(String srcPath, String srcFileName, boolean isDualBokeh) {
        return DataUtils.dumpPath(srcPath, srcFileName, isDualBokeh);
    }

    public void releaseMediaScannerConnection() {
        MediaScanRefresh.releaseMediaScannerConnection();
    }

    public void clearNavigationBarHeightContext() {
        GetNavigationBarHeight.clearContext();
    }

    public String getVersionName() {
        return "11.0.25";
    }

    public int mapBlurValueFrom7to100(int blurValueIndex) {
        return MapBlurValue.mapBlurValueFrom7to100(blurValueIndex);
    }

    public int mapDraggableCircleCoordinatesX(float x) {
        return MapBlurValue.mapDraggableCircleCoordinatesX(x);
    }

    /**
     * Recycles the shared static alpha bitmap and clears the field. Repeat calls therefore do
     * nothing, and no caller finds a recycled bitmap there.
     */
    public void clearAlphaBitmap() {
        Bitmap alphaBitmap = ImageUtil.alphaBitmap;
        if (alphaBitmap != null) {
            alphaBitmap.recycle();
            ImageUtil.alphaBitmap = null;
        }
    }

    public int[] getDimensions(String srcPath) {
        return DataUtils.getDimensions(srcPath);
    }

    /**
     * Mode 2 (getAppInMultiWindowMode) shows the split-screen message, and any other mode shows
     * the pop-up message. getMode is queried twice, once for the log and once for the test.
     */
    public void checkIfIsMultiWindowMode(Context mContext) {
        SemMultiWindowManager mMultiWindowManager;
        mMultiWindowManager = new SemMultiWindowManager();
        Log.i("DOFViewerApp", "mMultiWindowManager getMode " + mMultiWindowManager.getMode());
        if (mMultiWindowManager.getMode() == getAppInMultiWindowMode()) {
            showToastLengthLong(mContext, R.string.not_support_splitscreen);
        } else
            showToastLengthLong(mContext, R.string.not_support_popupscreen);
    }

    public int getAppInMultiWindowMode() {
        return 2;
    }

    public Bitmap createBlurBitmapSingle(Bitmap bmp, Context context) {
        return CreateBlurBitmapSingle.createBlurBitmapSingle(bmp, context);
    }

    public Bitmap createBlurBitmapDual(Bitmap bmp, int val, Context context, boolean blurValCalculated) {
        return CreateBlurBitmapDual.createBlurBitmapDual(bmp, val, context, blurValCalculated);
    }

    public int getImageRotation(String imageFilePath) {
        return DataUtils.getImageRotation(imageFilePath);
    }

    public Bitmap decodeFile(String imgPath, int screenWidth, int screenHeight, int orientation, int windowHeight, int type) {
        return DataUtils.decodeFile(imgPath, screenWidth, screenHeight, orientation, windowHeight, type);
    }

    public void setImageRotation(int initialOrientation, SIOFEngine mSIOFEngine) {
        SetImageRotation.setImageRotation(initialOrientation, mSIOFEngine);
    }

    /**
     * Uses getRealSize, so the height is the full display height in pixels, not the app window.
     */
    public int getWindowHeight(Activity mActivity) {
        int realSize = 0;
        Point size = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getRealSize(size);
        realSize = size.y;
        return realSize;
    }

    /**
     * Handler codes 1 to 3 overlap other groups here: msgAdjustBlur is also 1 and getScreenGapMax
     * is also 3. A receiver cannot tell codes from different groups apart by value alone.
     */
    public int getMsgShowProgress() {
        return 1;
    }

    public int getMsgHideProgress() {
        return 2;
    }

    public int getMsgShowOutput() {
        return 3;
    }

    public int getScreenGapMax() {
        return 3;
    }

    /**
     * Reads SCREEN_ID from the static dual engine, so DualBokehEngine.mDOFEngine must be set
     * first. 4068 marks cancel.
     */
    public void insertSALogForCancel() {
        SamsungAnalyticsLogUtil.insertSALog(DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.SCREEN_ID, "4068");
    }

    /**
     * Uses the same screen as cancel with event 4064. samsungAnalyticsLogLiveFocusViewerMain sends
     * 4064 under screen 316 instead.
     */
    public void insertSALogForApply() {
        SamsungAnalyticsLogUtil.insertSALog(DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.SCREEN_ID, "4064");
    }

    public boolean isObjectOrientationMatchExifRotation(int ObjectOrientation, int exifRotation) {
        return DataUtils.isObjectOrientationMatchExifRotation(ObjectOrientation, exifRotation);
    }

    public int getCurrentEffectBlurValue(int selectedEffect, SIOFEngine mSIOFEngine) {
        return GetCurrentEffectBlurValue.getCurrentEffectBlurValue(selectedEffect, mSIOFEngine);
    }

    public void setOriginalURI(Uri uri) {
        CommonUtil.setmOriginalURI(uri);
    }

    public Uri getOriginalUri() {
        return CommonUtil.mOriginalURI;
    }

    /**
     * Fixed effect codes: color pop 6, color picker 20, high key 22, low key 23, first menu entry
     * 0, studio light 11.
     */
    public int getValueOfEffectColorPop() {
        return 6;
    }

    public int getValueOfEffectColorPicker() {
        return 20;
    }

    public int getValueOfEffectHighKey() {
        return 22;
    }

    public int getValueOfEffectLowKey() {
        return 23;
    }

    public int getValueOfEffectMenu_1() {
        return 0;
    }

    public int getValueOfEffectStudioLight() {
        return 11;
    }

    /**
     * Both this and getValueOfSecondaryDisplayFold return 5.
     */
    public int getMsgShowCoverConstant() {
        return 5;
    }

    public int getValueOfSecondaryDisplayFold() {
        return 5;
    }

    /**
     * Only the dual engine's SCREEN_HEIGHT is forwarded, so mDOFEngine must not be null.
     */
    public void setPreviewWidthHeight(SIOFEngine mSIOFEngine, int frontCameraOffestWidthPop, int frontCameraOffestHeightPop, DOFEngine mDOFEngine) {
        SetPreviewWidthHeight.setPreviewWidthHeight(mSIOFEngine, frontCameraOffestWidthPop, frontCameraOffestHeightPop, mDOFEngine.mFocusShotDOF.dofParam.SCREEN_HEIGHT);
    }

    public long getFreeStorage() {
        return CommonUtil.getFreeStorage();
    }

    /**
     * The limit is returned as the string "200", not a number.
     */
    public String getMaxPermittedSize() {
        return "200";
    }

    public int getValueOfSupportsArtBokeh() {
        return 1;
    }

    public int[] getArtBokehEffectImages() {
        return artbokeEffectImages;
    }
    public String getMediaDBPath(String srcPath) {
        return DataUtils.getMediaDBPath(srcPath);
    }
    public String getInternalPath(String srcPath) {
        return DataUtils.getInternalPath(srcPath);
    }
    public void setColorSpace(Activity activity, Configuration newConfig){
        CommonUtil.setColorSpace(activity, newConfig);
    }
    public void resetColorSpace(Activity activity, Configuration newConfig){
        CommonUtil.resetColorSpace(activity, newConfig);
    }
    public ColorSpace getColorSpace(String path){
        return DataUtils.getColorSpace(path);
    }
    /**
     * Message codes for this group: adjust blur 1, adjust relight 4, output updated 0, set initial
     * values 7, back pressed 8.
     */
    public int msgAdjustBlur(){
        return 1;
    }
    public int msgAdjustRelight(){
        return 4;
    }
    public void samsungAnalyticsLogLiveFocusViewerMain() {
        SamsungAnalyticsLogUtil.insertSALog("316", "4064");
    }
    public int msgBackPressed(){
        return 8;
    }
    public int msgOutputUpdated(){
        return 0;
    }
    public int msgSetInitialValues(){
        return 7;
    }
}
