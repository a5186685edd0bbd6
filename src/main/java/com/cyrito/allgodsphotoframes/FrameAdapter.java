/*
 * Adapter that shows each entry of a list as a tall image card, loading it with Glide into one
 * ImageView per row. The list is kept by reference, not copied, so changes the caller makes to it
 * show up at the next bind. PhotoFrameFragment supplies boxed drawable ids.
 */
package com.cyrito.allgodsphotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    List<Object> items;
    int screenWidth;
    int screenHeight;
    Boolean isOnline;
    ConnectionChecker connectionChecker;

    public FrameAdapter(Context context, List<Object> items,  int screenWidth,  int screenHeight) {
        this.context = context;
        this.items = items;
        this.screenHeight = screenHeight;
        this.screenWidth=screenWidth;
        connectionChecker=new ConnectionChecker(context);
        isOnline= connectionChecker.isConnected();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_frames_adapter, parent, false);
       return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameHolder fholder = (FrameHolder) holder;

        // Card size comes from the screen height alone: a 1920 px height gives a height of 768 px
        // (1920 / 2.5) and a width of 480 px (1920 / 4, integer division).
        int cardHeight = (int) ((double) screenHeight / 2.5);
        fholder.frameImage.getLayoutParams().height = cardHeight;
        fholder.frameImage.getLayoutParams().width = (screenHeight / 4);


        // Each item goes straight to Glide's load, which accepts resource ids as well as other
        // models; the loading drawable shows while fetching and again if loading fails.
        Glide.with(context)
                .load(items.get(position))
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into( fholder.frameImage);



    }

    public class FrameHolder extends RecyclerView.ViewHolder {
        ImageView frameImage;

        public FrameHolder(View itemView) {
            super(itemView);
            frameImage = itemView.findViewById(R.id.surya_frames_img_adapter);

        }

    }
}
