/*
 * Lists promoted apps from AppData.apps in a three-column staggered grid; each cell shows an icon
 * and a title and opens the app's link on tap. The list may still be empty at start, so a Handler
 * runnable keeps rechecking it and attaches the adapter once entries exist and the device was
 * online at creation. onDestroy removes the pending check so it cannot run against views after the
 * activity is gone.
 */
package com.cyrito.allgodsphotoframes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;

public class apps_free_Apps extends androidx.appcompat.app.AppCompatActivity {
    int screenWidth;
    int screenHeight;
    Context context;
    RecyclerView recyclerView;
    AppsAdapter adapter;
    public ConnectionChecker connectionChecker;
    boolean isOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freeapps_layout);
        connectionChecker=new ConnectionChecker(this);
        // Connectivity is sampled once here; the polling below never checks it again.
        isOnline=connectionChecker.isConnected();
        context = this;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        recyclerView = findViewById(R.id.surya_freeapps_layout_grid);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));


        // When online, the grid is shown before any adapter is attached; the poll sets it visible
        // again once data is bound.
        if (isOnline){
            recyclerView.setVisibility(View.VISIBLE);
        }

        handler.postDelayed(pollRunnable, 1000);




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending poll keeps it from running after the activity is destroyed.
        handler.removeCallbacks(pollRunnable);
    }

    private class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemCount() {
            return AppData.apps.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Even positions get type 0 and odd ones type 2, so position 5 gives 2 * 1 = 2; both
            // types inflate the same layout and bind the same fields.
            return 2 * (position % 2);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            switch (viewType) {
                case 0:
                    v = View.inflate(getApplicationContext(), R.layout.inflate_freeapps_layout, null);
                    return new AppHolder(v);

                case 2:
                    v = View.inflate(getApplicationContext(), R.layout.inflate_freeapps_layout, null);
                    return new ImageAppHolder(v);
            }
            // getItemViewType only produces types 0 and 2, so this return is never reached.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            switch (getItemViewType(position)) {
                case 0:
                    AppHolder appHolder = (AppHolder) holder;
                    // Bound from the current list entry every time; the click listener captures
                    // this position, and a recycled holder gets a new listener when it is bound
                    // again.
                    Glide.with(getApplicationContext()).load(AppData.apps.get(position).getIconUrl().toString()).placeholder(R.drawable.loading).error(R.drawable.loading).into( appHolder.iconImage);
                    appHolder.nameText.setText(AppData.apps.get(position).getTitle());

                    appHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link is parsed as a URI and opened with ACTION_VIEW by whichever
                            // app handles it.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppData.apps.get(position).getLink())));
                        }
                    });
                    break;
                case 2:
                    ImageAppHolder imageAppHolder = (ImageAppHolder) holder;

                    Glide.with(getApplicationContext()).load(AppData.apps.get(position).getIconUrl().toString()).placeholder(R.drawable.loading).error(R.drawable.loading).into( imageAppHolder.iconImage);
                    imageAppHolder.nameText.setText(AppData.apps.get(position).getTitle());

                    imageAppHolder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppData.apps.get(position).getLink())));
                        }
                    });

                    break;
            }
        }


        class AppHolder extends RecyclerView.ViewHolder {

            RelativeLayout container;
            TextView nameText;
            ImageView iconImage;

            public AppHolder(View itemView) {
                super(itemView);

                container = itemView.findViewById(R.id.surya_free_apps_rel);
                // On a 1080 px wide screen the cell is 360 px square, a third of the width to
                // match the three columns, and the icon below is 180 px square.
                container.getLayoutParams().width=(screenWidth / 3);
                container.getLayoutParams().height=(screenWidth / 3);
                nameText = itemView.findViewById(R.id.surya_free_apps_app_name);
                iconImage = itemView.findViewById(R.id.surya_free_apps_icon);
                iconImage.getLayoutParams().height=(screenWidth / 6);
                iconImage.getLayoutParams().width=(screenWidth / 6);
            }
        }


        class ImageAppHolder extends RecyclerView.ViewHolder {

            RelativeLayout container;
            TextView nameText;

            ImageView iconImage;

            public ImageAppHolder(View itemView) {
                super(itemView);


                container = itemView.findViewById(R.id.surya_free_apps_rel);
                container.getLayoutParams().width=(screenWidth / 3);
                container.getLayoutParams().height=(screenWidth / 3);
                nameText = itemView.findViewById(R.id.surya_free_apps_app_name);
                iconImage = itemView.findViewById(R.id.surya_free_apps_icon);
                iconImage.getLayoutParams().height=(screenWidth / 6);
                iconImage.getLayoutParams().width=(screenWidth / 6);
            }


        }

    }

    /**
     * Created while the activity is constructed on the main thread, so every poll runs there and
     * may touch views.
     */
    Handler handler = new Handler();
    public int retryCount = 0;

    // polls once a second until the app list has been loaded
    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppData.apps != null && AppData.apps.size() > 0) {
                // With entries present but the device offline, nothing is shown and no repost
                // happens, so polling stops for good.
                if(isOnline){
                    adapter = new AppsAdapter();
                    recyclerView.setAdapter(adapter);
                    recyclerView.setVisibility(View.VISIBLE);
                    // This run was the pending post, so nothing is queued; polling ends because
                    // this branch does not repost.
                    handler.removeCallbacks(pollRunnable);
                }

            } else {
                // Counts consecutive empty checks, about one per second.
                retryCount++;
                // After 25 empty checks, roughly 25 seconds, the grid is hidden and the count
                // restarts; the repost below still runs, so checking goes on every second.
                if (retryCount == 25) {
                    retryCount = 0;
                    recyclerView.setVisibility(View.GONE);
                    handler.removeCallbacks(pollRunnable);
                }
                handler.postDelayed(pollRunnable, 1000);
            }
        }
    };
}
