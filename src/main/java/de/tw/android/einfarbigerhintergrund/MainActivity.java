/*
 * Lets the user pick an RGB color with three seek bars or three number fields, keeps the bars and
 * fields in step, shows the color as hex and CMYK text and as a preview background, and sets it as
 * a solid wallpaper. Every change from a bar or field writes the channel into valueRed, valueGreen
 * or valueBlue, then runs calcHex, setHexField, calcCMYK, setCMYKField and setBackground in that
 * order, because setBackground parses the hexColor that calcHex has just built. The channels are
 * read from the default shared preferences at start and written back only when the wallpaper
 * button is pressed. A banner ad is loaded in onCreate and follows the activity lifecycle.
 */
package de.tw.android.einfarbigerhintergrund;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

	// Variables
	private String hexColor;
	/**
	 * Current channel values, which every calculation reads; they are saved under the keys RED,
	 * GREEN and BLUE.
	 */
	private int valueRed, valueGreen, valueBlue;
	/**
	 * Text last shown in the CMYK field, rebuilt from scratch on each setCMYKField call.
	 */
	private String cmykColor = "";
	/**
	 * Components in the range 0 to 1, set by calcCMYK; black is computed first because the other
	 * three divide by 1 - black.
	 */
	private double cmykCyan, cmykMagenta, cmykYellow, cmykBlack;
	private SharedPreferences preferences;


	// Declare views
	private FrameLayout colorField;
	private SeekBar seekRed, seekGreen, seekBlue;
	private EditText editRed, editGreen, editBlue;
	private EditText editHex, editCMYK;
	private Button btnWallpaper;

	// Banner ad view
	private AdView adView;

	/* -------------------------------------------------------------------- */
	/* App-Funktionen                                                       */
	/* -------------------------------------------------------------------- */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout has to be set before initializeVariables, because findViewById finds nothing
		// before then.
		setContentView(R.layout.activity_main);
		initializeVariables();

		MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Load values of the last used color
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// A default of 0 for each key means the first start shows black.
		valueRed = preferences.getInt("RED", 0);
		valueGreen = preferences.getInt("GREEN", 0);
		valueBlue = preferences.getInt("BLUE", 0);

		// Transfer loaded values to seekbars and editviews
		seekRed.setProgress(valueRed);
		seekGreen.setProgress(valueGreen);
		seekBlue.setProgress(valueBlue);
		editRed.setText(String.format(Locale.getDefault(), "%1$d", valueRed));
		editGreen.setText(String.format(Locale.getDefault(), "%1$d", valueGreen));
		editBlue.setText(String.format(Locale.getDefault(), "%1$d", valueBlue));

		// Calculate and set hex
		calcHex();
		setHexField();

		// Calculate and set cmyk
		calcCMYK();
		setCMYKField();

		// Set background color
		setBackground();

		// Move cursor to the end of the text
		editRed.setSelection(editRed.getText().length());

		seekRed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// Writing to the field fires the red text watcher, which reads the same value back and
			// runs the calculations again.
			public void onProgressChanged(SeekBar seekBar, int progresValue,
										  boolean fromUser) {

				valueRed = progresValue;
				editRed.setText(String.format(Locale.getDefault(), "%1$d", valueRed));

				// Calculate and set hex
				calcHex();
				setHexField();

				// Calculate and set cmyk
				calcCMYK();
				setCMYKField();

				// Set background color
				setBackground();

			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Writes the final value into the field again when the drag ends, which fires the
			// watcher once more.
			public void onStopTrackingTouch(SeekBar seekBar) {
				editRed.setText(String.format(Locale.getDefault(), "%1$d", valueRed));
			}

		});

		seekGreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// Same flow as the red bar, for the green channel.
			public void onProgressChanged(SeekBar seekBar, int progresValue,
										  boolean fromUser) {

				valueGreen = progresValue;
				editGreen.setText(String.format(Locale.getDefault(), "%1$d", valueGreen));

				// Calculate and set hex
				calcHex();
				setHexField();

				// Calculate and set cmyk
				calcCMYK();
				setCMYKField();

				// Set background color
				setBackground();

			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				editGreen.setText(String.format(Locale.getDefault(), "%1$d", valueGreen));
			}

		});

		seekBlue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			// Same flow as the red bar, for the blue channel.
			public void onProgressChanged(SeekBar seekBar, int progresValue,
										  boolean fromUser) {

				valueBlue = progresValue;
				editBlue.setText(String.format(Locale.getDefault(), "%1$d", valueBlue));

				// Calculate and set hex
				calcHex();
				setHexField();

				// Calculate and set cmyk
				calcCMYK();
				setCMYKField();

				// Set background color
				setBackground();

			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				editBlue.setText(String.format(Locale.getDefault(), "%1$d", valueBlue));
			}

		});

		editRed.addTextChangedListener(new TextWatcher() {

			// Number must be 0 - 255
			public void afterTextChanged(Editable s) {

				try {
					// An empty field, for example after deleting every digit, throws
					// NumberFormatException and only shows the no-number toast, so valueRed keeps
					// its last value.
					int value = Integer.parseInt(editRed.getText().toString());
					// Typing 3 after 25 gives 253, which is accepted; typing 6 after 25 gives 256,
					// which is out of range.
					if (value >= 0 && value <= 255) {
						valueRed = value;
						seekRed.setProgress(valueRed);

						// Calculate and set hex
						calcHex();
						setHexField();

						// Calculate and set cmyk
						calcCMYK();
						setCMYKField();

						// Set background color
						setBackground();

						// Keeps the cursor at the end so the next digit is appended.
						editRed.setSelection(editRed.getText().length());
					} else {
						// Removes the last character, so 256 becomes 25; the edit runs this
						// watcher again, which then accepts 25. A minus sign gives, for example,
						// -5, which is cut to - and then ends in the no-number toast.
						editRed.getText().delete(editRed.getText().length() - 1,
								editRed.getText().length());
						editRed.setSelection(editRed.getText().length());
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_wrongnumber), Toast.LENGTH_SHORT).show();
					}
				} catch (NumberFormatException e) {
					editRed.setSelection(editRed.getText().length());
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nonumber), Toast.LENGTH_SHORT).show();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		editGreen.addTextChangedListener(new TextWatcher() {

			// Number must be 0 - 255
			public void afterTextChanged(Editable s) {

				try {
					// Same checks as the red field, for the green channel.
					int value = Integer.parseInt(editGreen.getText().toString());
					if (value >= 0 && value <= 255) {
						valueGreen = value;
						seekGreen.setProgress(valueGreen);

						// Calculate and set hex
						calcHex();
						setHexField();

						// Calculate and set cmyk
						calcCMYK();
						setCMYKField();

						// Set background color
						setBackground();

						editGreen.setSelection(editGreen.getText().length());
					} else {
						editGreen.getText().delete(editGreen.getText().length() - 1,
								editGreen.getText().length());
						editGreen.setSelection(editGreen.getText().length());
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_wrongnumber), Toast.LENGTH_SHORT).show();
					}
				} catch (NumberFormatException e) {
					editGreen.setSelection(editGreen.getText().length());
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nonumber), Toast.LENGTH_SHORT).show();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		editBlue.addTextChangedListener(new TextWatcher() {

			// Number must be 0 - 255
			public void afterTextChanged(Editable s) {

				try {
					// Same checks as the red field, for the blue channel.
					int value = Integer.parseInt(editBlue.getText().toString());
					if (value >= 0 && value <= 255) {
						valueBlue = value;
						seekBlue.setProgress(valueBlue);

						// Calculate and set hex
						calcHex();
						setHexField();

						// Calculate and set cmyk
						calcCMYK();
						setCMYKField();

						// Set background color
						setBackground();

						editBlue.setSelection(editBlue.getText().length());
					} else {
						editBlue.getText().delete(editBlue.getText().length() - 1,
								editBlue.getText().length());
						editBlue.setSelection(editBlue.getText().length());
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_wrongnumber), Toast.LENGTH_SHORT).show();
					}
				} catch (NumberFormatException e) {
					editBlue.setSelection(editBlue.getText().length());
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nonumber), Toast.LENGTH_SHORT).show();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

		});

		// Set wallpaper
		btnWallpaper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Bitmap image;
				try {

					// Save selected color to preferences for next start
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("RED", valueRed);
					editor.putInt("GREEN", valueGreen);
					editor.putInt("BLUE", valueBlue);
					editor.apply();

					// A small bitmap is enough because every pixel has the same color.
					image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
					image.eraseColor(Color.rgb(valueRed, valueGreen, valueBlue));
					WallpaperManager wallpaperManager = WallpaperManager.getInstance(MainActivity.this.getApplicationContext());
					// setBitmap can throw IOException, which is caught below with an error toast;
					// by then the preferences have already been saved.
					wallpaperManager.setBitmap(image);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();

				} catch (IOException e) {
					e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The ad view is resumed after super.onResume, paused before super.onPause and destroyed
		// before super.onDestroy.
		adView.resume();
	}

	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/* -------------------------------------------------------------------- */
	/* eigene Funktionen                                                    */
	/* -------------------------------------------------------------------- */
	// Calculate a hex value
	// Format: #RRGGBB
	private void calcHex() {

		// Each channel becomes two zero-padded hex digits, upper-cased; for example 255, 128, 0
		// gives #FF8000.
		hexColor = String.format("#%02x%02x%02x", valueRed, valueGreen, valueBlue).toUpperCase();

	}

	// Calculate a cmyk value
	// Format: c | m | y | k (all values in the range 0 - 1)
	private void calcCMYK() {

		// Calculate an auxiliary value
		double myRed = valueRed / 255.0;
		double myGreen = valueGreen / 255.0;
		double myBlue = valueBlue / 255.0;

		// Get the maximum from an array
		cmykBlack = 1 - findMaxInArray(new double[]{myRed, myGreen, myBlue});

		// Pure black has no color components
		if (cmykBlack >= 1) {
			cmykCyan = 0;
			cmykMagenta = 0;
			cmykYellow = 0;
			return;
		}

		cmykCyan = (1 - myRed - cmykBlack) / (1 - cmykBlack);
		cmykMagenta = (1 - myGreen - cmykBlack) / (1 - cmykBlack);
		cmykYellow = (1 - myBlue - cmykBlack) / (1 - cmykBlack);
	}

	private void setHexField() {
		editHex.setText(hexColor);
	}

	private void setCMYKField() {

		// Build display text
		cmykColor = "";
		// Each value gets two decimals in the default locale, so the separator may be a comma; for
		// example 0.00 | 0.50 | 1.00 | 0.00.
		cmykColor = cmykColor + String.format("%.2f", cmykCyan) + " | ";
		cmykColor = cmykColor + String.format("%.2f", cmykMagenta) + " | ";
		cmykColor = cmykColor + String.format("%.2f", cmykYellow) + " | ";
		cmykColor = cmykColor + String.format("%.2f", cmykBlack);

		// Write results of calculation to field
		editCMYK.setText(cmykColor);

	}

	private void setBackground() {
		// calcHex must have run first, so that hexColor holds the #RRGGBB string that
		// Color.parseColor reads.
		colorField.setBackgroundColor(Color.parseColor(hexColor));
	}

	/**
	 * Looks up each view by id; it must run after setContentView.
	 */
	private void initializeVariables() {

		// Wire the views
		colorField = findViewById(R.id.colorLayout);
		seekRed = findViewById(R.id.seek_red);
		seekGreen = findViewById(R.id.seek_green);
		seekBlue = findViewById(R.id.seek_blue);
		editRed = findViewById(R.id.edit_red);
		editGreen = findViewById(R.id.edit_green);
		editBlue = findViewById(R.id.edit_blue);
		editHex = findViewById(R.id.edit_hex);
		editCMYK = findViewById(R.id.edit_cmyk);
		btnWallpaper = findViewById(R.id.btn_wallpaper);

	}

	/**
	 * Returns the largest element, or 0 for a null or empty array; for example {0.2, 0.9, 0.5}
	 * gives 0.9.
	 */
	public static double findMaxInArray(double[] row) {
		double max = 0;

		if (row != null && row.length >= 1) {
			max = row[0];
			// Starts at index 1 because row[0] already seeds max.
			for (int i = 1; i <= row.length - 1; i++) {
				if (max < row[i]) {
					max = row[i];
				}
			}
		}
		return max;
	}


}
