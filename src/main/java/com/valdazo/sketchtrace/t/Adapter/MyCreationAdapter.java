/*
 * Reuses the parent's binding, Glide loading and deletion unchanged for coloured pictures,
 * overriding only the intent a tap builds.
 */
package com.valdazo.sketchtrace.t.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valdazo.sketchtrace.t.Activity.PreviewActivity;
import com.valdazo.sketchtrace.t.Model.MyCreationModel;

import java.util.ArrayList;

/**
 * DrawingHistoryAdapter for the coloured pictures: a tap opens PreviewActivity instead.
 */
public class MyCreationAdapter extends DrawingHistoryAdapter {

    /**
     * Adds no methods; the separate type lets callers name the callback after this adapter while
     * still meeting the parent constructor.
     */
    public interface AdapterCallback extends DrawingHistoryAdapter.AdapterCallback {
    }

    public MyCreationAdapter(Context context, Activity activity, ArrayList<MyCreationModel> list, AdapterCallback callback) {
        super(context, activity, list, callback);
    }

    @Override
    protected Intent previewIntent(String path) {
        // Puts the path under the extra key click_img rather than Click_HistoryImageFile.
        return new Intent(activity, PreviewActivity.class).putExtra("click_img", path);
    }
}
