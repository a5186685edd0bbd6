/*
 * Grid adapter that shows an array of drawable resource ids as image cards, one per id, sized from
 * the screen height and loaded through Glide. Creating and binding rows is handed to the public
 * createFrameHolder and bindFrame, which use the inflater obtained in the constructor.
 */
package com.cyrito.allgodsphotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class GodAdapter extends RecyclerView.Adapter{
    int[] resIds;
    int screenHeight;
    private Context context;
    int spanCount;
    public GodAdapter(Context context, int[] frameIds,  int spanCount,  int screenHeight) {
        this.context =context;
        resIds =frameIds;
        this.spanCount=spanCount;
        this.screenHeight = screenHeight;
        // Fetched once here because createFrameHolder inflates every row through this field rather
        // than through the parent's context.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return resIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFrameHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder fholder = (ImageHolder) holder;
        bindFrame(fholder,position);
    }

    public void bindFrame(ImageHolder fholder, int position){
        // With a 1920 px screen height the card is 768 px tall and 480 px wide.
        int cardHeight = (int) ((double) screenHeight / 2.5);
        fholder.frameImage.getLayoutParams().height = cardHeight;
        fholder.frameImage.getLayoutParams().width = (screenHeight / 4);
        // Clears any padding set by the inflated layout so the image fills the sized card.
        fholder.frameImage.setPadding(0,0,0,0);
        // Positions at or past the array length leave the image untouched; getItemCount returns
        // that length, so RecyclerView never asks for them.
        if(position<resIds.length){
            Glide.with(context)
                    .load(resIds[position])
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .into( fholder.frameImage);
        }
    }

    LayoutInflater inflater;
    public ImageHolder createFrameHolder(final ViewGroup parent, int viewType){

        View inflated=inflater.inflate(R.layout.inflate_frame_layout,parent,false);

        return new  ImageHolder(inflated);
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView frameImage;
        public ImageHolder(View itemView) {
            super(itemView);
            frameImage =  this.itemView.findViewById(R.id.surya_frame_img_adapter);

        }



    }
}
