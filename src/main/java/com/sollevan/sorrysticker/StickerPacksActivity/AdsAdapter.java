/*
 * Binds StickerPack items to grid or list cells inflated from ads_adapter, using a single view
 * type, and shows each pack's name and its icon loaded with Glide. Each tap is passed by position
 * to the ItemClickListener that the hosting screen supplies, and that screen decides what to open.
 */
package com.sollevan.sorrysticker.StickerPacksActivity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.sollevan.sorrysticker.R;

import java.util.ArrayList;

public class AdsAdapter extends RecyclerView.Adapter {
      ItemClickListener listener;
    Context context;
    private ArrayList<StickerPack> items;

    public AdsAdapter(Context context, ArrayList<StickerPack> items,ItemClickListener listener) {
        // Keeps the caller's list object rather than a copy, so its contents decide getItemCount
        // and what each position binds to.
        this.items=items;
        this.context=context;
        this.listener=listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // viewType is ignored because every cell uses the same layout.
        return createAdViewHolder(parent, viewType);
    }

    public AdViewHolder createAdViewHolder(ViewGroup parent,
                                                  int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_adapter,
                parent,false);
        AdViewHolder holder=new AdViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AdViewHolder instances.
        bindViewHolder((AdViewHolder) holder,position);
    }

    public void bindViewHolder(final AdViewHolder holder, final int position) {
        holder.name.setText(items.get(position).getName());

        // Glide loads the icon string asynchronously into this cell's ImageView.
        Glide.with(context).load(items.get(position).getIcon()).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, not the holder's current adapter
                // position.
                listener.onItemClick(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public interface ItemClickListener {
        void onItemClick(int position);
    }



    public class AdViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView icon;

        public AdViewHolder(View itemView) {
            super(itemView);
            icon=(ImageView)itemView.findViewById(R.id.imgIcon);
            name=(TextView)itemView.findViewById(R.id.txtName);
        }
    }

}
