package com.zennoren.photopixelate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

/**
 * The start: asks for a picture, decodes it into mBitmap for MainActivity and hands over to it.
 */
public class CroperClassExample extends Activity {
	/**
	 * The picked picture, read by MainActivity.onCreate.
	 */
	public static Bitmap mBitmap;
	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a file that is no picture, closes the app without an editor.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				mBitmap = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				mBitmap = null;
			}
			if (mBitmap != null) {
				startActivity(new Intent(this, MainActivity.class));
			}
		}
		finish();
	}
}
