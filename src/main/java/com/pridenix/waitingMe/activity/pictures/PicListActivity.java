/*
 * Lets the user pick images in two steps: a list of albums built from MediaStore, then a grid of
 * one album's images where taps toggle selection. The screen swaps between its ListView and
 * GridView, and current holds the open album, or null while the list shows. Picked paths persist
 * across albums. They are capped so that, together with the paths already in BitmapUtiles.drr,
 * they total at most MAX. OK appends them to both static collections in BitmapUtiles and finishes;
 * back leaves the grid first, then the activity.
 */
package com.pridenix.waitingMe.activity.pictures;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.util.bitmapUtil.BitmapUtiles;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册选图：先列出手机里的相册，点开相册后多选图片，"完成"时把选中图片的路径交给发布页(BitmapUtiles.picPathTemp)
 */
public class PicListActivity extends AbstractActivity {

	/**
	 * Upper bound for the paths already in drr plus the paths picked on this screen.
	 */
	private static final int MAX = 10;// 发布页最多的张数，已有的在BitmapUtiles.drr

	private List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	private ImageBucket current;// 正在看的相册，null时显示相册列表
	/**
	 * Paths picked in any album during this visit, in the order they were picked.
	 */
	private List<String> selected = new ArrayList<String>();
	private ListView bucketList;
	private GridView imageGrid;
	private TextView title;
	private Button ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_list);
		title = (TextView) findViewById(R.id.pic_list_title);
		ok = (Button) findViewById(R.id.pic_list_ok);
		bucketList = (ListView) findViewById(R.id.pic_list_buckets);
		imageGrid = (GridView) findViewById(R.id.pic_list_images);
		loadBuckets();
		bucketList.setAdapter(new BucketAdapter());
		bucketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opening an album swaps the list for the grid and gives the grid a fresh adapter,
				// which reads current.
				current = buckets.get(position);
				title.setText(current.bucketName);
				bucketList.setVisibility(View.GONE);
				imageGrid.setVisibility(View.VISIBLE);
				ok.setVisibility(View.VISIBLE);
				imageGrid.setAdapter(new ImageAdapter());
			}
		});
		imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = current.imageList.get(position);
				// Only new picks are checked against the room left, which is MAX minus the size of
				// drr. With 7 in drr, 3 picks are allowed and a fourth is refused with a toast;
				// deselecting always works.
				if (!item.isSelected && selected.size() >= MAX - BitmapUtiles.drr.size()) {
					showShortToastMessage("最多只能选择" + (MAX - BitmapUtiles.drr.size()) + "张图片");
					return;
				}
				// The flag on the shared ImageItem keeps the check marker right even after leaving
				// and reopening the album.
				item.isSelected = !item.isSelected;
				if (item.isSelected)
					selected.add(item.imagePath);
				else
					selected.remove(item.imagePath);
				// The whole grid is refreshed so the tapped cell redraws its marker.
				ok.setText("完成(" + selected.size() + ")");
				((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
			}
		});
		findViewById(R.id.pic_list_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Appends to both collections, so drr grows and the next visit to this screen has
				// less room.
				BitmapUtiles.picPathTemp.addAll(selected);
				BitmapUtiles.drr.addAll(selected);
				finish();
			}
		});
	}

	/** 在图片页时返回相册列表(已选的保留) */
	@Override
	public void onBackPressed() {
		// While the album list shows, back leaves the activity.
		if (current == null) {
			super.onBackPressed();
			return;
		}
		// Leaving the grid keeps selected and each item's flag, so earlier picks still count
		// toward the cap and still show when an album is reopened.
		current = null;
		title.setText("相册");
		imageGrid.setVisibility(View.GONE);
		bucketList.setVisibility(View.VISIBLE);
	}

	/** 按相册分组读出手机里的图片，新的在前 */
	private void loadBuckets() {
		// Newest-modified first, so images in each album and the albums themselves (ordered by
		// their newest image) come out newest first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves buckets empty, so the list shows nothing.
		if (cursor == null)
			return;
		// LinkedHashMap keeps albums in the order they are first seen in the sorted cursor.
		LinkedHashMap<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			item.imagePath = cursor.getString(1);
			String name = cursor.getString(2);
			// Albums are keyed by display name, so two folders with the same name merge into one
			// entry.
			ImageBucket bucket = map.get(name);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = name;
				bucket.imageList = new ArrayList<ImageItem>();
				map.put(name, bucket);
			}
			bucket.imageList.add(item);
			bucket.count++;
		}
		cursor.close();
		buckets.addAll(map.values());
	}

	private class BucketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return buckets.size();
		}

		@Override
		public Object getItem(int position) {
			return buckets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused and only its content is rebound.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.pic_list_bucket_item, parent, false);
			// Each album holds at least one image, since a bucket is created only while adding
			// one, and its first (newest) image is the cover.
			ImageBucket bucket = buckets.get(position);
			((TextView) convertView.findViewById(R.id.pic_bucket_name)).setText(bucket.bucketName + "(" + bucket.count + ")");
			((ImageView) convertView.findViewById(R.id.pic_bucket_image)).setImageDrawable(BitmapUtiles
					.scaleBitmap2(bucket.imageList.get(0).imagePath));
			return convertView;
		}
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Only reached after the album click handler has set current, because that handler is
			// what creates this adapter.
			return current.imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return current.imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.pic_list_image_item, parent, false);
			ImageItem item = current.imageList.get(position);
			((ImageView) convertView.findViewById(R.id.pic_image)).setImageDrawable(BitmapUtiles.scaleBitmap2(item.imagePath));
			// Visibility is set in both directions because a recycled cell may still show the
			// previous image's marker.
			convertView.findViewById(R.id.pic_image_selected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
