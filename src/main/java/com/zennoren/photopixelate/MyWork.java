/*
 * Shows the image MainActivity just saved and lets the user share it or set it as wallpaper. It
 * reads the location from MainActivity's static fields, picking the path with the same SDK check
 * the save used: the MediaStore URI on Android 10 and up, the file below that. Share buttons build
 * one ACTION_SEND intent, optionally limited to a single app package, and the wallpaper button
 * passes the loaded bitmap to WallpaperManager.
 */
package com.zennoren.photopixelate;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.applovin.mediation.ads.MaxAdView;

import java.io.File;
import java.io.IOException;

public class MyWork extends Activity {
	MaxAdView adView;
	Bitmap bmp;
	Intent shareImageIntent;
	/**
	 * Set only below Android 10; the older branch of Share_image reads it under the same version
	 * check, so it always sees the value set in onCreate.
	 */
	File imageFile = null;
	Uri photoURI;
	ImageView image,thumbnail;
	Button WhatsApp,ShareImage,Twitter,IstaGram,SetWalpaper;
	TextView imagePath;


	/**
	 * Same banner setup as MainActivity; it needs setContentView first because it looks up
	 * banner_ad.
	 */
	void createBannerAd() {
		String APPLOVIN_BANNER_AD_UNIT_ID = getResources().getString(R.string.AppLovin_Banner);
		adView = new MaxAdView(APPLOVIN_BANNER_AD_UNIT_ID, this);

		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = getResources().getDimensionPixelSize(R.dimen.banner_height);

		adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		int backgroundColor = Color.parseColor("#2b2b2d");
		adView.setBackgroundColor(backgroundColor);

		ViewGroup rootView = findViewById(R.id.banner_ad);

		rootView.addView(adView);

		adView.loadAd();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT < 40) {
			// Hide the status bar
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.mywork);
		image = findViewById(R.id.L);
		thumbnail = findViewById(R.id.LLL);
		imagePath = findViewById(R.id.imagePath);
		ShareImage = findViewById(R.id.ShareImage);
		WhatsApp = findViewById(R.id.WhatsApp);
		// Bound from the view with id FaceBook; its click handler below targets the package named
		// there.
		Twitter = findViewById(R.id.FaceBook);
		IstaGram = findViewById(R.id.IstaGram);
		SetWalpaper = findViewById(R.id.SetWalpaper);	

		createBannerAd();


		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// Get the bitmap from MediaStore
			try {
				// If loading fails, bmp stays null, both image views stay empty and a toast says so.
				bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), MainActivity.imageUri);
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(MyWork.this, "Image could not be loaded", Toast.LENGTH_SHORT).show();
			}
		} else {
			// Decode the bitmap from file
			imageFile = MainActivity.imageFile;
			// If the file cannot be decoded, decodeFile returns null and both views stay empty,
			// with no toast on this path.
			bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
		}

		// Set the bitmap to ImageView
		image.setImageBitmap(bmp);
		thumbnail.setImageBitmap(bmp);

		ShareImage.setOnClickListener(v -> {
			Share_image();

		});
		// Each of these shares as ShareImage does, restricted to its own app.
		WhatsApp.setOnClickListener(v -> Share_image("com.whatsapp"));
		Twitter.setOnClickListener(v -> Share_image("com.twitter.android"));
		IstaGram.setOnClickListener(v -> Share_image("com.instagram.android"));

		SetWalpaper.setOnClickListener(v -> {
			WallpaperManager manager = WallpaperManager
					.getInstance(MyWork.this);
			try {
				// Uses the bitmap loaded in onCreate; only IOException is handled here.
				manager.setBitmap(bmp);
				Toast.makeText(MyWork.this,
						"Wallpaper successfully changed", Toast.LENGTH_SHORT).show();

			} catch (IOException e) {
				Toast.makeText(MyWork.this, "Wallpaper could not be changed", Toast.LENGTH_SHORT).show();
			}
		});
	}



	@Override
	public void onBackPressed() {
		// MainActivity finished itself before opening this screen, so back does not return to the
		// editor.
		finish();
	}

	public void Share_image() {
		Share_image(null);
	}

	/**
	 * Shares the saved image; a non-null app package restricts the chooser to that app.
	 */
	public void Share_image(String app) {
		shareImageIntent = new Intent(Intent.ACTION_SEND);
		shareImageIntent.setType("image/*");
		// With app null the intent is unrestricted and the chooser lists every app that accepts an
		// image send; with a package name only that app is offered.
		shareImageIntent.setPackage(app);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// For Android 10 and above, share image directly using the image URI
			shareImageIntent.putExtra(Intent.EXTRA_STREAM, MainActivity.imageUri);
			shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareImageIntent, "Share Image"));
		} else {
			// For devices below Android 10, use FileProvider to get a file URI and share it
			photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imageFile);
			shareImageIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
			shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareImageIntent, "Share Image"));
		}
	}

}
