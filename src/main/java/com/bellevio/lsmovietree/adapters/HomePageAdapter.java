/*
 * Binds a list of CommonModels to item_home rows, showing each title and loading each image with
 * Picasso. Subclasses such as ContinueWatchingAdaptor and HomePageAdapterVisto reuse this binding,
 * and GenreHomeAdapter nests it inside each genre row. The list is held by reference, so the
 * adapter shows whatever that list contains when it binds.
 */
package com.bellevio.lsmovietree.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.lsmovietree.R;
import com.bellevio.lsmovietree.models.CommonModels;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * A horizontal row of items, each shown with its image and title.
 */
public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.ItemHolder> {

    protected final Context context;
    /**
     * Protected so subclasses can change the contents; ContinueWatchingAdaptor clears and refills
     * it.
     */
    protected final List<CommonModels> list;

    public HomePageAdapter(Context context, List<CommonModels> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        CommonModels model = list.get(position);
        holder.name.setText(model.getTitle());
        // logo_magis is shown while the image loads; into replaces any earlier request on the same
        // recycled ImageView.
        Picasso.get().load(model.getImageUrl()).placeholder(R.drawable.logo_magis).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ItemHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            name = view.findViewById(R.id.name);
        }
    }
}
