/*
 * Puts a three-item effect list into a horizontal RecyclerView inside a bare activity, then checks
 * which buttons BokehEffectListAdapter marks as selected and what a click reports. The selected
 * position is set before the adapter is attached. Idling the main looper then lets the layout bind
 * the view holders. Each row's Lottie button is then inspected, and one is clicked; the adapter's
 * callback receives the row position, collected in taps.
 */
package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.dofviewer.R;
import com.samsung.android.app.livefocusviewercommonlib.interfaces.IConstants;
import com.samsung.android.app.livefocusviewercommonlib.model.EffectTypeMetaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The effect list's items: only the chosen effect is selected, and a tap reports its row. */
@RunWith(RobolectricTestRunner.class)
public class BokehEffectListAdapterTest {

    @Test
    public void onlyTheChosenEffectIsSelectedAndATapReportsItsRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<EffectTypeMetaInfo> effects = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            EffectTypeMetaInfo effect = new EffectTypeMetaInfo();
            effect.setEffectID(IConstants.effectIDs_All[i]);
            effect.setImageId(IConstants.effectImages[i]);
            effects.add(effect);
        }
        List<Integer> taps = new ArrayList<>();
        BokehEffectListAdapter adapter = new BokehEffectListAdapter(activity, effects, taps::add);
        // The selection is set before the list binds, so the first bind already sees row 1 as
        // chosen.
        adapter.setSelectedEffectPosition(1);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new BokehEffectListLayoutManager(activity, RecyclerView.HORIZONTAL));
        list.setAdapter(adapter);
        // The fixed 1000x200 size leaves room to lay out all three rows;
        // findViewHolderForAdapterPosition returns null for a row that was not laid out.
        activity.setContentView(list, new ViewGroup.LayoutParams(1000, 200));
        // Runs the pending layout pass that creates and binds the holders.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(button(list, 0).isSelected());
        assertTrue(button(list, 1).isSelected());
        assertFalse(button(list, 2).isSelected());

        button(list, 2).performClick();
        assertEquals(List.of(2), taps);
    }

    /**
     * Fails with a NullPointerException if the row has no bound holder.
     */
    private static LottieAnimationView button(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.bokeh_effect_button);
    }
}
