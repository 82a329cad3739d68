package com.samsung.android.app.dofviewer.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.dofviewer.engine.EngineFactory;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: opens a photo in the viewer as a gallery does, lets loading finish, prints what the
 * screen shows and writes the displayed image to a PNG. Skipped unless a photo is given:
 * {@code mvn -o test -Dtest=StartFromGallery -Dphoto=samples/dual_srib.jpg [-Dportrait=1] [-Dpng=out.png]}.
 * Job tests start the activity the same way through {@link #open} and {@link #waitUntilLoaded}.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class StartFromGallery {
    private static final long LIMIT_MS = 120_000;
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /** AsyncTasks handed to the pool and not yet finished. */
    private static final AtomicInteger running = new AtomicInteger();

    @Test
    public void start() throws Exception {
        String photo = System.getProperty("photo");
        Assume.assumeTrue("give a photo: -Dphoto=<path>", photo != null && !photo.isEmpty());
        ActivityController<SEFViewerActivity> controller = open(new File(photo), Integer.getInteger("portrait"));
        SEFViewerActivity activity = controller.get();
        waitUntilLoaded(activity);
        String png = System.getProperty("png");
        System.out.println(describe(activity, png == null ? null : writePng(activity, new File(png))));
        controller.pause().stop().destroy();
    }

    /**
     * Grants all-files access as the Settings switch does (the app op), then starts the activity
     * with the gallery's intent: action, IMAGE_FILE_PATH and, where given, Portrait.
     */
    public static ActivityController<SEFViewerActivity> open(File photo, Integer portrait) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("emulated/0");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Frames (layout, animations) run as the clock advances in waitUntilLoaded: the lighting
        // button pulses without end, which would keep an unpaused looper from ever going idle.
        ShadowChoreographer.setPaused(true);
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            POOL.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
        Intent intent = new Intent("com.samsung.android.app.dofviewer").setClass(app, SEFViewerActivity.class)
                .putExtra("IMAGE_FILE_PATH", photo.getAbsolutePath());
        if (portrait != null) {
            intent.putExtra("Portrait", portrait.intValue());
        }
        ActivityController<SEFViewerActivity> controller = Robolectric.buildActivity(SEFViewerActivity.class, intent).create();
        // On a device the main thread decodes the full-size cover while the loading task parses
        // the photo's data, so the effect controls, made in onStart, find it parsed: the same
        // order here (until the engine loads, the task ends or 5 s pass). A portrait has no data
        // to parse yet and shows its loading animation at once.
        for (long end = System.currentTimeMillis() + 5000; portrait == null && running.get() > 0 && !controller.get().engineloading
                && System.currentTimeMillis() < end; ) {
            LockSupport.parkNanos(1_000_000);
        }
        return controller.start().postCreate(null).resume().visible().topActivityResumed(true);
    }

    /**
     * Runs the main looper (and its clock, for animations and delayed messages) while the
     * background tasks work, until the activity is finishing or, for half a second in a row, no
     * task runs, no engine loads and the progress is hidden.
     */
    public static void waitUntilLoaded(SEFViewerActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + LIMIT_MS;
        for (int quiet = 0; quiet < 10 && !activity.isFinishing(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still loading after " + LIMIT_MS / 1000 + " s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            boolean busy = running.get() > 0 || activity.engineloading
                    || (activity.mProgressIconLayout != null && activity.mProgressIconLayout.getVisibility() == View.VISIBLE);
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** What the screen shows: mode, engine, effect, level, the visible controls, or the close and its toast. */
    public static String describe(SEFViewerActivity a, String image) {
        StringBuilder out = new StringBuilder("photo: ").append(a.getIntent().getStringExtra("IMAGE_FILE_PATH"));
        String mode = a.isDualBokeh ? "dual bokeh" : a.isSingleBokeh ? "single bokeh" : a.isPortrait ? "portrait" : "none";
        out.append("\nmode: ").append(mode).append(a.isLightingSupport && !a.isPortrait ? " + lighting" : "");
        int effect = -1;
        if (a.isDualBokeh && DualBokehEngine.mDOFEngine != null) {
            int provider = DualBokehEngine.mDOFEngine.engineProvider;
            out.append("\nengine: ").append(provider == 1 ? "SRIB" : provider == 2 ? "ARC, "
                    + EngineFactory.getProjectName(DualBokehEngine.mDOFEngine.engineSolution) : "none");
            effect = DualBokehEngine.mDOFEngine.mFocusShotDOF.runDOFParam.EffectMode;
        } else if ((a.isSingleBokeh || a.isPortrait) && SingleBokehEngine.mSIOFEngine != null) {
            effect = SingleBokehEngine.mSIOFEngine.mFocusShotSIOF.runDOFParam.currentSelectedEffect;
        }
        if (a.isFinishing()) {
            out.append("\nclosed; toast: ").append(ShadowToast.getTextOfLatestToast());
            return out.toString();
        }
        String[] names = a.getResources().getStringArray(R.array.list_of_effects_array);
        for (int i = 0; i < IConstants.effectIDs_All.length; i++) {
            if (IConstants.effectIDs_All[i] == effect) {
                out.append("\neffect: ").append(names[i]).append(" (").append(effect).append(')');
            }
        }
        EffectsControllerFragment f = a.mEffectsControlFragment;
        if (f != null && shown(f.mBGBlurValueTV)) {
            out.append("\nlevel: ").append(f.mSeekbarTitleTV.getText()).append(' ').append(f.mBGBlurValueTV.getText());
        }
        out.append("\ncontrols:");
        controls(a.getWindow().getDecorView(), out);
        return out.append("\nimage: ").append(image).toString();
    }

    private static boolean shown(View v) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0) {
                return false;
            }
        }
        return true;
    }

    private static void controls(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0) {
            return;
        }
        boolean control = v.isClickable() || v instanceof RecyclerView || v instanceof AbsSeekBar
                || v instanceof AbstractDialer || v instanceof TextView && ((TextView) v).length() > 0;
        if (control && v.getId() != View.NO_ID) {
            out.append("\n  ").append(v.getResources().getResourceEntryName(v.getId()));
            if (v instanceof TextView && ((TextView) v).length() > 0) {
                out.append(" \"").append(((TextView) v).getText()).append('"');
            }
        }
        if (v instanceof ViewGroup && !(v instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                controls(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The main image view's bitmap (its bottom layer holds the latest image) as a PNG file. */
    public static String writePng(SEFViewerActivity a, File png) throws IOException {
        Drawable d = a.mAnimView == null ? null : ((ImageView) a.mAnimView.getChildAt(0)).getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return "none shown";
        }
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + png;
    }
}
