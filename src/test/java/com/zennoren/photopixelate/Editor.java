package com.zennoren.photopixelate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens the editor as a person does: the launcher activity asks for a picture, the gallery
 * answers with a file, and the activity that the launcher then starts is created.
 */
class Editor {
	static MainActivity open(File picture) {
		Intent editor = shadowOf(pick(picture)).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, editor).setup().get();
	}

	/** Launches CroperClassExample and answers its picture request with the file, or cancels when null. */
	static CroperClassExample pick(File picture) {
		CroperClassExample launcher = Robolectric.buildActivity(CroperClassExample.class).setup().get();
		Intent request = shadowOf(launcher).getNextStartedActivity();
		shadowOf(launcher).receiveResult(request, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				picture == null ? null : new Intent().setData(Uri.fromFile(picture)));
		return launcher;
	}

	/** A picture whose every pixel has its own colour, saved as a PNG file. */
	static File picture(int width, int height) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				bitmap.setPixel(x, y, 0xFF000000 | (x * 4) << 16 | (y * 4) << 8 | (x + y) % 256);
			}
		}
		File file = File.createTempFile("picture", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
