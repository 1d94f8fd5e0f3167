/*
 * Renders one row per GenreModel: a name above a horizontal RecyclerView. Each row's videos are
 * shown by a nested HomePageAdapter built from that genre's list. GenreHolder sets up the
 * horizontal layout once, and each bind supplies new data.
 */
package com.bellevio.lsmovietree.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevio.lsmovietree.R;
import com.bellevio.lsmovietree.models.GenreModel;

import java.util.List;

/**
 * A row per genre: its name and its videos in a horizontal list.
 */
public class GenreHomeAdapter extends RecyclerView.Adapter<GenreHomeAdapter.GenreHolder> {

    private final Context context;
    private final List<GenreModel> list;

    public GenreHomeAdapter(Context context, List<GenreModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public GenreHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new GenreHolder(LayoutInflater.from(context).inflate(R.layout.item_genre_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GenreHolder holder, int position) {
        GenreModel genre = list.get(position);
        holder.name.setText(genre.getName());
        // Each bind, including a recycled row, creates a new inner adapter for that genre's list,
        // so no adapter is carried over from a previous genre.
        holder.videos.setAdapter(new HomePageAdapter(context, genre.getList()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class GenreHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final RecyclerView videos;

        GenreHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            videos = view.findViewById(R.id.recyclerView);
            // Set once in the holder's constructor, so recycled holders keep their horizontal
            // layout manager.
            videos.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
