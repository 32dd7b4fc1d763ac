/*
 * Drives the editor, opened on a 60 by 60 picture, through its style strip, its Size and Offset
 * buttons and its seek bar, and checks the preview against the source decoded from the same file.
 * tap, click and slide act as a person's touches. assertCells predicts every pixel of a square
 * grid, and assertPanel checks that the seek panel and the buttons are never shown together.
 */
package com.zennoren.photopixelate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

/**
 * The style, Size and Offset jobs, through the editor that the launcher opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	/** The cell size of a layer whose size is never set, as the pixelate stand-in gives it. */
	private static final int DEFAULT_SIZE = 20;

	private MainActivity main;
	private Bitmap source;

	@Before
	public void open() throws IOException {
		File picture = Editor.picture(60, 60);
		// Decoded apart from the bitmap the editor gets, so each expected colour comes straight
		// from the file.
		source = BitmapFactory.decodeFile(picture.getPath());
		main = Editor.open(picture);
	}

	private void tap(int style) {
		AdapterView<?> strip = main.findViewById(R.id.colors);
		strip.performItemClick(null, style, style);
	}

	private void click(int button) {
		main.findViewById(button).performClick();
	}

	private void slide(int progress) {
		((SeekBar) main.findViewById(R.id.padding)).setProgress(progress);
	}

	private Bitmap preview() {
		return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
	}

	/** Every pixel has the colour of the source pixel at the centre of its grid cell. */
	private void assertCells(int size, int offset) {
		Bitmap shown = preview();
		for (int x = 0; x < 60; x++) {
			for (int y = 0; y < 60; y++) {
				// Centre of the cell that holds x, kept inside the picture: size 20, offset 7 and
				// x 3 give floorDiv(-4, 20) = -1, so 7 - 20 + 10 = -3, which max raises to 0
				// below.
				int cx = Math.min(offset + Math.floorDiv(x - offset, size) * size + size / 2, 59);
				int cy = Math.min(offset + Math.floorDiv(y - offset, size) * size + size / 2, 59);
				assertEquals("pixel " + x + "," + y, source.getPixel(Math.max(cx, 0), Math.max(cy, 0)), shown.getPixel(x, y));
			}
		}
	}

	private void assertPanel(boolean seekShown) {
		assertEquals(seekShown ? View.VISIBLE : View.INVISIBLE, main.findViewById(R.id.seek).getVisibility());
		assertEquals(seekShown ? View.INVISIBLE : View.VISIBLE, main.findViewById(R.id.buttons).getVisibility());
	}

	@Test
	public void eachStyleShowsItsPixelatedPreviewOfTheUntouchedSource() {
		Bitmap picked = CroperClassExample.mBitmap;
		// A copy, since picked is the editor's own bitmap and comparing it with itself afterwards
		// would always pass.
		Bitmap before = picked.copy(picked.getConfig(), false);
		Bitmap last = preview();
		for (int style = 0; style < 10; style++) {
			tap(style);
			assertNotSame(last, preview());
			assertFalse("style " + style, preview().sameAs(source));
			last = preview();
		}
		assertTrue(picked.sameAs(before));
	}

	@Test
	public void sizeSetsTheCellSize() {
		click(R.id.size);
		assertPanel(true);
		slide(10);
		// Before any style is picked, sliding only stores the size: the preview is still the
		// picked bitmap itself.
		assertSame(CroperClassExample.mBitmap, preview());

		tap(0);
		assertPanel(false);
		assertCells(10, 0);
		click(R.id.size);
		// With the panel open, a new value redraws at once: 12 splits 60 into five cells.
		slide(12);
		assertCells(12, 0);
		click(R.id.okButton);
		assertPanel(false);
	}

	@Test
	public void offsetShiftsTheGridAndTheSizeKeepsItsValue() {
		click(R.id.size);
		slide(10);
		click(R.id.okButton);
		tap(0);
		click(R.id.offset);
		assertPanel(true);
		slide(7);
		// Offset redraws with the default cell of 20, not the 10 set before, so the grid starts at
		// 7 - 20 = -13.
		assertCells(DEFAULT_SIZE, 7);

		click(R.id.size);
		tap(0);
		// Back under Size, the 10 returns and the offset goes back to 0.
		assertCells(10, 0);
	}

	@Test
	public void circleAndDiamondLeaveCellCornersTransparent() {
		tap(1);
		assertEquals(Color.TRANSPARENT, preview().getPixel(1, 1));
		assertEquals(source.getPixel(7, 7), preview().getPixel(7, 7));
		assertEquals(source.getPixel(7, 7), preview().getPixel(3, 3));

		tap(2);
		assertEquals(Color.TRANSPARENT, preview().getPixel(3, 3));
		assertEquals(source.getPixel(7, 7), preview().getPixel(7, 2));
	}

	@Test
	public void secondLayerLiesOverTheFirst() {
		tap(3);
		assertEquals(source.getPixel(2, 2), preview().getPixel(2, 2));
		assertEquals(source.getPixel(17, 17), preview().getPixel(0, 0));
	}

	@Test
	public void sizeBelowOneDrawsNothing() {
		click(R.id.size);
		// Going through 5 makes 0 a change whatever the bar held; a size of 0 leaves the bitmap
		// fully transparent.
		slide(5);
		slide(0);
		tap(0);
		assertTrue(preview().sameAs(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));

		click(R.id.size);
		slide(5);
		tap(3);
		// At 5, style 3 gives 25-pixel cells: 60 splits into 25, 25 and 10, and the last centre,
		// 62, clamps to 59.
		assertCells(25, 0);
	}
}
