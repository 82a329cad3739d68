/*
 * Collects helpers for the viewer. Static routines read, write and remove keyed data in
 * extended-format image files, look up media store sizes and content URIs, turn drawables and
 * rotations into bitmaps, compute a preview size, build accessibility strings, debounce user
 * events and switch the window's color mode. Instance methods use the Context and Activity given
 * to the constructor to build the runtime-permission and info dialogs and to open the app's
 * settings page. The mutable static state is the wide-color flag shared by setColorSpace and
 * resetColorSpace, the original URI and the debounce handler.
 */
package com.samsung.android.app.livefocusviewercommonlib.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.graphics.spr.SemPathRenderingDrawable;
import com.samsung.android.media.SemExtendedFormat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class CommonUtil {
    private static final String COMMA_SPACE = ", ";
    /**
     * Public and static, so the value set through setmOriginalURI is shared by every caller and
     * instance.
     */
    public static Uri mOriginalURI;
    private static final String TAG = "DOFV_CommonUtil";
    /**
     * Whether the screen reported a wide color gamut when setColorSpace last ran. It is false
     * until then, and resetColorSpace reads it to decide whether a recreate is needed.
     */
    private static boolean mWideColorGamut;
    private Activity mActivity;
    private Context mContext;
    /**
     * Bound to the main looper and used only as a timer: messages with what 2001 are posted,
     * checked and removed, but no callback acts on them.
     */
    private static Handler mTooSoonEventHandler = new Handler(Looper.getMainLooper());

    /**
     * Pairs a permission group's icon and label. The icon may be null when the group has no icon
     * or it cannot be loaded.
     */
    public static class pemissionIconInfo {
        Drawable icon;
        CharSequence label;

        public pemissionIconInfo(Drawable icon, CharSequence label) {
            this.icon = icon;
            this.label = label;
        }
    }

    /**
     * activity supplies the dialog layout root and is the one launched from and finished by
     * openPackageManager. context supplies resources, the package manager and inflation.
     */
    public CommonUtil(Context context, Activity activity) {
        this.mContext = context;
        this.mActivity = activity;
    }

    /**
     * Stores data as UTF-8 bytes under key in the extended-format data of the file at filePath.
     * IO failures are only logged.
     */
    public static void addSef(String data, Context context, String filePath, String key, int type) {
        try {
            SemExtendedFormat.addData(new File(filePath), key, data.getBytes(StandardCharsets.UTF_8), type, 1);
        } catch (IOException e) {
            Log.i(TAG, "addSef failed " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns null when the file is not a valid extended-format file, holds no data for key,
     * or on an IO error.
     */
    public static String extractSEFData(String filePath, String key) {
        byte[] data;
        try {
            File file = new File(filePath);
            // The checks short-circuit, so getData runs only on a valid file that has the key, and
            // a null payload still yields null.
            if (SemExtendedFormat.isValidFile(file) && SemExtendedFormat.hasData(file, key) && (data = SemExtendedFormat.getData(new File(filePath), key)) != null) {
                return new String(data, StandardCharsets.UTF_8);
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getBitmap(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId, null);
        // Path-rendered drawables supply their own bitmap. Other resources are decoded by id,
        // which gives null for any resource BitmapFactory cannot decode.
        if (drawable instanceof SemPathRenderingDrawable) {
            return Bitmap.createBitmap(((SemPathRenderingDrawable) drawable).getBitmap());
        }
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static String getContenDescriptionButton(Context context, String label) {
        String buttonSuffix = "";
        // A null label yields an empty string and a null context yields the label unchanged.
        // Otherwise a label such as Save becomes "Save, " followed by the localized button word.
        if (label == null) {
            return "";
        }
        StringBuilder description = new StringBuilder(label);
        if (context != null) {
            buttonSuffix = COMMA_SPACE + context.getString(R.string.button);
        }
        description.append(buttonSuffix);
        return description.toString();
    }

    public static long getFileSize(Context context, String path) {
        // The file length is the fallback, and is 0 when the file is missing. A media store row
        // whose _data equals path overrides it with its _size column, and try-with-resources
        // closes the cursor.
        long length = new File(path).length();
        try (Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_size"}, "_data = ?", new String[]{path}, null)) {
            if (query != null && query.moveToFirst()) {
                length = query.getLong(query.getColumnIndex("_size"));
            }
        }
        return length;
    }

    public static long getFreeStorage() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().toString());
        // The result is in MiB and truncated. For example, 4096-byte blocks times 262144 free
        // blocks is 1073741824 bytes, which divided by 1048576 gives 1024.
        long blockSizeLong = (statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong()) / Math.multiplyExact(1024, 1024);
        return blockSizeLong;
    }

    public static Uri getImageContentUri(Context context, File file) {
        Uri parse;
        String absolutePath = file.getAbsolutePath();
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
        // A non-null cursor settles the answer: no matching row returns null without inserting,
        // and a matching row gives the media URI with its _id appended.
        if (query != null) {
            if (!query.moveToFirst()) {
                parse = null;
            } else {
                parse = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + query.getInt(query.getColumnIndex("_id")));
            }
            query.close();
            return parse;
        }
        // An insert happens only when the query returned no cursor at all and the file exists; the
        // URI of the new row is returned.
        if (file.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return null;
    }

    public static String getString(Context context, int resId) {
        // A resource id of 0 or below, or no context, returns null instead of throwing.
        if (resId <= 0 || context == null) {
            return null;
        }
        return context.getString(resId);
    }

    /**
     * Copies exactly the first 256 entries, so values needs at least 256. Each entry keeps only its
     * low 8 bits, e.g. 300 becomes 44 and 255 becomes -1.
     */
    public static byte[] int2byte(int[] values) {
        byte[] bytes = new byte[256];
        for (int i = 0; i < 256; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    public static boolean isButtonBackgroundShown(Context context) {
        // The setting defaults to 0 when absent, so only a positive stored value counts as shown.
        if (Settings.System.getInt(context.getContentResolver(), "show_button_background", 0) > 0) {
            return true;
        }
        return false;
    }

    public static boolean isHoveringUI(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            return packageManager.hasSystemFeature("com.sec.feature.hovering_ui");
        }
        return false;
    }

    public static boolean isUserEventTooSoonAfterPrev() {
        // Each call restarts a 500 ms marker message and reports whether the previous marker was
        // still pending. Calls at 0, 300 and 900 ms return false, true and false, because the 300
        // ms call pushed expiry to 800 ms.
        boolean hasPrevMessages = mTooSoonEventHandler.hasMessages(2001);
        if (hasPrevMessages) {
            mTooSoonEventHandler.removeMessages(2001);
        }
        mTooSoonEventHandler.sendEmptyMessageDelayed(2001, 500L);
        return hasPrevMessages;
    }

    public static Drawable loadDrawable(PackageManager packageManager, String packageName, int resId) {
        try {
            // Any failure, such as an unknown package or a missing resource id, returns null.
            return packageManager.getResourcesForApplication(packageName).getDrawable(resId, null);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Copies size bytes starting at offset, e.g. length 10, size 4, offset 3 gives bytes 3 to 6.
     * When the input is shorter than size + offset, it is returned unchanged.
     */
    public static byte[] parseByte(byte[] data, int size, int offset) {
        if (data == null) {
            return null;
        }
        int length = data.length;
        Log.i(TAG, "parseByte inputSize:" + length + " size:" + size);
        // Comparing the length with size + offset keeps the copy loop below from reading past the
        // end.
        if (length < size + offset) {
            return data;
        }
        byte[] part = new byte[size];
        for (int i = 0; i < size; i++) {
            part[i] = data[i + offset];
        }
        return part;
    }

    public static void removeSef(String filePath, String key) {
        try {
            SemExtendedFormat.deleteData(new File(filePath), key);
        } catch (IOException e) {
            Log.i(TAG, "removeSef failed " + e.getLocalizedMessage());
        }
    }

    @TargetApi(28)
    public static void resetColorSpace(Activity activity, Configuration configuration) {
        try {
            boolean isScreenWideColorGamut = configuration.isScreenWideColorGamut();
            // If wide color was on when setColorSpace ran, or the screen is not wide color now,
            // the window mode is simply set (1 wide color gamut, 0 default). A screen that became
            // wide color after a non-wide start gets a recreate instead.
            if (mWideColorGamut || !isScreenWideColorGamut) {
                activity.getWindow().setColorMode(isScreenWideColorGamut ? 1 : 0);
            } else {
                Log.d(TAG, "ColorSpace not supported > restart");
                activity.recreate();
            }
        } catch (Exception e9) {
            Log.e(TAG, "resetColorSpace failed e=" + e9.getMessage());
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float f9) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The rotation is about the origin and createBitmap sizes the result to the rotated
        // bounds, so 90 degrees turns 400x300 into 300x400. Filtering is off.
        matrix.setRotate(f9);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    @TargetApi(28)
    public static void setColorSpace(Activity activity, Configuration configuration) {
        try {
            boolean isScreenWideColorGamut = configuration.isScreenWideColorGamut();
            // Recorded for later resetColorSpace calls. This method never sets the default mode
            // back.
            mWideColorGamut = isScreenWideColorGamut;
            Log.d(TAG, "ColorSpace WCG=" + mWideColorGamut);
            if (mWideColorGamut) {
                activity.getWindow().setColorMode(1);
            }
        } catch (Exception e9) {
            Log.e(TAG, "setColorSpace failed e=" + e9.getMessage());
        }
    }

    public static void setHovering(Context context, View view) {
        if (isHoveringUI(context)) {
            // The tooltip copies the content description, so that description must be set before
            // this call.
            view.setTooltipText(view.getContentDescription());
        }
    }

    public static void setmOriginalURI(Uri uri) {
        mOriginalURI = uri;
    }

    public static int setpreviewSize(int outputSize, int inputSize) {
        // Half the smaller size, rounded up to even. For 1078 and 1920 the half is 539, which
        // becomes 540; 1080 gives 540 unchanged.
        int previewSize = (outputSize > inputSize ? inputSize : outputSize) / 2;
        if (!((previewSize % 2) == 0)) {
            previewSize++;
        }
        return previewSize;
    }

    public pemissionIconInfo getIconForPermission(String permissionGroup) {
        List<PermissionGroupInfo> allPermissionGroups = this.mContext.getPackageManager().getAllPermissionGroups(0);
        if (allPermissionGroups != null && allPermissionGroups.size() != 0) {
            // A label and an icon are loaded for each group visited, not only for the match. The
            // first group whose name equals permissionGroup is returned; with no match, or no
            // groups, the result is null.
            for (PermissionGroupInfo permissionGroupInfo : allPermissionGroups) {
                CharSequence loadItemInfoLabel = loadItemInfoLabel(permissionGroupInfo);
                Drawable loadItemInfoIcon = loadItemInfoIcon(permissionGroupInfo);
                if (permissionGroupInfo.name.equals(permissionGroup)) {
                    return new pemissionIconInfo(loadItemInfoIcon, loadItemInfoLabel);
                }
            }
        }
        return null;
    }

    public AlertDialog.Builder infoDialogue(String metaInfo, String coreInfo, String text) {
        // Without a context no dialog is built, and the caller gets null.
        if (this.mContext == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        LayoutInflater layoutInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
        // The layout is inflated against the activity's layout_root view, so mActivity must be set
        // as well.
        View view = layoutInflater.inflate(R.layout.info_custom_dialogue, this.mActivity.findViewById(R.id.layout_root));
        TextView textView = view.findViewById(R.id.info_string);
        if (metaInfo != null) {
            // Meta info takes precedence over core info, and either replaces text. text is shown
            // as given only when both are null, and the placeholder only when all three are null.
            text = " # Meta Info # ".concat(metaInfo);
        } else if (coreInfo != null) {
            text = " # Core Info #".concat(coreInfo);
        } else if (text == null) {
            text = "# No Data #";
        }
        textView.setText(text);
        builder.setView(view);
        builder.setCancelable(false);
        return builder;
    }

    public Drawable loadItemInfoIcon(PackageItemInfo packageItemInfo) {
        // An icon resource of 0 means none, so no lookup is made.
        if (packageItemInfo.icon > 0) {
            return loadDrawable(this.mContext.getPackageManager(), packageItemInfo.packageName, packageItemInfo.icon);
        }
        return null;
    }

    public CharSequence loadItemInfoLabel(PackageItemInfo packageItemInfo) {
        CharSequence loadLabel = packageItemInfo.loadLabel(this.mContext.getPackageManager());
        // Falls back to the raw item name when loadLabel yields null.
        return loadLabel != null ? loadLabel : packageItemInfo.name;
    }

    public void openPackageManager() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory("android.intent.category.DEFAULT");
        // Targets this app's own settings page, and NEW_TASK is added for the launch.
        intent.setData(Uri.parse("package:com.samsung.android.app.dofviewer"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager packageManager = this.mActivity.getPackageManager();
        // The page starts only when some activity resolves the intent. The calling activity is
        // finished either way.
        if (packageManager != null && packageManager.queryIntentActivities(intent, 0).size() > 0) {
            this.mActivity.startActivity(intent);
        } else {
            Log.e(TAG, "Activity Not Found !");
        }
        this.mActivity.finish();
    }

    public AlertDialog.Builder populateDialogue() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext, R.style.DialogThemePermission);
        LayoutInflater layoutInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
        View view = layoutInflater.inflate(R.layout.runtime_permission_custom_dialogue, this.mActivity.findViewById(R.id.layout_root));
        TextView textView = view.findViewById(R.id.runtime_permission_string);
        String string = this.mContext.getResources().getString(R.string.request_permission);
        String string2 = this.mContext.getResources().getString(com.samsung.android.app.dofviewer.R.string.app_name);
        if (string != null && string2 != null) {
            // The app name replaces every %s, but the spans cover only the first. For "Allow %s to
            // access" with an 8-character name, indexOf is 6 and the spans run from 6 to 14.
            if (string.contains("%s")) {
                int indexOf = string.indexOf("%s");
                int length = string2.length();
                String replace = string.replace("%s", string2);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(replace);
                int end = indexOf + length;
                // This light typeface span includes both edges, unlike the bold span below.
                spannableStringBuilder.setSpan(new TypefaceSpan("sec-roboto-light"), indexOf, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Text typed at either edge stays out of the bold span.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), indexOf, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                textView.setText(spannableStringBuilder);
            } else {
                textView.setText(string);
            }
        }
        // Only the visual-media permission row is filled, and it is hidden when that group is not
        // found.
        setPermissionInfo(view, R.id.media_visual_icon, R.id.media_visual_text, R.id.media_visual_layout, "android.permission-group.READ_MEDIA_VISUAL");
        builder.setView(view);
        builder.setCancelable(false);
        return builder;
    }

    private void setPermissionInfo(View view, int iconId, int textId, int layoutId, String permissionGroup) {
        ImageView imageView = view.findViewById(iconId);
        TextView textView = view.findViewById(textId);
        LinearLayout linearLayout = view.findViewById(layoutId);
        pemissionIconInfo iconForPermission = getIconForPermission(permissionGroup);
        // A view id missing from the inflated layout shows up here as a NullPointerException,
        // which is printed rather than thrown.
        try {
            if (iconForPermission != null && iconForPermission.label != null) {
                imageView.setImageDrawable(iconForPermission.icon);
                textView.setText(iconForPermission.label.toString());
            } else {
                // The row is hidden when the permission group or its label cannot be found.
                linearLayout.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
