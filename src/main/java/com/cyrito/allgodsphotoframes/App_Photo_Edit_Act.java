/*
 * Lets the user place a picked photo inside a chosen frame, swap frames from a horizontal grid,
 * and save the composed layout as a JPEG in a folder named after the app on external storage.
 * onCreate reads the frame index from AppData.selectedIndex and the photo from
 * PhotoFrameFragment.pickedBitmap, so both must be set before this screen starts. A save snapshots
 * mainLayout, writes the file, adds it to the media store and the creations list, then opens
 * Display_Image_activity either at once or after an interstitial closes. The interstitial is the
 * launcher's shared static ad when that is loaded, otherwise one this screen loads itself.
 */
package com.cyrito.allgodsphotoframes;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("NewApi")
public class App_Photo_Edit_Act extends androidx.appcompat.app.AppCompatActivity {

	/**
	 * selectedBitmap and imageBitmap both take the picked photo in onCreate; snapshotBitmap holds
	 * the latest render of mainLayout made by a save.
	 */
	Bitmap selectedBitmap, imageBitmap, snapshotBitmap;
	ImageView selectedFrameView, selectedImageView;

	FileOutputStream outputStream;
	File folder,savedFile;
	String folderPath;
	String fileName;
	private ImageView galleryButton, frameButton, ratingButton, saveButton;

	/**
	 * Counts saves made while online; the save handler sets it back to 0 when it reaches 3 and no
	 * interstitial is ready.
	 */
	int saveCount = 0;
	int frameIndex;

	/**
	 * Static reference to this activity, set in onCreate, used by the listeners to build intents
	 * and toasts.
	 */
	public static Context appContext;
	public static File photoFile;

	com.google.android.gms.ads.InterstitialAd interstitialAd;


	/**
	 * Static so that hideFrames can reach the grid without an instance; both hold the views from
	 * the most recent onCreate.
	 */
	static RelativeLayout mainLayout;
	static RecyclerView framesRecycler;
	RelativeLayout bottomLayout;
	/**
	 * Screen size in pixels from the display metrics, used to size the dialogs and passed to
	 * GodAdapter.
	 */
	static int screenHeight, screenWidth;

	/**
	 * Grid positions and AppData.selectedIndex both index this array directly, so valid indices
	 * run from 0 to 19.
	 */
	int[] frameResIds = new int[]{R.drawable.god1, R.drawable.god2, R.drawable.god3, R.drawable.god4, R.drawable.god5,
            R.drawable.god6, R.drawable.god7, R.drawable.god8, R.drawable.god9, R.drawable.god10, R.drawable.god11,
            R.drawable.god12, R.drawable.god13, R.drawable.god14, R.drawable.god15, R.drawable.god16, R.drawable.god17,
            R.drawable.god18, R.drawable.god19,R.drawable.god20};

	GodAdapter frameAdapter;

	/**
	 * Read once in onCreate and not refreshed, so ad loading and the rating button follow the
	 * connectivity seen when the screen opened.
	 */
	boolean isOnline;

	ConnectionChecker networkChecker;

	SharedPreferences prefs,  appPrefs;
	Dialog exitDialog, noInternetDialog;
	TextView titleText, noInternetTitle;
	Button exitButton, cancelButton, okButton;

