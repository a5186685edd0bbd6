/*
 * Shows a saved image whose file path comes from the launching intent's "surya_path" extra, sizes
 * four action icons to a sixth of the screen width and, when a connection was found at start,
 * loads an adaptive banner ad once the ad container has been laid out. The path and the decoded
 * bitmap are fields that the click handlers read: delete asks for confirmation, removes the file,
 * requests a media scan and reports the path to my_Creations_Act before finishing; wallpaper
 * either hands the file to a chooser or sets a scaled copy of the bitmap directly; share sends a
 * FileProvider URI with a text line, or shows a no-internet dialog instead. The ad view is paused,
 * resumed and destroyed along with the activity.
 */
package com.cyrito.allgodsphotoframes;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

public class Display_Image_activity extends AppCompatActivity {
    /**
     * Assigned near the end of onCreate after the listeners are attached, which works because no
     * click can be handled before onCreate returns.
     */
    String imagePath;
    /**
     * Full decode of imagePath; null when the file is missing or cannot be decoded, in which case
     * the preview stays empty and the API 24+ wallpaper branch does nothing.
     */
    Bitmap image;
    ImageView previewImage;
    ImageView shareButton, homeButton, wallpaperButton, deleteButton;
    Context context;
    /**
     * Pixel size of the default display, read once in onCreate and used to size the icons,
     * dialogs, preview and wallpaper.
     */
    int screenWidth, screenHeight;
    Dialog confirmDialog, noInternetDialog;
    TextView confirmTitle, noInternetTitle;
    Button confirmButton, cancelButton, okButton;
    ConnectionChecker internetChecker;
    /**
     * Captured once in onCreate; neither the ad load nor the share button checks the connection
     * again.
     */
    boolean hasInternet;
    FrameLayout adFrameLayout;

    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Creates a new AdView, replaces anything already in the container with it, sizes it from the
     * container width and requests an ad. It must run after the container is laid out, so onCreate
     * posts it to the container.
     */
    private void loadAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Surya_Short_Ad));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
    }
    /**
     * Converts the container width from pixels to density-independent units, e.g. 1080 px at
     * density 2.75 gives 392 dp. A width of 0 means the container has not been measured, so the
     * full screen width is used instead.
     */
    private AdSize computeAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_layout);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        shareButton = (ImageView) findViewById(R.id.Surya_image_preview_layout_share);
        homeButton = (ImageView) findViewById(R.id.Surya_image_preview_layout_home);
        // Each icon is made square with side screenWidth / 6, e.g. 180 px on a 1080 px wide
        // screen.
        homeButton.getLayoutParams().width = screenWidth / 6;
        homeButton.getLayoutParams().height = screenWidth / 6;
        wallpaperButton = (ImageView) findViewById(R.id.Surya_image_preview_layout_setwall);
        wallpaperButton.getLayoutParams().width = screenWidth / 6;
        wallpaperButton.getLayoutParams().height = screenWidth / 6;
        shareButton.getLayoutParams().width = screenWidth / 6;
        shareButton.getLayoutParams().height = screenWidth / 6;
        deleteButton = (ImageView) findViewById(R.id.Surya_image_preview_layout_delete);
        deleteButton.getLayoutParams().width = screenWidth / 6;
        deleteButton.getLayoutParams().height = screenWidth / 6;
        internetChecker = new ConnectionChecker(this);
        hasInternet = internetChecker.isConnected();
        adFrameLayout = findViewById(R.id.surya_imagecutter_short_ad);
        // Without a connection adContainer stays null and loadAd never runs, so adView stays null,
        // which is why the lifecycle methods below check it.
        if(hasInternet) {
            try {
                adContainer = findViewById(R.id.surya_imagecutter_short_ad);
                // Posting defers loadAd until after the layout pass, so getWidth in computeAdSize
                // returns the measured width instead of 0.
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });
            }catch(Exception ex){
            }
        }

        deleteButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view) {
                confirmDialog = new Dialog(Display_Image_activity.this);
                confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                confirmDialog.setContentView(R.layout.confirm_dialog);
                // The dialog is screenWidth / 1.2 wide and five sixths of the screen tall, e.g.
                // 900 x 1600 on a 1080 x 1920 screen.
                confirmDialog.getWindow().setLayout(
                        (int)(screenWidth / 1.2),screenHeight - (screenHeight / 6));
                confirmDialog.show();
                // Non-cancelable, so Back and outside taps do not close it; only the No button
                // does.
                confirmDialog.setCancelable(false);
                confirmTitle = confirmDialog.findViewById(R.id.surya_confirm_dialog_txt_title);
                confirmTitle.setText("Are you Sure You Want to delete this image?");
                cancelButton = confirmDialog.findViewById(R.id.surya_confirm_dialog_btn_cancel);
                cancelButton.setText("No");
                confirmButton = confirmDialog.findViewById(R.id.surya_confirm_dialog_btn_exit);
                confirmButton.setText("Yes");
                confirmButton.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        File file = new File(imagePath);
                        file.delete();
                        // Asks the media scanner to rescan the same file URI so media listings can
                        // pick up the removal.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        // Passes the deleted path with true to my_Creations_Act before this screen
                        // closes.
                        my_Creations_Act.updateImageList(imagePath,true);
                        finish();
                    }
                });
                cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmDialog.cancel();
                    }
                });
            }
        });

        homeButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Finishing first keeps this screen off the back stack; the start page is still
                // launched because startActivity works after finish is requested.
                finish();
                Intent quitIntent = new Intent(Display_Image_activity.this,Start_page.class);
                startActivity(quitIntent);
            }
        });

        wallpaperButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view) {
                if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Set Wallpaper Using Following..."));
                }
                else if (image != null) {
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        // Scales the bitmap to 10 px less than the screen each way, e.g. 1070 x
                        // 1910 on a 1080 x 1920 screen; on IOException the trace is printed and no
                        // toast is shown.
                        myWallpaperManager.setBitmap(Bitmap.createScaledBitmap(image, screenWidth - 10, screenHeight -10, true));
                        Toast toast = Toast.makeText(context, "wallpaper" + " " + "Updated", Toast.LENGTH_SHORT);
                        toast.show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        shareButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view) {
                if(hasInternet) {
                    String appLink = "https://play.google.com/store/apps/details?id=" +
                            getPackageName();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    // getUriForFile throws IllegalArgumentException unless this authority matches
                    // a declared provider whose configured paths include the file.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            Display_Image_activity.this,
                            "com.cyrito.allgodsphotoframes.provider",
                            new File(imagePath)));
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "Share this Link" + " : " + appLink);
                    startActivity(Intent.createChooser(intent, "Share Image Via"));
                }
                else{
                    noInternetDialog = new Dialog(Display_Image_activity.this);
                    noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    noInternetDialog.setContentView(R.layout.nointernet_layout);
                    // Same width as the delete dialog, half the screen height.
                    noInternetDialog.getWindow().setLayout(
                            (int)(screenWidth / 1.2),screenHeight / 2);
                    noInternetDialog.show();
                    noInternetDialog.setCancelable(false);
                    noInternetTitle = noInternetDialog.findViewById(R.id.surya_nointernet_layout_txt_title);
                    noInternetTitle.setText("No Internet!");
                    okButton = noInternetDialog.findViewById(R.id.surya_nointernet_layout_btn_exit);
                    okButton.setText("OK");
                    okButton.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {
                            noInternetDialog.dismiss();
                        }
                    });
                }
            }
        });

        previewImage = findViewById(R.id.Surya_preview_img);
        context=this;
        BitmapFactory.Options imageOptions=new BitmapFactory.Options();
        imageOptions.inSampleSize=3;
        Bundle imageExtras=getIntent().getExtras();
        // Precondition: the launching intent must carry extras, since getExtras returns null
        // otherwise and this line would throw.
        imagePath=imageExtras.getString("surya_path");
        image= BitmapFactory.decodeFile(imagePath);
        if(image!=null) {
            previewImage.setImageBitmap(image);
        }
        // Preview height is screenHeight / 2.5, e.g. 768 px on a 1920 px tall screen.
        previewImage.getLayoutParams().height= (int) (screenHeight/2.5);
        if(image!=null)
        {
            previewImage.setImageBitmap(image);
        }
    }
    @Override
    public void onDestroy() {
        // Destroys the ad before the activity tears down; adView is null when no ad was loaded.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null) {
            // The ad is paused before the superclass call and resumed after it, mirroring the
            // activity's own lifecycle order.
            adView.pause();
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
