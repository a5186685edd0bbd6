/*
 * Shows twenty god frame images in a two-column grid and, when one is tapped, opens a dialog
 * offering the camera or the gallery as the image source. The tapped position goes into
 * AppData.selectedIndex. The chosen image's bitmap and URI are left in the static pickedBitmap and
 * CropSource.imageUri before Surya_Cutter_Act is started. Camera and gallery results come back
 * through onActivityResult, told apart by request codes 1 and 2.
 */
package com.cyrito.allgodsphotoframes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrito.allgodsphotoframes.Image_Cropper_Toll_Classes.CropSource;
import com.cyrito.allgodsphotoframes.Image_Cropper_Toll_Classes.Surya_Cutter_Act;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFrameFragment extends androidx.fragment.app.Fragment {
    View rootView;
    int screenWidth;
    int screenHeight;
    RecyclerView recyclerView;
    /**
     * Static, so it outlives the fragment; onCreateView clears and refills it each time, keeping
     * exactly one entry per frame resource.
     */
    static List<Object> frameIds = new ArrayList<>();
    public static Bitmap pickedBitmap;
    FrameAdapter frameAdapter;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ConnectionChecker connectionChecker;
    boolean isOnline;
    ImageView cameraButton;
    ImageView galleryButton;
    /**
     * Public and static, reassigned each time the camera option is chosen.
     */
    public static File photoFile;
    int requestCameraCode = 1;
    int requestGalleryCode = 2;
    Uri photoUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.framelayout, container, false);
        context = getActivity();
        prefs = getActivity().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        connectionChecker = new ConnectionChecker(getActivity());
        isOnline = connectionChecker.isConnected();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        prefs = getActivity().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Clearing first stops a recreated view from appending a second copy of the ids to the
        // shared list; frameResIds is already filled because field initializers run when the
        // fragment is constructed.
        frameIds.clear();
        for (int i = 0; i < frameResIds.length; i++) {
            frameIds.add(frameResIds[i]);
        }
        recyclerView = rootView.findViewById(R.id.surya_framelayout_card_recycler);
        recyclerView.setHasFixedSize(true);
        androidx.recyclerview.widget.GridLayoutManager layoutManager = new androidx.recyclerview.widget.GridLayoutManager(context, 2);
        layoutManager.setOrientation(androidx.recyclerview.widget.GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Caches as many views as there are frames, so scrolling back reuses views that are
        // already bound instead of binding them again.
        recyclerView.setItemViewCacheSize(frameIds.size());
        frameAdapter = new FrameAdapter(context, frameIds, screenWidth, screenHeight);
        recyclerView.setAdapter(frameAdapter);
        // RecyclerTouchListener detects the taps; position is the adapter position of the card
        // under the finger.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                AppData.selectedIndex = position;
                App_launcher_activity.isAdReady = false;


                final Dialog takeImageFromDialog = new Dialog(getActivity());
                takeImageFromDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                takeImageFromDialog.setContentView(R.layout.takeimagefrom_layout);
                // On a 1080 x 1920 screen the dialog is 900 x 960 px, the camera and gallery icons
                // below are 270 px square and the cancel icon is 90 px.
                takeImageFromDialog.getWindow().setLayout((int) (screenWidth / 1.2), screenHeight - (screenHeight / 2));
                takeImageFromDialog.show();
                // Not cancelable, so back presses and outside touches leave it open; it closes
                // only through the cancel icon or one of the two choices.
                takeImageFromDialog.setCancelable(false);


                cameraButton = takeImageFromDialog.findViewById(R.id.takeimagefrom_layout_camera);
                cameraButton.getLayoutParams().height = screenWidth / 4;
                cameraButton.getLayoutParams().width = screenWidth / 4;

                galleryButton = takeImageFromDialog.findViewById(R.id.takeimagefrom_layout_galler);
                galleryButton.getLayoutParams().height = screenWidth / 4;
                galleryButton.getLayoutParams().width = screenWidth / 4;

                ImageView cancelImage = takeImageFromDialog.findViewById(R.id.takeimagefrom_layout_cancelimage);
                cancelImage.getLayoutParams().height = screenWidth / 12;
                cancelImage.getLayoutParams().width = screenWidth / 12;
                cancelImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takeImageFromDialog.dismiss();
                    }
                });
                cameraButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takeImageFromDialog.dismiss();

                        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                                + "" + File.separator
                                + "");
                        photoFile = new File(mediaStorageDir, "photoframe.jpg");
                        photoUri = Uri.fromFile(photoFile);
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Build.VERSION_CODES.N is API level 24; below it the file URI is handed
                        // to the camera unchanged.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        } else {
                            // newer Android versions need a content:// URI from the FileProvider
                            File file = new File(photoUri.getPath());
                            // The authority is the package name plus ".provider" and must match a
                            // provider declared for this app, or getUriForFile throws.
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
                        }
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Starts only when some installed app handles the capture intent;
                        // otherwise the tap does nothing once the dialog closes.
                        if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                            startActivityForResult(cameraIntent, requestCameraCode);
                        }
                    }
                });
                galleryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takeImageFromDialog.dismiss();
                        // Any exception while building or launching the pick intent is swallowed,
                        // leaving only the closed dialog.
                        try {
                            Intent galleryIntent =
                                    new Intent(Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(galleryIntent, requestGalleryCode);
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onItemLongPress(View view, int position) {

            }
        }));
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and any result code other than RESULT_OK such as a cancelled
        // capture, are ignored.
        if (requestCode == requestCameraCode && resultCode == Activity.RESULT_OK) {
            // The capture is read back from photoframe.jpg in the external storage directory
            // rather than from the returned intent, since EXTRA_OUTPUT makes the camera write to
            // the given file.
            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "photoframe.jpg"));
            try {
                // If decoding fails, the trace is printed and pickedBitmap keeps its earlier
                // value, but the crop screen still starts.
                pickedBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Camera results set isAdReady to true, while gallery results and frame taps set it to
            // false.
            App_launcher_activity.isAdReady = true;
            CropSource.imageUri = uri;
            Intent cropIntent = new Intent(context, Surya_Cutter_Act.class);
            // CLEAR_TOP finishes any activities above an existing Surya_Cutter_Act in the task and
            // delivers the intent to that instance.
            cropIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(cropIntent);
        } else if (requestCode == requestGalleryCode && resultCode == Activity.RESULT_OK) {
            try {
                App_launcher_activity.isAdReady = false;
                // Unlike the camera path, a decode failure here jumps to the catch, so the crop
                // screen is not opened.
                pickedBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                Intent cropIntent = new Intent(context, Surya_Cutter_Act.class);
                cropIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CropSource.imageUri = data.getData();
                startActivity(cropIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Twenty frame drawables in grid order; their indices are the positions stored in
     * AppData.selectedIndex.
     */
    int[] frameResIds = {
            R.drawable.god1, R.drawable.god2, R.drawable.god3,
            R.drawable.god4, R.drawable.god5, R.drawable.god6,
            R.drawable.god7, R.drawable.god8, R.drawable.god9,
            R.drawable.god10, R.drawable.god11, R.drawable.god12,
            R.drawable.god13, R.drawable.god14, R.drawable.god15,
            R.drawable.god16, R.drawable.god17, R.drawable.god18,
            R.drawable.god19, R.drawable.god20};

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
