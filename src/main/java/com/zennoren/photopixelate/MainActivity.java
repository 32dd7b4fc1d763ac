/*
 * Shows a photo and redraws it as pixel shapes, then saves the framed result and hands off to the
 * results screen. onCreate wires the style strip, the size and offset buttons and the seek bar so
 * that every pick or slider move calls select, which rebuilds the preview from the untouched
 * source bitmap with one, two or three shape layers. The seek panel and the button bar swap
 * visibility so only one of them shows at a time. save_image writes what the preview container
 * draws to shared storage and records where in static fields that MyWork reads. It then either
 * shows a full-screen ad or opens MyWork directly, and closing the ad also opens MyWork.
 */
package com.zennoren.photopixelate;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

import io.uuddlrlrba.closepixelate.Pixelate;
import io.uuddlrlrba.closepixelate.PixelateLayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity

{
	/**
	 * Banner view, created in createBannerAd and added to the banner_ad container.
	 */
	MaxAdView adView;
	/**
	 * Source image; select always pixelates from this and never from the last preview, so effects
	 * do not stack.
	 */
	Bitmap bitmap;
	/**
	 * Read by onBackPressed: at 1 back is ignored, and at any other value, including the default
	 * 0, back opens the exit dialog.
	 */
	int backpressDilog;
	/**
	 * Static so MyWork can read where the last save went: imageFile on the file path used below
	 * Android 10, imageUri on the MediaStore path.
	 */
	static File imageFile;
	static Uri imageUri;
	static String imageName;
	static File picturesDir;
	private ImageView imageView;
    /**
     * selectedStyle is the 1-based style number and stays 0 until a style is picked; select(0)
     * matches no case, so slider moves change nothing before then. offs holds the latest offset
     * from the slider.
     */
    int selectedStyle,offs;
	SeekBar seekBar;
	Intent intent;
	private HorizontalListView styleStrip;
	Button size,offset,okButton,yesButton,RateUs,noButton,save;
	RelativeLayout rel;
	LinearLayout buttonsBar,seek;
	
	
	
	
	/**
	 * Labels for the strip, in the order select's cases 1 to 10 expect: position 0 is case 1,
	 * position 9 is case 10.
	 */
	String[] styleNames = {"Square","Circle","Dimond","S & C","S & D","C & D","S & C & D","C & S","D & S","D & C"};
	/**
	 * Pixel size used when the slider edits size; it starts at 15, so the first pick of a style
	 * renders at 15 before the slider moves.
	 */
	int round=15;
	/**
	 * Chooses both which value the slider writes and which setter select uses: 1 (the default) for
	 * size, 2 for offset.
	 */
	int choser=1;
	
	/**
	 * Builds a full-width banner of the banner_height dimension and adds it to the banner_ad
	 * container, so setContentView must have run first.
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
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT < 40) {
			// Hide the status bar
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		setContentView(R.layout.activity_main);
		imageView = findViewById(R.id.imageView1);
		
		seekBar = findViewById(R.id.padding);
		size = findViewById(R.id.size);
		buttonsBar = findViewById(R.id.buttons);
		rel = findViewById(R.id.rel);
		offset = findViewById(R.id.offset);
		okButton = findViewById(R.id.okButton);
		save = findViewById(R.id.save);
		seek = findViewById(R.id.seek);
		
		
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

		// Read from a static field set by another screen; the same bitmap is also set as rel's
		// background just below.
		bitmap = CroperClassExample.mBitmap;
		imageView.setImageBitmap(bitmap);
		
		BitmapDrawable background = new BitmapDrawable(bitmap);
		rel.setBackgroundDrawable(background);

		
		
		 ColoringCustomArrayAdapter adapter = new ColoringCustomArrayAdapter(this,
				 styleNames);

		styleStrip = findViewById(R.id.colors);
        styleStrip.setAdapter(adapter);

		createBannerAd();
		createInterstitialAd();

		Display display = getWindowManager().getDefaultDisplay();
		Point point = new Point();

		try {
			display.getRealSize(point);
		} catch (NoSuchMethodError e) {
			// Fall back where getRealSize is not available
			display.getSize(point);
		}
		// Sizes the preview container to the full screen width and the real height divided by 1.4;
		// on a 1080 by 2400 display that is 1080 by 1714, since 2400 / 1.4 = 1714.28 is truncated.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(point.x, (int) (point.y / 1.4));
		rel.setLayoutParams(layoutParams);
       

		styleStrip.setOnItemClickListener((parent, view, position, id) -> {
			// The strip is 0-based and select's cases are 1-based, so the first entry, Square,
			// becomes case 1.
			selectedStyle=position + 1;

			// Picking a shape returns from the seek panel to the button bar.
			buttonsBar.setVisibility(View.VISIBLE);
			seek.setVisibility(View.INVISIBLE);

			try {
				select(selectedStyle);
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		
		
		// Each button sets choser before opening the slider, so later moves go to round or offs;
		// the slider's position is not moved to the stored value.
		size.setOnClickListener(view -> {
			choser=1;
			seek.setVisibility(View.VISIBLE);
			buttonsBar.setVisibility(View.INVISIBLE);
			
		});
		
		offset.setOnClickListener(view -> {
			choser=2;
			seek.setVisibility(View.VISIBLE);
			buttonsBar.setVisibility(View.INVISIBLE);
			
		});
		
		
		
		
		okButton.setOnClickListener(v->{
			seek.setVisibility(View.INVISIBLE);
			buttonsBar.setVisibility(View.VISIBLE);
			
		});
		
		save.setOnClickListener(v->{
          save_image();
			
		});
		
		
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Progress goes to just one of round or offs, then the preview is rebuilt at
					// once on every change, whether or not the user made it, since fromUser is not
					// checked.
					if(choser==1) {
					round = progress;
                    }
					if(choser==2) {
						offs=progress;
					}
				try {
					select(selectedStyle);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
					
					}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			
			
		});

		
		
	}
	
	
	/**
	 * Rebuilds the preview for styles 1 to 10 and does nothing for any other value. choser picks a
	 * single setter: with 1 each layer gets only a size, otherwise only an offset, so the other
	 * property keeps the builder's default rather than its last slider value. Cases 1 to 3 use one
	 * shape; the rest pass several layers, in order, to Pixelate.fromBitmap.
	 */
	private void select(int position)throws IOException {
		switch (position) {
			case 1:
				if(choser==1){
			    Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                 .setSize(round)
			     .build()
			     );				
		    	imageView.setImageBitmap(picture);
				}
				else{
			    Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Square)
					.setOffset(offs)
					.build()
			    );				
		    	imageView.setImageBitmap(picture);	
				}
				
			     
				break;
			case 2:
			    if(choser==1){
		        Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
				.setSize(round)
				.build()
			     );				
		    	imageView.setImageBitmap(picture);
				}
				else{
		    	Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                .setOffset(offs)
			    .build()
			     );				
		    	imageView.setImageBitmap(picture);	
				}

				break;
			
			case 3:
		        if(choser==1){
		        Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
				.setSize(round)
				.build()
			     );				
		    	imageView.setImageBitmap(picture);
				}
				else{
		    	Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
                .setOffset(offs)
			    .build()
			     );				
		    	imageView.setImageBitmap(picture);	
				}

				break;	
				
            // Two-layer styles spread one slider value over both layers: the first gets the value
            // plus 20, the second minus 10. With round at 15, the square layer has size 35 and the
            // circle layer size 5.
            case 4:
				if(choser==1){
			    Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Square)
                 .setSize(round+20)
			     .build(),
              new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                .setSize(round-10)
                .build()

			     );				
		    	imageView.setImageBitmap(picture);
				}
				else{
			    Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Square)
					.setOffset(offs+20)
					.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
			      .setOffset(offs-10)
			      .build()
			     );				
		    	imageView.setImageBitmap(picture);	
				}
				
			     
				break;

			case 5:
			    if(choser==1){
				Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Square)
				.setSize(round+20)
				.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
				.setSize(round-10)
				.build()
		
				);				
				imageView.setImageBitmap(picture);
				}
				else{
				Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Square)
				.setOffset(offs+20)
				.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
				.setOffset(offs-10)
				.build()
				);				
				imageView.setImageBitmap(picture);	
				}
				 break;


			case 6:
				if(choser==1){
			    Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
                .setSize(round+20)
			     .build(),
             new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
               .setSize(round-10)
               .build()

			     );				
		    	  imageView.setImageBitmap(picture);
				}
				else{
				Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
					.setOffset(offs+20)
					.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
			    .setOffset(offs-10)
			    .build()
			     );				
		    	imageView.setImageBitmap(picture);	
				}
				
			     
				break;
				
			// Three layers: two squares at plus 20 and minus 10, and a diamond that gets offs
			// minus 15 whichever value the slider edits.
			case 7:
			    if(choser==1){
				Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Square)
				.setSize(round+20)
				.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Square)
				.setSize(round-10)
				.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
				.setOffset(offs-15)
		
				.build()
		
				);				
				imageView.setImageBitmap(picture);
				}
				else{
				Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Square)
				.setOffset(offs+20)
				.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Square)
				.setOffset(offs-10)
				.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
				.setOffset(offs-15)
				.build()
				);				
				imageView.setImageBitmap(picture);	
				}
				 break;


			case 8:
			     if(choser==1){
				Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
				.setSize(round+20)
				.build(),
			    new PixelateLayer.Builder(PixelateLayer.Shape.Square)
				.setSize(round-10)
				.build()

				);				
				imageView.setImageBitmap(picture);
				 }
				else{
				Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
					.setOffset(offs+20)
					.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Square)
				.setOffset(offs-10)
				.build()
				);				
				imageView.setImageBitmap(picture);	
				}
				
					 
				break;

				
			case 9:
			if(choser==1){
				Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
				.setSize(round+20)
				.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Square)
				.setSize(round-10)
				.build()
				);				
				imageView.setImageBitmap(picture);
				 }
				else{
				Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
					.setOffset(offs+20)
					.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Square)
				.setOffset(offs-10)
				.build()
				);				
				imageView.setImageBitmap(picture);	
				}
			break;

			case 10:
			if(choser==1){
				Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
				.setSize(round+20)
				.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
				.setSize(round-10)
				.build()

				);				
				imageView.setImageBitmap(picture);
				 }
				else{
				Bitmap picture = Pixelate.fromBitmap(bitmap,new PixelateLayer.Builder(PixelateLayer.Shape.Diamond)
					.setOffset(offs+20)
					.build(),
				new PixelateLayer.Builder(PixelateLayer.Shape.Circle)
				.setOffset(offs-10)
				.build()
				);				
				imageView.setImageBitmap(picture);	
				}
			break;

			}
	}



	/**
	 * The exit dialog replaces the default back behaviour, so this screen closes only through the
	 * dialog's Yes button or the save flow.
	 */
	@Override
	public void onBackPressed() {
		if(backpressDilog==1)
		{
		}
		else 
		{
			showAlertbox();
			
		}
	}
	
	 /**
	  * Builds a new untitled dialog on each call and rebinds the three button fields to it. Yes
	  * finishes this activity, Rate opens the store page for this app's package, and No only
	  * dismisses; touches outside do not close it.
	  */
	 public  void showAlertbox()
	    {
	    	final Dialog dialog = new Dialog(this);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.exit_dilog_saving);
	        dialog.setCanceledOnTouchOutside(false);
	        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	        yesButton = dialog.findViewById(R.id.yes);
	        RateUs = dialog.findViewById(R.id.rate);
	        noButton = dialog.findViewById(R.id.no);          
	        yesButton.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View view) {
					finish();
				}
			});
	        RateUs.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					 intent = new Intent(Intent.ACTION_VIEW); 
	                 intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
	                 startActivity(intent);



				}
			});

	        noButton.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
		dialog.show();
	    }
	    
	    /**
	     * Created once in onCreate; save_image shows it and the listener below reloads it and
	     * continues navigation.
	     */
	    private MaxInterstitialAd interstitialAd;
	    /**
	     * Count of consecutive load failures, reset on success; it sets the retry delay.
	     */
	    private int retryAttempt;

	    void createInterstitialAd() {
	    String APPLOVIN_INTERSTIALS_AD_UNIT_ID = getResources().getString(R.string.AppLovin_Interstitial);
			   interstitialAd = new MaxInterstitialAd(APPLOVIN_INTERSTIALS_AD_UNIT_ID,MainActivity.this);
			   interstitialAd.setListener(new MaxAdListener() {
				@Override
				public void onAdLoaded(MaxAd ad) {
					// Reset retry attempt
					retryAttempt = 0;
				}

				@Override
				public void onAdLoadFailed(String adUnitId, MaxError error) {
					// Retry with exponential backoff, capped at 64 seconds
					retryAttempt++;
					// Delay is 2 to the power of min(6, attempts) seconds: 2 s after the first
					// failure, then 4 s and 8 s, reaching 64 s from the sixth failure on.
					long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

				   new Handler().postDelayed(() -> interstitialAd.loadAd(), delayMillis);
				}

				@Override
				public void onAdDisplayFailed(MaxAd ad, MaxError error) {
					// A failed display only loads a new ad and does not open MyWork, so after a
					// save whose ad fails to show, the user stays on this screen.
					interstitialAd.loadAd();
				}

				@Override
				public void onAdDisplayed(MaxAd ad) {}

				@Override
				public void onAdClicked(MaxAd ad) {}

				@Override
				public void onAdHidden(MaxAd ad) {
					// Interstitial ad is hidden. Pre-load the next ad
					interstitialAd.loadAd();
					
					// When an ad was shown, this is how the save flow continues: it opens MyWork
					// and finishes this activity, just as save_image does when no ad is ready.
					Intent intent = new Intent(MainActivity.this, MyWork.class);
						startActivity(intent);
						
						finish();
				}
			});

				// Load the first ad
				interstitialAd.loadAd();
			}


			
			
	    //save image method
		public void save_image()
		{
		// With the cache on, getDrawingCache returns a snapshot of rel as drawn; it is switched
		// off again only after a write completes. The local bitmap below is that snapshot, not the
		// source field.
		rel.setDrawingCacheEnabled(true);
		Calendar calendar = Calendar.getInstance();

		// Get the cached bitmap
		Bitmap bitmap = rel.getDrawingCache();

		// Android 10 and up inserts a MediaStore row in DCIM as a JPEG named with the current time
		// in milliseconds and writes through its content URI. Older versions write a PNG to the
		// public Pictures directory and ask the media scanner to index it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, "image" + calendar.getTimeInMillis() + ".jpg");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

			imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			// If the insert returns null or the stream cannot be opened, nothing is written, no
			// message is shown and the screen stays put.
			if (imageUri != null) {
				OutputStream outputStream = null;
				try {
					outputStream = getContentResolver().openOutputStream(imageUri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (outputStream != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					rel.setDrawingCacheEnabled(false);
					// With an ad ready it is shown and MyWork opens once it is hidden; otherwise
					// MyWork opens now and this activity finishes.
					if (interstitialAd.isReady()) {
						interstitialAd.showAd();
					} else {
						Intent intent = new Intent(MainActivity.this, MyWork.class);
						startActivity(intent);
						finish();
					}
				}
			}
		} else {
			try {
				picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

				if (!picturesDir.exists()) {
					picturesDir.mkdirs();
				}

				imageName = "image" + calendar.getTimeInMillis() + ".png";
				// The millisecond timestamp gives each save a new name unless two saves fall in
				// the same millisecond.
				imageFile = new File(picturesDir.getAbsolutePath() + "/" + imageName);
				FileOutputStream out = new FileOutputStream(imageFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();

				// The callback is empty; the scan only makes the new file visible to gallery apps.
				MediaScannerConnection.scanFile(MainActivity.this, new String[]{imageFile.toString()}, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
							}
						});
				rel.setDrawingCacheEnabled(false);
				if (interstitialAd.isReady()) {
					interstitialAd.showAd();
				} else {
					Intent intent = new Intent(MainActivity.this, MyWork.class);
					startActivity(intent);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MainActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
			}
		}
	}

	}
