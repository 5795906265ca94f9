/*
 * Checks that the three colour channels stay in step across the seek bars, the number fields, the
 * hex and CMYK fields and the colour swatch. Each test starts from a fresh activity built before
 * it runs, and the tests drive the screen by changing views and reading the other views back.
 */
package de.tw.android.einfarbigerhintergrund;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		// setup() carries the activity through resume, so initial or stored values are already
		// shown.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String text(int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	private int progress(int id) {
		return ((SeekBar) activity.findViewById(id)).getProgress();
	}

	private int colorField() {
		// The swatch background must be a ColorDrawable for this cast to work, and its colour
		// carries full alpha, like Color.rgb.
		return ((ColorDrawable) activity.findViewById(R.id.colorLayout).getBackground()).getColor();
	}

	@Test
	public void firstStartShowsBlack() {
		// Progress values are never negative, so a sum of zero means all three bars are at zero.
		assertEquals(0, progress(R.id.seek_red) + progress(R.id.seek_green) + progress(R.id.seek_blue));
		assertEquals("0", text(R.id.edit_blue));
		assertEquals("#000000", text(R.id.edit_hex));
		assertEquals("0.00 | 0.00 | 0.00 | 1.00", text(R.id.edit_cmyk));
		assertEquals(Color.BLACK, colorField());
	}

	@Test
	public void seekbarsMixTheColour() {
		((SeekBar) activity.findViewById(R.id.seek_red)).setProgress(255);
		((SeekBar) activity.findViewById(R.id.seek_green)).setProgress(128);

		assertEquals("255", text(R.id.edit_red));
		assertEquals("128", text(R.id.edit_green));
		assertEquals("#FF8000", text(R.id.edit_hex));
		// These values fit K = 1 − max and C = (1 − r − K)/(1 − K). With r=1, g=128/255≈0.502 and
		// b=0, K is 0, M is about 0.498 (shown as 0.50) and Y is 1.
		assertEquals("0.00 | 0.50 | 1.00 | 0.00", text(R.id.edit_cmyk));
		assertEquals(Color.rgb(255, 128, 0), colorField());
	}

	@Test
	public void typedChannelMovesSeekbarAndRejectsBadInput() {
		EditText editBlue = activity.findViewById(R.id.edit_blue);
		editBlue.setText("200");
		assertEquals(200, progress(R.id.seek_blue));
		assertEquals("#0000C8", text(R.id.edit_hex));
		// Here b=200/255≈0.784, so K≈0.216, shown as 0.22, and C and M are (1 − 0.216)/0.784 = 1.
		assertEquals("1.00 | 1.00 | 0.00 | 0.22", text(R.id.edit_cmyk));
		assertEquals(Color.rgb(0, 0, 200), colorField());

		editBlue.setText("256");
		// After 256 is rejected, the field is expected to hold 25, and the seek bar follows that
		// value.
		assertEquals("25", editBlue.getText().toString());
		assertEquals(25, progress(R.id.seek_blue));
		assertEquals(activity.getString(R.string.error_wrongnumber), ShadowToast.getTextOfLatestToast());

		// Empty input only raises a toast, and the last valid channel value 25 (hex 19) stays in
		// place.
		editBlue.setText("");
		assertEquals(activity.getString(R.string.error_nonumber), ShadowToast.getTextOfLatestToast());
		assertEquals(25, progress(R.id.seek_blue));
		assertEquals("#000019", text(R.id.edit_hex));
		assertEquals(Color.rgb(0, 0, 25), colorField());
	}

	@Test
	public void findMaxInArrayTakesTheLargest() {
		assertEquals(0.9, MainActivity.findMaxInArray(new double[]{0.2, 0.9, 0.5}), 0);
		// Null and empty arrays both give 0.
		assertEquals(0, MainActivity.findMaxInArray(null), 0);
		assertEquals(0, MainActivity.findMaxInArray(new double[0]), 0);
	}

	@Test
	public void wallpaperButtonSetsAndSavesTheColour() {
		((SeekBar) activity.findViewById(R.id.seek_red)).setProgress(10);
		((SeekBar) activity.findViewById(R.id.seek_green)).setProgress(200);
		((SeekBar) activity.findViewById(R.id.seek_blue)).setProgress(30);
		activity.findViewById(R.id.btn_wallpaper).performClick();

		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity.getApplicationContext()))
				.getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(Color.rgb(10, 200, 30), wallpaper.getPixel(50, 50));
		assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());

		// This builds a new activity. The colour set here comes back (10, 200, 30 = 0A, C8, 1E),
		// which shows it was saved and not just kept in memory.
		start();
		assertEquals(200, progress(R.id.seek_green));
		assertEquals("30", text(R.id.edit_blue));
		assertEquals("#0AC81E", text(R.id.edit_hex));
		assertEquals(Color.rgb(10, 200, 30), colorField());
	}
}
