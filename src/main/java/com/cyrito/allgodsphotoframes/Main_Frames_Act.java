/*
 * Hosts a one-page ViewPager holding a PhotoFrameFragment, installed only once
 * write-external-storage permission is granted on API 23 and above, and directly on older
 * versions. It keeps the screen size and this activity in static fields and, when connected at
 * start, loads an adaptive banner ad after the container is laid out. The permission flow runs
 * through three places: initPagerIfPermitted requests with code 0, onRequestPermissionsResult
 * installs the pager on grant or shows a non-cancelable dialog that opens app settings or exits,
 * and onResume re-checks after a settings visit, installing the pager or showing the dialog again.
 */
package com.cyrito.allgodsphotoframes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Main_Frames_Act extends AppCompatActivity {
    ConnectionChecker internetChecker;
    boolean hasInternet;
    ViewPager viewPager;
    private final int pagerOffset=0;
    /**
     * Static, so it is shared by every instance of this activity; onCreate resets it to 0.
     */
    static int pageIndex;
    /**
     * Holds this activity in a static field; set in each onCreate.
     */
    static Context appContext;
    /**
     * Screen size in pixels kept statically and overwritten on each onCreate.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Set only when the user chooses to open app settings; nothing here sets it back to false, so
     * once true every later onResume repeats the permission check.
     */
    boolean permissionSettingsOpened=false;
    FrameLayout adFrame;

    private AdView adView;
    private FrameLayout adContainer;
    /**
     * Replaces the container's contents with a new AdView and requests an ad; onCreate posts this
     * so the container already has its measured width.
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
     * Container width in pixels divided by density gives dp, e.g. 1440 px at density 3.5 gives 411
     * dp; a 0 width falls back to the full screen width.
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
    /**
     * Holds fragments in a list in the order added, so position n is the nth fragment and getItem
     * throws for an index past the end. Each use here adds the fragment before setAdapter, so the
     * count is already final when the pager first reads it.
     */
    class FramesPagerAdapter extends FragmentPagerAdapter {

        private final List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();
        public FramesPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(androidx.fragment.app.Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }



    /**
     * Sets up the pager if the storage permission is granted, otherwise requests it.
     * @return true if the pager was set up, false if the permission had to be requested.
     */
    public boolean initPagerIfPermitted() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Request code 0 is the value onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
            return false;
        } else {
            FramesPagerAdapter viewPagerAdapter = new FramesPagerAdapter(getSupportFragmentManager());
            viewPagerAdapter.addFragment(new PhotoFrameFragment());
            viewPager.setAdapter(viewPagerAdapter);
            return true;
        }
    }
    @Override
    public void onBackPressed() {
        // Closes this screen directly.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainframes);
        internetChecker = new ConnectionChecker(this);
        hasInternet = internetChecker.isConnected();
        pageIndex=0;
        appContext=this;
        adFrame = findViewById(R.id.surya_imagecutter_short_ad);
        if(hasInternet) {
            try {
                adContainer = findViewById(R.id.surya_imagecutter_short_ad);
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        loadAd();
                    }
                });
            }catch(Exception ex){
            }
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight= displayMetrics.heightPixels;
        // Must be found before the pager setup below, since initPagerIfPermitted and both
        // permission callbacks call setAdapter on it.
        viewPager = findViewById(R.id.surya_mainframes_pager);
        // Runtime permissions start at API 23 (M); below it the permission is granted at install
        // time, so the pager is built without a check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPagerIfPermitted();
        }
        else{
            FramesPagerAdapter viewPagerAdapter = new FramesPagerAdapter(getSupportFragmentManager());
            viewPagerAdapter.addFragment(new PhotoFrameFragment());
            viewPager.setAdapter(viewPagerAdapter);
        }
    }
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
    /**
     * Callback received when a permissions request has been completed.
     * @param requestCode the request code.
     * @param permissions Permission array.
     * @param grantResults permission results.
     */
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    if (requestCode == 0) {
                        // An empty result array, which occurs when the request is interrupted, is
                        // treated the same as a denial.
                        if (grantResults.length > 0
                                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            FramesPagerAdapter viewPagerAdapter = new FramesPagerAdapter(getSupportFragmentManager());
                            viewPagerAdapter.addFragment(new PhotoFrameFragment());
                            viewPager.setAdapter(viewPagerAdapter);
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                            // Not cancelable, so the user must choose between opening settings and
                            // exiting.
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Run Time Storage Permissions Required");
                            alertDialog.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Set before leaving, so onResume on return knows to
                                            // re-check the permission.
                                            permissionSettingsOpened = true;
                                            dialog.dismiss();
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.fromParts("package", getPackageName(), null));
                                            // Opens the app's settings page in its own task.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    });
                            alertDialog.setNegativeButton("Exit",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                            alertDialog.show();
                        }
                    }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Skipped until the user has been sent to settings, so the first resume after onCreate
        // does not check the permission here.
        if(permissionSettingsOpened) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Still denied after returning from settings: the same dialog is shown again.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setCancelable(false);
                alertDialog.setTitle("Run Time Storage Permissions Required");
                alertDialog.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                permissionSettingsOpened = true;
                                dialog.dismiss();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                alertDialog.setNegativeButton("Exit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                alertDialog.show();
            }
            else{
                // Granted while in settings: the pager is installed now, since
                // onRequestPermissionsResult is not called for that change.
                FramesPagerAdapter viewPagerAdapter = new FramesPagerAdapter(getSupportFragmentManager());
                viewPagerAdapter.addFragment(new PhotoFrameFragment());
                viewPager.setAdapter(viewPagerAdapter);
            }
        }
    }
}
