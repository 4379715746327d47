/*
 * Fills a list view with one row per string in the title list. Each row shows its title and, when
 * the image list has a name at the same position, a picture loaded from the ManaraPos folder on
 * external storage. Rows are recycled through a ViewHolder kept in the view tag, so the row layout
 * is inflated only when there is no view to reuse.
 */
package com.VeltaTor;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quameria.R;

import java.io.File;
import java.util.ArrayList;

public class CustomAlertAdapter extends BaseAdapter {


	Context ctx = null;
	ArrayList<String> listarray = null;
	ArrayList<String> listarrayBitmap = null;
	private LayoutInflater mInflater = null;

	/**
	 * Rows built with this constructor show titles only, because the image list stays null.
	 */
	public CustomAlertAdapter(Activity a, ArrayList<String> list) {
		ctx = a;
		mInflater = a.getLayoutInflater();
		this.listarray = list;
	}

	public CustomAlertAdapter(Activity a, ArrayList<String> list,
			ArrayList<String> listBitmap) {
		ctx = a;
		mInflater = a.getLayoutInflater();
		this.listarray = list;
		this.listarrayBitmap = listBitmap;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private static class ViewHolder {
		TextView titlename;
		ImageView iView;
	}

	@Override
	public int getCount() {
		// Only the title list sets the row count, so image names past its end are never shown.
		return listarray.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String imagePath = (Environment.getExternalStorageDirectory()
				.toString());
		File HOME_DIR = new File(imagePath + "/ManaraPos");
		ViewHolder holder = null;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// two views are looked up once and stored in the tag. A reused row gets them back from its
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.alertlistrow, null);
			holder.titlename = (TextView) convertView
					.findViewById(R.id.textView_titllename);
			holder.iView = (ImageView) convertView
					.findViewById(R.id.imageView_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String name = listarray.get(position);
		holder.titlename.setText(name);
		// With the two-argument constructor the image list is null, and a shorter image list runs
		// out of range. Both cases are caught, and the row shows only its title.
		try {
			String nameImage = listarrayBitmap.get(position);
			holder.iView
					.setImageURI(Uri.parse(HOME_DIR.getPath() + File.separator
							+ nameImage));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
