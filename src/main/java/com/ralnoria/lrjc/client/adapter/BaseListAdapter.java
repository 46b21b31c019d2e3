package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 基础列表Adapter
 */
abstract class BaseListAdapter<T> extends BaseAdapter {

	/** 列表项 */
	List<T> items = null;
	/** Inflater */
	public LayoutInflater inflater;

	/**
	 * 构造函数
	 */
	public BaseListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the adapter is usable before setItems is ever
		// called.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids follow the position, not the item, and shift when
		// items are inserted or removed; hasStableIds therefore reports false.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return items == null ? true : items.isEmpty();
	}

	/**
	 * 更新列表项
	 */
	public void setItems(List<T> items) {
		// The list is stored by reference, and the view is refreshed at once.
		this.items = items;
		notifyDataSetChanged();
	}
}
