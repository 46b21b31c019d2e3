/*
 * Shared base for RecyclerView adapters: it keeps the context and an inflater for subclasses, plus
 * an item list that setItems replaces whole before refreshing every row.
 */
package com.ralnoria.lrjc.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * 基础列表Adapter
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

	/** 列表项 */
	protected List<T> items = null;
	/** Context */
	protected Context context;
	/** Inflater */
	protected LayoutInflater inflater;

	/**
	 * 构造函数
	 */
	public BaseRecyclerAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public T getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		// Before the first setItems the list is null, so the count is 0 and no row is bound.
		return items == null ? 0 : items.size();
	}

	/**
	 * 更新列表项
	 */
	public void setItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}
}
