/*
 * Shows the images in the app's external storage folder as a two-column grid and opens one in
 * Display_Image_activity when tapped. The list and its adapter are static, so other code can call
 * updateImageList to add or drop a path. The grid is refreshed only once this screen's adapter
 * exists. onCreate reloads the list from disk each time it runs.
 */
package com.cyrito.allgodsphotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class my_Creations_Act extends AppCompatActivity {

    /**
     * Holds absolute path strings typed as Object; the click handler casts entries back to String.
     */
    static List<Object> creations = new ArrayList<>();
    static FrameAdapter creationsAdapter;
    RecyclerView recyclerView;

    /**
     * Passes straight through to updateImageList with the same arguments.
     */
    public static void addCreation(String path, boolean removed) {
        updateImageList(path, removed);
    }

    // removed says whether the image at path was deleted or saved
    public static void updateImageList(String path, boolean removed) {
        // Removing first keeps a path from appearing twice, because a re-saved path is dropped and
        // then added again at the end.
        creations.remove(path);
        if (!removed) {
            creations.add(path);
        }
        // The adapter is null until this screen's onCreate has run, so earlier updates change only
        // the list.
        if (creationsAdapter != null) {
            creationsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creations);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // the images the editor saved in the app's folder
        creations.clear();
        // The list is cleared first so reopening the screen doesn't duplicate entries. listFiles
        // returns null when the folder is missing or can't be read, and the check below turns that
        // into an empty grid.
        File[] files = new File(Environment.getExternalStorageDirectory() + File.separator
                + getString(R.string.surya_app_name)).listFiles();
        if (files != null) {
            for (File file : files) {
                creations.add(file.getAbsolutePath());
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.surya_creations_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        creationsAdapter = new FrameAdapter(this, creations, metrics.widthPixels, metrics.heightPixels);
        recyclerView.setAdapter(creationsAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(my_Creations_Act.this, Display_Image_activity.class);
                // position indexes the same list the adapter shows, so the tapped cell's path is
                // passed on.
                intent.putExtra("surya_path", (String) creations.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemLongPress(View view, int position) {

            }
        }));
    }
}
