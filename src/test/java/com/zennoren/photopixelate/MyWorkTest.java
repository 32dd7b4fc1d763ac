/*
 * Checks Save, the MyWork screen it opens, that screen's share, wallpaper and back actions, and
 * the editor's exit dialog. Two Robolectric shadows replace WallpaperManager.setBitmap and
 * MediaStore.Images.Media.getBitmap, each with a static fails switch that makes it throw
 * IOException. saved opens the editor on a 60 by 60 picture, presses Save and builds MyWork from
 * the intent that Save started. shared presses a share button and unwraps the ACTION_SEND inside
 * the chooser, checking what every share must carry.
 */
package com.zennoren.photopixelate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Save, the result screen and the exit dialog, each run from its button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {MyWorkTest.Wallpaper.class, MyWorkTest.Media.class})
public class MyWorkTest {

	/** Robolectric's own WallpaperManager shadow fails at SDK 35: this one keeps the bitmap. */
	@Implements(WallpaperManager.class)
	public static class Wallpaper {
		/**
		 * Keeps the last bitmap given, so a test can check by identity that the shown one was
		 * used.
		 */
		static Bitmap set;
		/**
		 * fails, here and in Media, makes the call throw IOException so the app's failure toasts
		 * can be reached.
		 */
		static boolean fails;

		@Implementation
		protected void setBitmap(Bitmap bitmap) throws IOException {
			if (fails) {
				throw new IOException("wallpaper refused");
			}
			set = bitmap;
		}
	}

	/** Robolectric's own getBitmap gives a blank picture: this one decodes the entry. */
	@Implements(MediaStore.Images.Media.class)
	public static class Media {
		static boolean fails;

		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			if (fails) {
				throw new IOException("entry unreadable");
			}
			// Decodes the real entry bytes, so the screen shows what Save wrote.
			try (InputStream in = resolver.openInputStream(uri)) {
				return BitmapFactory.decodeStream(in);
			}
		}
	}

	private MainActivity main;

	@After
	public void recover() {
		// Both switches are static and outlive a test, so each is turned off after every test.
		Wallpaper.fails = false;
		Media.fails = false;
	}

	private MyWork saved() throws IOException {
		main = Editor.open(Editor.picture(60, 60));
		main.findViewById(R.id.save).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MyWork.class.getName(), next.getComponent().getClassName());
		// Built from the intent that Save started, so MyWork gets exactly the data and extras that
		// Save passed.
		return Robolectric.buildActivity(MyWork.class, next).setup().get();
	}

	private static Bitmap shown(Activity activity, int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	/** The picture that a share button offers, with the package that the chooser is restricted to. */
	private static Intent shared(MyWork work, int button) {
		work.findViewById(button).performClick();
		Intent chooser = shadowOf(work).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The stream is the Uri that Save wrote to, and the read grant lets the receiving app open
		// it.
		assertEquals(MainActivity.imageUri, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		return send;
	}

	@Test
	public void saveWritesTheSnapshotAsJpegAndMyWorkShowsIt() throws IOException {
		MyWork work = saved();
		assertTrue(main.isFinishing());
		byte[] bytes;
		try (InputStream in = main.getContentResolver().openInputStream(MainActivity.imageUri)) {
			bytes = in.readAllBytes();
		}
		// FF D8 is the start-of-image marker that every JPEG begins with.
		assertEquals((byte) 0xFF, bytes[0]);
		assertEquals((byte) 0xD8, bytes[1]);
		Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// The snapshot takes the size of the rel view, not the 60 by 60 size of the source.
		assertEquals(main.findViewById(R.id.rel).getWidth(), jpeg.getWidth());
		assertEquals(main.findViewById(R.id.rel).getHeight(), jpeg.getHeight());

		assertTrue(shown(work, R.id.L).sameAs(jpeg));
		// Both image views hold the same bitmap object.
		assertSame(shown(work, R.id.L), shown(work, R.id.LLL));
		// The first insert is the MediaStore entry: a .jpg name of type image/jpeg.
		ContentValues entry = shadowOf(main.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertTrue(entry.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"));
		assertEquals("image/jpeg", entry.getAsString(MediaStore.MediaColumns.MIME_TYPE));

		Media.fails = true;
		// A MyWork built with no intent, while getBitmap throws, shows the toast instead of
		// crashing.
		Robolectric.buildActivity(MyWork.class).setup();
		assertEquals("Image could not be loaded", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheSavedPicture() throws IOException {
		// A plain share sets no package, so the chooser lists every app that takes images.
		assertNull(shared(saved(), R.id.ShareImage).getPackage());
	}

	@Test
	public void socialButtonSharesToItsAppAlone() throws IOException {
		// The social button pins the send to one app's package.
		assertEquals("com.whatsapp", shared(saved(), R.id.WhatsApp).getPackage());
	}

	@Test
	public void wallpaperIsSetAndBackClosesMyWork() throws IOException {
		MyWork work = saved();
		work.findViewById(R.id.SetWalpaper).performClick();
		// The wallpaper is the very bitmap shown in L.
		assertSame(shown(work, R.id.L), Wallpaper.set);
		assertEquals("Wallpaper successfully changed", ShadowToast.getTextOfLatestToast());
		Wallpaper.fails = true;
		work.findViewById(R.id.SetWalpaper).performClick();
		// With setBitmap throwing, the second press gives the failure toast.
		assertEquals("Wallpaper could not be changed", ShadowToast.getTextOfLatestToast());

		work.onBackPressed();
		assertTrue(work.isFinishing());
	}

	@Test
	public void exitDialogStaysRatesOrExits() throws IOException {
		main = Editor.open(Editor.picture(60, 60));
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Touches outside cannot close the dialog.
		assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());

		dialog.findViewById(R.id.rate).performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Rate opens a VIEW on the app's own store page, named by its package.
		assertEquals("https://play.google.com/store/apps/details?id=com.zennoren.photopixelate", store.getDataString());

		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		// No only hides the dialog; the editor stays open.
		assertFalse(main.isFinishing());

		main.onBackPressed();
		// A second back opens a new dialog, whose yes finishes the editor.
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		assertTrue(main.isFinishing());
	}
}
