/*
 * Starts MainActivity the way the app would and saves the drawn window as an image. The bitmap is
 * exactly the size of the window's root view, and NATIVE graphics mode makes the draw call produce
 * real pixels instead of an empty image.
 */
package de.tw.android.einfarbigerhintergrund;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start: runs MainActivity under Robolectric and writes its screen to target/screen.png.
 * Start it with: mvn -q test -Dtest=MainActivityLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityLauncher {

	@Test
	public void start() throws Exception {
		// setup() runs the activity through create, start and resume, and visible() attaches its
		// window so the decor view gets a size; createBitmap rejects a zero width or height.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		View screen = activity.getWindow().getDecorView();
		Bitmap image = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(image));
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
