/*
 * Checks the launcher both ways: it asks for any image, and the editor it starts shows exactly the
 * picked file; a cancelled pick, or a file that is no picture, finishes it and starts nothing.
 */
package com.zennoren.photopixelate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CroperClassExampleTest {

	@Test
	public void startAsksForAPictureAndTheEditorShowsIt() throws IOException {
		CroperClassExample launcher = Robolectric.buildActivity(CroperClassExample.class).setup().get();
		Intent request = shadowOf(launcher).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		assertEquals("image/*", request.getType());

		File picture = Editor.picture(40, 30);
		ImageView preview = Editor.open(picture).findViewById(R.id.imageView1);
		Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
		// The picture is compared with a fresh decode of the file, so any scaling or shift of the
		// 40 by 30 picture fails the test.
		assertTrue(shown.sameAs(BitmapFactory.decodeFile(picture.getPath())));
	}

	@Test
	public void cancelledOrUnreadablePickFinishesAndStartsNothing() throws IOException {
		// Null makes Editor.pick answer RESULT_CANCELED with no data; the empty text file decodes
		// to null, so no editor may start.
		for (File picture : new File[] {null, File.createTempFile("notes", ".txt")}) {
			CroperClassExample launcher = Editor.pick(picture);
			assertTrue(launcher.isFinishing());
			assertNull(shadowOf(launcher).getNextStartedActivity());
		}
	}
}
