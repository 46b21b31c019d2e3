/*
 * Shows an array of image URLs as grid cells, one cell per URL. Each cell is an inflated layout
 * whose image view is filled by the image loader. A default image resource is passed along with
 * each URL.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.game.client.util.ImageLoader;

public class ImageGridAdapter extends BaseAdapter{

    private String[] imageUrls;
    private Context context;

    public ImageGridAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null array is treated as empty, so the grid shows no cells.
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return imageUrls[position];
    }

    @Override
    public long getItemId(int position) {
        // The array has no separate ids, so each cell's id is its position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // The recycled view passed in is replaced, so every call inflates a new cell.
        view = View.inflate(context, R.layout.item_gridview, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        ImageLoader.displayImage(imageView, imageUrls[position], R.mipmap.default_image);
        return view;
    }
}
