/*
 * Places a Dialer in a bare activity, sets it up with the properties from getDialerProperty(11,
 * 20), then drives it with keyboard steps. Each reported level and each tick reached is recorded.
 * After every call the main looper runs for 500 ms, so scrolling and callbacks finish before the
 * next step.
 */
package com.samsung.android.app.dofviewer.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.samsung.android.app.dofviewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The strength dialer as the effect controls set it up: one tick per level, labelled by level. */
@RunWith(RobolectricTestRunner.class)
public class DialerTest {

    @Test
    public void keyStepsMoveOneTickAndReportTheLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialer dialer = new Dialer(activity);
        activity.setContentView(dialer, new ViewGroup.LayoutParams(1000, 300));
        DialerProperties properties = new EffectControllerManager().getDialerProperty(11, 20);
        dialer.initialize(R.string.intensity, properties);
        List<Integer> levels = new ArrayList<>();
        int[] ticksReached = {0};
        dialer.setDialerScrollListener(new DialerScrollListener() {
            @Override
            public void onScrollChanged(int level) {
                levels.add(level);
            }

            @Override
            public void onScrollEvent(@NonNull ScrollEvent event) {
            }

            @Override
            public void onScrollTickReached() {
                ticksReached[0]++;
            }
        });
        idle();
        // setValue reports no level here: the list ends up holding only the three key steps.
        dialer.setValue(3);
        idle();

        dialer.onKeyboardRightKey();
        idle();
        dialer.onKeyboardRightKey();
        idle();
        dialer.onKeyboardLeftKey();
        idle();

        assertEquals(List.of(4, 5, 4), levels);
        // Each key step reaches exactly one tick.
        assertEquals(3, ticksReached[0]);
        // Level 4 sits four ticks of 20 px from the start.
        assertEquals(80, dialer.getDialerScrollView().getScrollX());
        // A level's label is its own number.
        assertEquals("4", properties.getDisplayText(4));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