	/**
	 * Inserts a media store row whose DATA column points at filePath, with the current time as
	 * DATE_TAKEN and a JPEG MIME type.
	 */
	public static void addImageToGallery(final String filePath, final Context context) {

		ContentValues values = new ContentValues();

		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.MediaColumns.DATA, filePath);

		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

	}

	/**
	 * Works only after onCreate has assigned framesRecycler.
	 */
	public static void hideFrames() {
		framesRecycler.setVisibility(View.GONE);
	}


    @Override
    public void onSupportActionModeFinished(androidx.appcompat.view.ActionMode mode) {
        super.onSupportActionModeFinished(mode); 
    }

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {

		exitDialog = new Dialog(App_Photo_Edit_Act.this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.confirm_dialog);
		Window window = exitDialog.getWindow();
		// Width is the screen width divided by 1.2 and height is five sixths of the screen height,
		// for example 1080x1920 gives 900x1600.
		window.setLayout((int) (screenWidth / 1.2), (int) (screenHeight - (screenHeight / 6)));
		exitDialog.show();
		// Not cancelable, so back and outside taps do nothing and the user must pick one of the
		// two buttons.
		exitDialog.setCancelable(false);

		titleText = (TextView) exitDialog.findViewById(R.id.surya_confirm_dialog_txt_title);
		titleText.setText("Are You Sure you want to leave this page");

		cancelButton = (Button) exitDialog.findViewById(R.id.surya_confirm_dialog_btn_cancel);
		cancelButton.setText("Cancel");

		exitButton = (Button) exitDialog.findViewById(R.id.surya_confirm_dialog_btn_exit);
		exitButton.setText("leave");
		exitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				App_Photo_Edit_Act.this.finish();


			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				exitDialog.cancel();
			}
		});


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoframe_edit);


		appContext = App_Photo_Edit_Act.this;

		networkChecker = new ConnectionChecker(getApplicationContext());
		isOnline = networkChecker.isConnected();


		if (isOnline) {
			// A local ad is loaded only when online and the launcher's shared ad is null;
			// otherwise the save handler relies on the shared one.
			if (App_launcher_activity.interstitialAd == null) {
				interstitialAd = new com.google.android.gms.ads.InterstitialAd(App_Photo_Edit_Act.this);
				interstitialAd.setAdUnitId(getResources().getString(R.string.Surya_Long_Ad_Save));
				try {
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitialAd.loadAd(adRequest);

				} catch (Exception e) {
					e.printStackTrace();
				}
				interstitialAd.setAdListener(new AdListener() {

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
					}

					@Override
					public void onAdClosed() {
						// Clearing the field makes later saves skip this ad and open the display
						// screen directly; savedFile has been set by the save handler before the
						// ad is shown.
						interstitialAd = null;

						Intent intent = new Intent(appContext, Display_Image_activity.class);
						intent.putExtra("surya_path", savedFile.getAbsolutePath());
						startActivity(intent);
					}

				});
			}
		}

		// appPrefs and prefs open the same preferences file, named after the package.
		appPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		DisplayMetrics metrics = new DisplayMetrics();		
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);


		mainLayout = (RelativeLayout) findViewById(R.id.surya_main_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.surya_photoframe_edit_text_bottomlayout);



		galleryButton = (ImageView) findViewById(R.id.surya_photoframe_edit_pic);
		frameButton = (ImageView) findViewById(R.id.surya_photoframe_edit_frame);
		ratingButton = (ImageView) findViewById(R.id.surya_photoframe_edit_rating);
		saveButton = (ImageView) findViewById(R.id.surya_photoframe_edit_save);

		selectedFrameView = (ImageView) findViewById(R.id.surya_photoframe_edit_selected_frame_img);

		// Must lie inside frameResIds or the lookup on the next line throws.
		frameIndex = AppData.selectedIndex;
		selectedFrameView.setImageResource(frameResIds[frameIndex]);


		selectedImageView = (ImageView) findViewById(R.id.surya_photoframe_edit_selected_img);
		selectedBitmap = PhotoFrameFragment.pickedBitmap;
		imageBitmap = PhotoFrameFragment.pickedBitmap;

		// Without a picked photo the image view stays empty and gets no touch listener.
		if (PhotoFrameFragment.pickedBitmap != null) {
			selectedImageView.setImageBitmap(imageBitmap);

			selectedImageView.setOnTouchListener(new MatrixTouchListener());
			

		}
		framesRecycler = (RecyclerView) findViewById(R.id.surya_photoframe_edit_frames_recycler);
		frameAdapter = new GodAdapter(App_Photo_Edit_Act.this, frameResIds,screenHeight,screenWidth);
		framesRecycler.setAdapter(frameAdapter);
		framesRecycler.setHasFixedSize(true);
		// Four rows that scroll sideways.
		StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL);
		framesRecycler.setLayoutManager(layoutManager);
		framesRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
				framesRecycler, new RecyclerTouchListener.OnItemClickListener() {

					@Override
					public void onItemLongPress(View arg0, int arg1) {

					}

					@Override
					public void onItemClick(View view, int position) {
						// The tapped position indexes frameResIds directly, which matches the
						// adapter because it was built from the same array; the grid is then
						// hidden.
						selectedFrameView.setImageResource(frameResIds[position]);
						frameAdapter.notifyDataSetChanged();
						framesRecycler.setVisibility(View.GONE);
					}
				}));


		// externalStorage base path
		folderPath = Environment.getExternalStorageDirectory().toString();
		
		// folder named after the app
		folderPath = folderPath+File.separator+getString(R.string.surya_app_name);

		folder = new File(folderPath);
		// Creates the folder and any missing parents only when it is not already a directory.
		if (!folder.isDirectory())//creating directory
			folder.mkdirs();

		File storageRoot = new File(Environment.getExternalStorageDirectory() + File.separator);
		photoFile = new File(storageRoot, "photoframe.jpg");



		// galleryButton opens Main_Frames_Act

		galleryButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {


						Intent intent = new Intent(appContext, Main_Frames_Act.class);

						startActivity(intent);

						// Each toolbar handler resets all four icons to their default images.
						galleryButton.setImageResource(R.drawable.edit_gallery);
						frameButton.setImageResource(R.drawable.edit_frame);
						ratingButton.setImageResource(R.drawable.rating);
						saveButton.setImageResource(R.drawable.edit_save);

					}
				});

		frameButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Acts as a toggle: a hidden grid is shown with the icons reset, a visible
						// one is hidden.
						if (framesRecycler.getVisibility() == View.GONE) {
							frameButton.setImageResource(R.drawable.edit_frame);
							galleryButton.setImageResource(R.drawable.edit_gallery);
							ratingButton.setImageResource(R.drawable.rating);
							saveButton.setImageResource(R.drawable.edit_save);
							framesRecycler.setVisibility(View.VISIBLE);
						} else {
							framesRecycler.setVisibility(View.GONE);
							frameButton.setImageResource(R.drawable.edit_frame);

						}
					}
				});

		ratingButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Offline, the market link is not attempted and a non-cancelable notice is
						// shown instead.
						if (isOnline) {
							Intent goToMarket;
							goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
								+ getPackageName()));
							startActivity(goToMarket);
						}
						else{
							noInternetDialog = new Dialog(App_Photo_Edit_Act.this);
							noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							noInternetDialog.setContentView(R.layout.nointernet_layout);
							Window window = noInternetDialog.getWindow();
							// Width is the screen width divided by 1.2, height half the screen
							// height.
							window.setLayout((int) (screenWidth / 1.2), screenHeight / 2);
							noInternetDialog.show();
							noInternetDialog.setCancelable(false);

							noInternetTitle = (TextView) noInternetDialog.findViewById(R.id.surya_nointernet_layout_txt_title);
							noInternetTitle.setText("No Internet Connection!");


							okButton = (Button) noInternetDialog.findViewById(R.id.surya_nointernet_layout_btn_exit);
							okButton.setText("OK");


							okButton.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									noInternetDialog.dismiss();
								}

							});
						}


					}
				});

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// get the layer as a bitmap
				
				mainLayout.setDrawingCacheEnabled(true);
				// The cached drawing is copied before caching is turned off, because turning it
				// off releases the cached bitmap.
				snapshotBitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
				mainLayout.setDrawingCacheEnabled(false);

				SimpleDateFormat sdf = new SimpleDateFormat(
						"ddMMyy_HHmmss");

				// Names have second resolution, so two saves within the same second share a name
				// and the older file is deleted before the newer is written.
				String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

				fileName = "Image-" + currentDateandTime + ".jpg";

				// new file in the app folder
				savedFile = new File(folder, fileName);
				// deleting existing file
				if (savedFile.exists())
					savedFile.delete();

				// Any exception from here on skips the gallery entry, the creations list and the
				// display screen, and shows a "not saved" toast.
				outputStream = null;
				try { // write the bitmap to the file
					outputStream = new FileOutputStream(savedFile);
					snapshotBitmap.compress(Bitmap.CompressFormat.JPEG, 90,outputStream);
					outputStream.flush();
					outputStream.close();
					Toast.makeText(appContext,"saved at"+savedFile,Toast.LENGTH_SHORT).show();

					App_Photo_Edit_Act.addImageToGallery(savedFile.getAbsolutePath(),appContext);

					my_Creations_Act.addCreation(savedFile.getAbsolutePath(),false);


					// Order of choice: the shared launcher ad if loaded, then this screen's ad if
					// loaded, else the display screen opens directly, except when saveCount has
					// just reached 3, where the count goes back to 0 and the display screen is not
					// opened.
					if (isOnline) {
						saveCount = saveCount + 1;

						if (App_launcher_activity.interstitialAd != null && App_launcher_activity.interstitialAd.isLoaded()) {
								App_launcher_activity.interstitialAd.show();

								// The listener is attached after show(); on close it opens the
								// display screen and clears the shared ad so it is not shown
								// again.
								App_launcher_activity.interstitialAd.setAdListener(new AdListener() {

									@Override
									public void onAdLoaded() {
										super.onAdLoaded();
									}

									@Override
									public void onAdClosed() {
										

										Intent intent = new Intent(appContext, Display_Image_activity.class);
										intent.putExtra("surya_path", savedFile.getAbsolutePath());
										startActivity(intent);

										App_launcher_activity.interstitialAd = null;
									}

								});

						} else if (interstitialAd != null && interstitialAd.isLoaded()) {
							// The display screen is opened by the onAdClosed listener set on this
							// ad in onCreate.
							interstitialAd.show();

						} else if(saveCount == 3){
							saveCount = 0;
						}else {
							Intent intent = new Intent(appContext, Display_Image_activity.class);
							intent.putExtra("surya_path", savedFile.getAbsolutePath());
							startActivity(intent);
						}
					}

					else {
						Intent intent = new Intent(appContext, Display_Image_activity.class);
						intent.putExtra("surya_path", savedFile.getAbsolutePath());
						startActivity(intent);
					}


				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(appContext,"not saved",Toast.LENGTH_SHORT).show();
				}


				// Runs whether or not the save succeeded.
				galleryButton.setImageResource(R.drawable.edit_gallery);
				frameButton.setImageResource(R.drawable.edit_frame);
				ratingButton.setImageResource(R.drawable.rating);
				saveButton.setImageResource(R.drawable.edit_save);

			}
		});

	}

    @Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {

		super.onPause();
		

	}
    
    
}
