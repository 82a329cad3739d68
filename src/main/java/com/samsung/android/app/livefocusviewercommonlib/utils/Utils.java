/*
 * Static helpers for clamping, bitmap decoding and RenderScript blurring, locale and display-mode
 * checks, gated logging, and the app's confirmation dialogs. Each of the four show methods builds
 * an AlertDialog, stores it in the single static dialog field, routes button presses and cancels
 * to the given IDiscardDialogButtonsListener, and shows it at once. getDialog, dismissDialog and
 * cleanUp then act on whatever that field last received. Button text styling is added only when
 * isThemeInstalled reports no active theme package. getBlurBitmap calls setRenderScriptCacheDir
 * before it creates each RenderScript context.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.widget.TextView;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IDiscardDialogButtonsListener;
import com.samsung.android.desktopmode.SemDesktopModeManager;
import com.samsung.android.graphics.spr.SemPathRenderingDrawable;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class Utils {

    private static final String TAG = "DOFV_Utils";
    /**
     * printDebugLog reads this on every call; it is public and mutable, and setDebugLog also sets
     * it.
     */
    public static boolean PRINT_DEBUG_LOGS = false;
    /**
     * printDebugLog appends this to the caller's tag, so a debug line logged with DOFV_Utils
     * carries the tag DOFV_Utils_Debug.
     */
    private static String SEARCH_TAG = "_Debug";
    /**
     * Holds only the most recently created dialog, because each show method replaces it; the
     * onShow styling reads buttons back through this field rather than through its own parameter.
     */
    private static AlertDialog dialog;

    /**
     * getBlurBitmap installs this on every RenderScript context it creates; it only logs a fixed
     * line for each message it receives.
     */
    private static RenderScript.RSMessageHandler mRsMessage = new RenderScript.RSMessageHandler(){
        public void run(){
            Log.d(TAG,"Dummy RSMessageHandler");
        }
    };

    /**
     * Returns max when x is above it, otherwise the larger of x and min; with min greater than max
     * the result depends on x, e.g. clamp(20, 10, 3) gives 3 but clamp(1, 10, 3) gives 10.
     */
    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        return Math.max(x, min);
    }

    /**
     * The float variant applies min first and max last, so max always wins: clamp(1f, 10f, 3f)
     * gives 3f, unlike the int version.
     */
    public static float clamp(float x, float min, float max) {
        return Math.min(Math.max(min, x), max);
    }

    public static AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Dismisses the dialog only if it is showing, which does not fire its OnCancelListener, and
     * clears the field in every case.
     */
    public static void cleanUp(){
        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Prefers the bitmap already held by a SemPathRenderingDrawable; any other drawable type, or a
     * null bitmap from it, falls back to BitmapFactory.decodeResource, which itself returns null
     * for a resource it cannot decode.
     */
    public static Bitmap decodeResource(Resources resources, int resourceID,Context context) {
        Drawable drawable = resources.getDrawable(resourceID,context.getTheme());
        Bitmap bitmap = null;
        if (drawable instanceof SemPathRenderingDrawable) {
            SemPathRenderingDrawable pathRenderingDrawable = (SemPathRenderingDrawable) drawable;
            bitmap = pathRenderingDrawable.getBitmap();
        }

        if (bitmap == null) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeResource(resources, resourceID);
        }
        return bitmap;
    }

    /**
     * Cancels rather than dismisses, so the OnCancelListener set by the show method runs and the
     * listener receives its cancel or discard callback, which cleanUp's dismiss does not trigger.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
    /**
     * Returns a blurred mutable copy and leaves the input untouched unless isRecycle is set; on
     * any exception it returns the unblurred copy, or null if the copy itself could not be made,
     * e.g. for a null bitmap.
     */
    public static Bitmap getBlurBitmap(Context context, Bitmap bitmap, int radius, boolean isRecycle)
    {

        Bitmap retBitmap = null;
        try {

            // Workaround for ScriptIntrinsicBlur : not to be used for RGB_565 format
            if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
                retBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                retBitmap = bitmap.copy(bitmap.getConfig(), true);
            }
            // Runs before RenderScript.create so the disk cache directory is already set up when
            // the context is made.
            setRenderScriptCacheDir(context);
            RenderScript rs = RenderScript.create(context);
            try {
                rs.setMessageHandler(mRsMessage);
                // The input allocation wraps the copy, and the output is typed from it, so both
                // share the copy's size and element layout.
                Allocation input = Allocation.createFromBitmap(rs, retBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation output = Allocation.createTyped(rs, input.getType());

                // U8_4 means four 8-bit channels per pixel, which matches ARGB_8888 and is why a
                // 565 source is widened first.
                ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                // ScriptIntrinsicBlur accepts radii above 0 and up to 25; any other value throws
                // IllegalArgumentException, which the outer catch absorbs, and the copy is
                // returned unblurred.
                script.setRadius(radius);
                script.setInput(input);
                script.forEach(output);

                // Writes the result back into the copy, so the returned bitmap is the same object
                // allocated above.
                output.copyTo(retBitmap);
            } finally {
                // Destroys the context on every path, including when a blur step throws.
                rs.destroy();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The source is recycled when the caller asks for it and a copy exists to return, even
        // if the blur failed.
        if (isRecycle && retBitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return retBitmap;
    }
    /**
     * Gives the language name as rendered in the default display locale, e.g. English when the
     * default is en.
     */
    public static String getCurrentDeviceLanguage() {
        return Locale.getDefault().getDisplayLanguage();
    }


    /**
     * Returns false for a null context or when the desktop-mode service or its state is absent;
     * otherwise true only when getEnabled() equals 4.
     */
    public static boolean isDesktopMode(Context context) {
        if (context != null) {
            SemDesktopModeManager semDesktopModeManager = (SemDesktopModeManager) context.getSystemService("desktopmode");
            if (!(semDesktopModeManager == null || semDesktopModeManager.getDesktopModeState() == null)) {
                return semDesktopModeManager.getDesktopModeState().getEnabled() == 4;
            }
        }
        return false;
    }


    /**
     * Compares the default locale's display language with a fixed literal; since that name is
     * rendered in the display locale, the result follows Locale.getDefault() at call time.
     */
    public static boolean isDeviceLanguageArabic() {
        return Locale.getDefault().getDisplayLanguage().equals("\u0627\u0644\u0639\u0631\u0628\u064a\u0629");
    }


    /**
     * Masks uiMode down to its type bits, so night-mode flags held in other bits do not affect the
     * desk check.
     */
    public static boolean isDexMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_DESK;
    }


    /**
     * 1 is View.LAYOUT_DIRECTION_RTL; the direction is taken from the current configuration.
     */
    public static boolean isRTL(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == 1;
    }

    /**
     * Any non-null value of this system setting counts as installed, and a null context is treated
     * as installed too; either way the show methods then skip button styling.
     */
    public static boolean isThemeInstalled(Context context) {
        if (context == null || Settings.System.getString(context.getContentResolver(), "current_sec_active_themepackage") != null) {
            return true;
        }
        return false;
    }
    /**
     * Packs four values into one int, with param1 in the lowest byte and param4 in the highest:
     * (1, 2, 3, 4) gives 0x04030201, i.e. 67305985. Inputs are not masked, so a value above 255 or
     * below 0 carries into the neighbouring bytes.
     */
    public static int makeEffectblock(int param1, int param2, int param3, int param4) {
        return param1 + 0 + (param2 << 8) + (param3 << 16) + (param4 << 24);
    }

    /**
     * Writes nothing unless PRINT_DEBUG_LOGS is on; the TAG parameter shadows the class constant.
     */
    public static void printDebugLog(String TAG, String msg) {
        if (PRINT_DEBUG_LOGS) {
            Log.d(TAG + SEARCH_TAG, msg);
        }
    }
    public static void printErrorLog(String tag,String msg){
        Log.e(tag,msg);
    }
    public static void printInfoLog(String tag,String msg){
        Log.i(tag,msg);
    }

    public static void setDebugLog(boolean enable) {
        PRINT_DEBUG_LOGS = enable;
    }

    /**
     * Looks up android.renderscript.RenderScriptCacheDir by name and calls its static
     * setupDiskCache(File) with the app cache directory; the four caught reflective exceptions are
     * printed and ignored, so callers carry on without it.
     */
    public static void setRenderScriptCacheDir(Context context) {
        try {
            final Class refClass = Class.forName("android.renderscript.RenderScriptCacheDir");
            final Method refMethod = refClass.getMethod("setupDiskCache", File.class);
            refMethod.setAccessible(true);

            // The null receiver works because setupDiskCache is invoked as a static method.
            refMethod.invoke(null, context.getCacheDir());
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the all-files-access prompt and returns whether the app already holds that access;
     * show() does not wait for the user, so the result reflects the state before any button is
     * pressed.
     */
    public static boolean showAllFilesDialog(Activity activity, IDiscardDialogButtonsListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DiscardDialogTheme);
        String dialogMessage = activity.getResources().getString(R.string.all_files_access_permission_dialog) + "\n" + activity.getResources().getString(R.string.all_files_access);
        // String.replace swaps every literal %s, so each placeholder in either joined string
        // receives the app name.
        dialogMessage = dialogMessage.replace("%s",activity.getResources().getString(com.samsung.android.app.dofviewer.R.string.app_name));
        builder.setMessage(dialogMessage);
        // Settings maps to onSettingsButtonClicked, while the Cancel button and a cancel of the
        // dialog both map to onDiscardButtonClicked.
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The parameter shadows the static field, so this checks the clicked dialog; the
                // listener runs before that dialog is dismissed.
                if (dialog != null) {
                    listener.onSettingsButtonClicked();
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    listener.onDiscardButtonClicked();
                    dialog.dismiss();
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.cancel();
                    listener.onDiscardButtonClicked();
                }
            }
        });
        // Stored in the shared field before showing so the onShow styling can reach the buttons
        // through getDialog().
        dialog = builder.create();
        if (!isThemeInstalled(activity)) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; getButton
                    // returns null for a button that was never set, hence the checks.
                    TextView tv = (TextView) getDialog().getButton(-1);
                    if (tv != null) {
                        tv.setTextAppearance(R.style.dialog_button);
                    }
                    TextView tv2 = (TextView) getDialog().getButton(-2);
                    if (tv2 != null) {

                        tv2.setTextAppearance(R.style.dialog_button);
                    }
                }
            });
        }
        // The message view is looked up only after show(), since AlertDialog builds its content
        // views when first shown; its size is then set to 16 with unit 2, which is sp.
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setTextSize(2, 16.0f);
        if(Environment.isExternalStorageManager()){
            return true;
        }
        return false;
    }
    /**
     * Save reports onSaveButtonClicked, the neutral Cancel reports onCancelButtonClicked and
     * Discard reports onDiscardButtonClicked.
     */
    public static void showDiscardConfirmationDialog(Activity activity, IDiscardDialogButtonsListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DiscardDialogTheme);
        builder.setMessage(R.string.Apply_check);
        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {

                    Log.i(TAG,"On save clicked");
                    listener.onSaveButtonClicked();
                    dialog.dismiss();
                }
            }
        });
        builder.setNeutralButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {

                    Log.i(TAG,"On cancel clicked");
                    listener.onCancelButtonClicked();
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(R.string.Discard, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    Log.i(TAG,"On discard clicked");
                    listener.onDiscardButtonClicked();
                    dialog.dismiss();
                }
            }
        });
        // A cancel of the dialog, such as a back-press, is reported the same way as the Cancel
        // button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.cancel();
                    listener.onCancelButtonClicked();
                }
            }
        });
        dialog = builder.create();
        Log.i(TAG,"Dialog.create called");
        if (!isThemeInstalled(activity)) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Log.i(TAG,"AlertDialog setOnShowListener:onshow");
                    TextView tv = (TextView) getDialog().getButton(-1);
                    if (tv != null) {
                        tv.setTextAppearance(R.style.dialog_button);
                    }
                    // -3 is DialogInterface.BUTTON_NEUTRAL; this dialog is the only one with a
                    // neutral button, so it is styled here alongside the other two.
                    TextView tv3 = (TextView) getDialog().getButton(-3);
                    if (tv3 != null) {
                        tv3.setTextAppearance(R.style.dialog_button);
                    }
                    TextView tv2 = (TextView) getDialog().getButton(-2);
                    if (tv2 != null) {
                        tv2.setTextAppearance(R.style.dialog_button);
                    }
                }
            });
        }
        // The message size is set after show for the same reason as in showAllFilesDialog.
        dialog.show();
        Log.i(TAG,"Dialog show called");
        ((TextView) dialog.findViewById(android.R.id.message)).setTextSize(2, 16.0f);
    }

    /**
     * Apply reports onPEeditButtonClicked; Cancel and any cancel of the dialog report
     * onDiscardButtonClicked, so declining here reaches the listener as a discard.
     */
    public static void showPEDialog(Activity activity, IDiscardDialogButtonsListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DiscardDialogTheme);
        builder.setMessage(R.string.remove_PE_edits);
        builder.setPositiveButton(R.string.Apply, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    listener.onPEeditButtonClicked();
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    listener.onDiscardButtonClicked();
                    dialog.dismiss();
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.cancel();
                    listener.onDiscardButtonClicked();
                }
            }
        });
        dialog = builder.create();
        if (!isThemeInstalled(activity)) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    TextView tv = (TextView) getDialog().getButton(-1);
                    if (tv != null) {
                        tv.setTextAppearance(R.style.dialog_button);
                    }
                    TextView tv2 = (TextView) getDialog().getButton(-2);
                    if (tv2 != null) {

                        tv2.setTextAppearance(R.style.dialog_button);
                    }
                }
            });
        }
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setTextSize(2, 16.0f);
    }

    /**
     * The positive button is labelled save but reports onDeleteWatermarkButtonClicked; Cancel and
     * a cancel of the dialog report onCancelButtonClicked.
     */
    public static void showWatermarkDialog(Activity activity, IDiscardDialogButtonsListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DiscardDialogTheme);
        builder.setMessage(R.string.delete_watermark);
        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    listener.onDeleteWatermarkButtonClicked();
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    listener.onCancelButtonClicked();
                    dialog.dismiss();
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.cancel();
                    listener.onCancelButtonClicked();
                }
            }
        });
        dialog = builder.create();
        if (!isThemeInstalled(activity)) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    TextView tv = (TextView) getDialog().getButton(-1);
                    if (tv != null) {
                        tv.setTextAppearance(R.style.dialog_button);
                    }
                    TextView tv2 = (TextView) getDialog().getButton(-2);
                    if (tv2 != null) {

                        tv2.setTextAppearance(R.style.dialog_button);
                    }
                }
            });
        }
        // As with the other show methods, this returns right after showing, and the user's choice
        // arrives only through the listener.
        dialog.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setTextSize(2, 16.0f);
    }
}
