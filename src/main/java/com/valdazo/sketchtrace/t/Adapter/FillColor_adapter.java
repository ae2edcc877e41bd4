/*
 * Binds a list of drawable resource ids to image rows, holding the list by reference and only
 * reading it. On a tap the index is written to preferences before the colouring screen starts,
 * because that preference, not an intent extra, carries the choice to FillColorClickActivity.
 */
package com.valdazo.sketchtrace.t.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdazo.sketchtrace.t.Activity.FillColorClickActivity;
import com.valdazo.sketchtrace.t.R;

import java.util.ArrayList;

/**
 * Shows the drawings to colour. A tap keeps the position in "fillcolor"/"pos", which
 * FillColorClickActivity reads, and opens that screen.
 */
public class FillColor_adapter extends RecyclerView.Adapter<FillColor_adapter.ViewHolder> {

    Context context;
    ArrayList<Integer> arrData;

    public FillColor_adapter(Context context, ArrayList<Integer> arrData) {
        this.context = context;
        this.arrData = arrData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Each item is a drawable resource id, set directly on the view without Glide.
        holder.image.setImageResource(arrData.get(position));
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click-time position equals the index into arrData, since this adapter never
                // changes the list.
                context.getSharedPreferences("fillcolor", Context.MODE_PRIVATE).edit()
                        .putInt("pos", holder.getAdapterPosition()).apply();
                // The context is the application's, so the screen starts in a new task.
                Intent intent = new Intent(context, FillColorClickActivity.class);
                // Starting an activity from a context that is not an Activity without
                // FLAG_ACTIVITY_NEW_TASK throws at run time, so the flag is required here; with an
                // Activity context it is harmless.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
