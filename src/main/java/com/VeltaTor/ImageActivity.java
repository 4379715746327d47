/*
 * Shows one image full screen with no title bar. The image is read from a file in the ManaraPos
 * folder on external storage, whose name arrives in the strBigImageName extra. onDestroy recycles
 * the bitmap that was shown. doGamma is a static helper that returns a gamma-corrected copy of a
 * bitmap.
 */
package com.VeltaTor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ImageView;

import com.quameria.R;

public class ImageActivity extends Activity {

	String strBigImageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// View the layout
		setContentView(R.layout.activity_image);
		// the picture of the long-pressed tile, saved in ManaraPos by DBController
		strBigImageName = getIntent().getStringExtra("strBigImageName");
		((ImageView) findViewById(R.id.imageView)).setImageBitmap(BitmapFactory.decodeFile(
				Environment.getExternalStorageDirectory() + "/ManaraPos/" + strBigImageName));

	}

	@Override
	protected void onDestroy() {
		// prevent memory leak with bitmap recycle
		ImageView imgV = (ImageView) findViewById(R.id.imageView);
		BitmapDrawable drawable = (BitmapDrawable) imgV.getDrawable();
		if (drawable != null) {
			drawable.getBitmap().recycle();
		}
		// Clearing the view after recycling keeps it from drawing a bitmap that has already been
		// recycled.
		imgV.setImageBitmap(null);
		super.onDestroy();
	}

	public static Bitmap doGamma(Bitmap original, double red, double green,
			double blue) {
		Bitmap img = Bitmap.createBitmap(original.getWidth(),
				original.getHeight(), original.getConfig());
		int width = original.getWidth();
		int height = original.getHeight();

		// Lookup tables map each channel value from 0 to 255 once, so the pixel loop only has to
		// index. Each entry is 255*(i/255)^(1/gamma), rounded and capped at 255. For example, with
		// gamma 2.0, i=64 gives 255*sqrt(0.251), about 127.75, which is stored as 128.
		int[] gammaR = new int[256];
		int[] gammaG = new int[256];
		int[] gammaB = new int[256];
		for (int i = 0; i < 256; ++i) {
			gammaR[i] = Math.min(255, (int) ((255.0 * Math.pow(i / 255.0,
					1.0 / red)) + 0.5));
			gammaG[i] = Math.min(255, (int) ((255.0 * Math.pow(i / 255.0,
					1.0 / green)) + 0.5));
			gammaB[i] = Math.min(255, (int) ((255.0 * Math.pow(i / 255.0,
					1.0 / blue)) + 0.5));
		}

		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// Alpha is copied from the source unchanged; only red, green and blue go through
				// their tables.
				int pixel = original.getPixel(x, y);
				img.setPixel(x, y, Color.argb(Color.alpha(pixel),
						gammaR[Color.red(pixel)], gammaG[Color.green(pixel)],
						gammaB[Color.blue(pixel)]));
			}
		}
		return img;
	}
}
