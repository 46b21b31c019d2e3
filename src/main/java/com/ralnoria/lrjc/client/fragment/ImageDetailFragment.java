/*
 * Shows one zoomable photo in a fragment. newInstance stores the url in the fragment arguments,
 * onCreate reads it back, and onCreateView passes it to ImageLoader together with a default image
 * for the PhotoView.
 */
package com.ralnoria.lrjc.client.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoria.game.client.util.ImageLoader;
import com.ralnoria.lrjc.client.R;
import com.ralnoria.lrjc.client.photoView.PhotoView;

/**
 * One page of ImagePagerActivity: a single photo, loaded from its url, that can be zoomed.
 */
public class ImageDetailFragment extends Fragment {
	private static final String ARG_URL = "url";
	private String imageUrl;

	public static ImageDetailFragment newInstance(String imageUrl) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString(ARG_URL, imageUrl);
		// Arguments are kept in the saved state, so the url survives when the system recreates the
		// fragment, unlike a field set by a constructor.
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the url stays null and is passed on as null.
		imageUrl = getArguments() != null ? getArguments().getString(ARG_URL) : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
		PhotoView imageView = (PhotoView) view.findViewById(R.id.image);
		ImageLoader.displayImage(imageView, imageUrl, R.mipmap.default_image);
		return view;
	}
}
