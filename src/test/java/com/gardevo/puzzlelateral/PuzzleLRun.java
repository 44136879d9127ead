/*
 * Writes a picture of the game screen as a normal start would show it, and makes no assertions. It
 * idles the main looper for two seconds so the start screen launches the game, then builds the
 * game from the recorded intent. It prints the game's class and title and renders the window's
 * decor view to a PNG.
 */
package com.gardevo.puzzlelateral;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as the launcher does and saves the game screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleLRun {
    @Test
    public void run() throws Exception {
        PuzzleLStart start = Robolectric.buildActivity(PuzzleLStart.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity returns null if the start screen launched nothing within those
        // two seconds.
        Intent next = shadowOf(start).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(PuzzleLActivity.class, next).setup().get();
        System.out.println("Shown: " + game.getClass().getSimpleName() + " \"" + game.getTitle() + "\"");
        View screen = game.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
