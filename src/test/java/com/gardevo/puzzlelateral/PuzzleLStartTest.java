/*
 * Drives PuzzleLStart's lifecycle by hand. The screen is resumed but not yet visible, so its title
 * fade is started by hand, and a pause in mid-fade must open nothing. Once the screen is resumed
 * and visible, the fade ends and the layout size is stored in PrefsStore. The title is then a
 * fifth of the width, the game is started and the start screen finishes. A further pause clears
 * the title's animation and a resume sets it again.
 */
package com.gardevo.puzzlelateral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Transformation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PuzzleLStartTest {

    @Test
    public void storesScreenSizeSizesTitleFadesInAndOpensGame() {
        // Not yet visible, so no frame runs the fade; its first frame is drawn here by hand.
        ActivityController<PuzzleLStart> controller = Robolectric.buildActivity(PuzzleLStart.class).create().start().resume();
        PuzzleLStart start = controller.get();
        // The first getTransformation call takes the current time as the animation's start.
        start.titleView.getAnimation().getTransformation(SystemClock.uptimeMillis(), new Transformation());
        // Leaving in the middle of the fade opens nothing.
        controller.pause();
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());

        // visible() idles the main looper, which runs the replayed fade to its end.
        controller.resume().visible();
        View layout = start.findViewById(R.id.layout_start);
        assertTrue(layout.getWidth() > 0);
        assertEquals(layout.getWidth(), PrefsStore.getDeviceWidth());
        assertEquals(layout.getHeight(), PrefsStore.getDeviceHeight());
        // The text size is in pixels, so a width of 720 gives 144.
        assertEquals(layout.getWidth() / 5.0f, start.titleView.getTextSize(), 0.01f);

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(PuzzleLActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        controller.pause();
        assertNull(start.titleView.getAnimation());
        controller.resume();
        assertNotNull(start.titleView.getAnimation());
    }
}
