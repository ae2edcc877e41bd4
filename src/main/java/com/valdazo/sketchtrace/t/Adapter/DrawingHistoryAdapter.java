/*
 * Binds a list of saved-image records to RecyclerView rows: each row loads its file path with
 * Glide, opens a preview on tap and deletes on the delete control. The list is kept by reference,
 * so a removal here shrinks the same list the caller holds. Subclasses change only the screen a
 * tap opens, by overriding previewIntent; the callback fires after each deletion so the screen can
 * react to the new contents.
 */
package com.valdazo.sketchtrace.t.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valdazo.sketchtrace.t.Activity.DrawImagePreviewActivity;
import com.valdazo.sketchtrace.t.Model.DrawingHistoryModel;
import com.valdazo.sketchtrace.t.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows saved drawings from their paths. A tap opens the preview; the delete control removes the
 * file and the item from the shared list, then tells the screen through AdapterCallback.
 */
public class DrawingHistoryAdapter extends RecyclerView.Adapter<DrawingHistoryAdapter.ViewHolder> {

    /**
     * Called once per deletion, after the adapter has been told of the removal.
     */
    public interface AdapterCallback {
        void onMethodCallback();
    }

    Context context;
    Activity activity;
    /**
     * The bounded wildcard lets a subclass pass a list of a model subtype; the adapter only reads
     * items and removes them by index, which the wildcard allows.
     */
    ArrayList<? extends DrawingHistoryModel> list;
    AdapterCallback callback;

    public DrawingHistoryAdapter(Context context, Activity activity, ArrayList<? extends DrawingHistoryModel> list, AdapterCallback callback) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.callback = callback;
    }

    /**
     * The screen that a tapped item opens on its path.
     */
    protected Intent previewIntent(String path) {
        // Started from the activity, so no new-task flag is needed.
        return new Intent(activity, DrawImagePreviewActivity.class).putExtra("Click_HistoryImageFile", path);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Read once at bind time and captured by both listeners, so each tap acts on the file this
        // row showed when it was bound.
        final String path = list.get(position).getPath();
        Glide.with(context).load(path).apply(new RequestOptions().centerCrop()).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(previewIntent(path));
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from the bound position, because
                // earlier deletions shift rows without rebinding this one; e.g. after row 0 is
                // removed, a row bound at 3 now sits at 2.
                int index = holder.getAdapterPosition();
                // The boolean result of delete is not checked, so the item leaves the list whether
                // or not the file went away.
                new File(path).delete();
                list.remove(index);
                // Only this row is reported removed, so it animates out and the rows below shift
                // up without a full rebind.
                notifyItemRemoved(index);
                callback.onMethodCallback();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image, delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
