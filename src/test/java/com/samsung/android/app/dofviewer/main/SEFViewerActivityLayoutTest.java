/*
 * Checks the viewer's resources without starting the activity, using a context themed like the
 * app. The effect name array must have one entry for each ID in IConstants.effectIDs_All, and each
 * ID's Lottie animation must parse. The effect-list and shape-list item layouts must contain the
 * view types at the IDs the adapters look up. The loader drawable must be animated and the two
 * focus marks must decode as bitmaps.
 */
package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The viewer's resources as its code uses them. For now the layouts whose views all compile are
 * inflated directly; once SEFViewerActivity compiles, starting it as a gallery does belongs here.
 */
@RunWith(RobolectricTestRunner.class)
public class SEFViewerActivityLayoutTest {

    /**
     * The app theme is applied so that themed attributes in the layouts and drawables resolve
     * during inflation.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            R.style.OutfocusViewerTheme);

    @Test
    public void everyEffectHasANameAndAnAnimationThatLoads() {
        String[] names = context.getResources().getStringArray(R.array.list_of_effects_array);
        // Names and IDs are matched by count only; their order is not checked.
        assertEquals(IConstants.effectIDs_All.length, names.length);
        for (int effectId : IConstants.effectIDs_All) {
            // Parses on the calling thread; a failure is stored in the result instead of being
            // thrown, so the next line can report which effect failed.
            LottieResult<?> result = LottieCompositionFactory.fromRawResSync(context,
                    BokehUtil.getLottieResourceId(effectId));
            assertNull("effect " + effectId, result.getException());
        }
    }

    @Test
    public void listItemsHoldTheViewsTheAdaptersLookUp() {
        // The parent lets inflation create FrameLayout layout params, while false keeps the item
        // unattached.
        FrameLayout parent = new FrameLayout(context);
        View effect = LayoutInflater.from(context)
                .inflate(R.layout.shooting_mode_portrait_bokeh_effect_list_item, parent, false);
        // The root carries the tag that data binding gives the first view of a binding layout.
        assertEquals("layout/shooting_mode_portrait_bokeh_effect_list_item_0", effect.getTag());
        assertTrue(effect.findViewById(R.id.bokeh_effect_button) instanceof LottieAnimationView);

        View shape = LayoutInflater.from(context).inflate(R.layout.artbokeh_list_item_custom_layout_port, parent, false);
        assertTrue(shape.findViewById(R.id.artbokeh_list_item_parent_lay_port) instanceof RelativeLayout);
        assertTrue(shape.findViewById(R.id.artbokeh_effect_iv_port) instanceof ImageView);
        // The mask's params must be RelativeLayout.LayoutParams so its position rules can be read
        // and changed as such.
        assertTrue(shape.findViewById(R.id.artbokeh_effect_mask_port).getLayoutParams() instanceof RelativeLayout.LayoutParams);
    }

    @Test
    public void progressIconsAnimateAndFocusMarksDecode() {
        assertTrue(context.getDrawable(R.drawable.avd_gallery_loader) instanceof AnimatedVectorDrawable);
        // decodeResource returns null for a resource that cannot be decoded as a bitmap.
        assertNotNull(android.graphics.BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_af_base));
        assertNotNull(android.graphics.BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_af_control));
    }
}
