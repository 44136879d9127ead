package com.gardevo.puzzlelateral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PuzzleLStartTest {

    @Test
    public void storesScreenSizeSizesTitleFadesInAndOpensGame() {
        // setup() idles the main looper, which runs the fade-in to its end.
        ActivityController<PuzzleLStart> controller = Robolectric.buildActivity(PuzzleLStart.class).setup();
        PuzzleLStart start = controller.get();
        View layout = start.findViewById(R.id.layout_start);
        assertTrue(layout.getWidth() > 0);
        assertEquals(layout.getWidth(), PrefsStore.getDeviceWidth());
        assertEquals(layout.getHeight(), PrefsStore.getDeviceHeight());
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
