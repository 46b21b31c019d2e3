/*
 * Adapts the inherited list of goods items into list rows, each showing an icon loaded from the
 * item's image URL, its name and its price. New rows are inflated from the goods layout, and their
 * three views are found once and kept in a holder stored as the row's tag. Recycled rows reuse
 * that holder, and `getView` only rebinds the three values from the item at the given position.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.type.TResResultGoodsListDataItem;
import com.ralnoria.game.client.util.ImageLoader;

public class GoodsAdapter extends BaseListAdapter<TResResultGoodsListDataItem> {


    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        GoodsViewHolder viewHolder;
        // A null view means the list has no recycled row to give, so a new one is inflated and its
        // holder is attached as the tag; otherwise the holder saved earlier is read back.
        if(view == null) {
            viewHolder = new GoodsViewHolder();
            view = inflater.inflate(R.layout.item_user_goods, null);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.iv_goods);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_goods_name);
            viewHolder.priceView = (TextView) view.findViewById(R.id.tv_goods_price);
            view.setTag(viewHolder);
        }else {
            viewHolder = (GoodsViewHolder) view.getTag();
        }

        // The position comes from the list and must lie inside the inherited `items` list.
        TResResultGoodsListDataItem goods = items.get(position);
        ImageLoader.displayImage(viewHolder.iconView, goods.getImg_url());
        viewHolder.nameView.setText(goods.getName());
        // Concatenating with "" turns the price into text; an int given to setText would be read as a
        // resource id.
        viewHolder.priceView.setText(goods.getPrice() + "");
        return view;
    }

    /**
     * Holds the three child views of one row so a recycled row skips the `findViewById` lookups.
     */
    static class GoodsViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView priceView;
    }
}
