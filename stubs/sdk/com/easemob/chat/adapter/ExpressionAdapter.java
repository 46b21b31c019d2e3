// Stand-in for the Easemob chat demo's ExpressionAdapter (app-level demo code that no served artifact holds).
package com.easemob.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * The cells of the emoticon picker (from the Easemob chat demo): each item is the name of a
 * drawable (ee_1 ... ee_35, delete_expression), shown as its picture.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        String filename = getItem(position);
        int resId = getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
        imageView.setImageResource(resId);
        imageView.setContentDescription(filename);
        return imageView;
    }
}
