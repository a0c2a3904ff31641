/*
 * Shows a list of TrackStateVo entries as a vertical timeline of log text and time. Certain
 * entries get a detail card that opens TracingInformationDetailActivity. Each constructor calls
 * init, which attaches the private adapter and removes the dividers. setListData passes non-empty
 * lists to the adapter, which stores the list and refreshes. The adapter's getView draws the
 * connector lines and icon from the row position and picks the card style from the log text.
 */
package com.pridenix.waitingMe.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.TracingInformationDetailActivity;
import com.pridenix.waitingMe.entity.TrackStateVo;

import java.util.List;

/**
 * 展示步骤 去掉消息列表 简单添加
 * 
 */
public class KTimeListView extends InnerListView {

	private KTimeListAdapter mAdapter;
	private Context mContext;
	/**
	 * These log texts make an entry's detail area visible and clickable; the comparison is by
	 * exact equality.
	 */
	private String str1="恭喜！  已成功找到";
	private String str2="志愿者更新了信息内容，使您的信息更完整！";
	
	public KTimeListView(Context context) {
		super(context);
		init();
	}

	public KTimeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public KTimeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mContext = getContext();
		mAdapter = new KTimeListAdapter();
		setAdapter(mAdapter);
		setDividerHeight(0);
		setDivider(null);
	}

	/**
	 * Null or empty input is ignored, so the list already shown stays in place.
	 */
	public void setListData(List<TrackStateVo> trackStateVo) {
		if (trackStateVo != null && trackStateVo.size() > 0) {
			mAdapter.setListData(trackStateVo);
		}	
	}

	private class KTimeListAdapter extends BaseAdapter {

		private List<TrackStateVo> list;

		@Override
		public int getCount() {
			// The list has zero rows until setListData supplies one.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// 判断convertView是否为空
			if (convertView == null) {
				// 如果为空，则创建ViewHolder对象
				holder = new ViewHolder();
				// 加载布局resource
				convertView = View.inflate(mContext, R.layout.ktimelist_item,
						null);
				// 获取每个item的子view
				holder.log = (TextView) convertView.findViewById(R.id.title);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.line1 = convertView.findViewById(R.id.klistview_line1);
				holder.line2 = convertView.findViewById(R.id.klistview_line2);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.detailLayout = (RelativeLayout) convertView
						.findViewById(R.id.detail_layout);
				holder.container = (LinearLayout) convertView
						.findViewById(R.id.container);
				convertView.setTag(holder);
			} else {
				// 如果不为空，则使用已存在的ViewHolder对象
				holder = (ViewHolder) convertView.getTag();
			}
			// The position is stored on the view and read back in onClick, so a recycled row opens
			// the entry it currently shows rather than the one it was first built for.
			holder.detailLayout.setTag(position);
			holder.detailLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();

					Intent intent = new Intent(mContext,
							TracingInformationDetailActivity.class);
					// The entry's string id goes through Integer.parseInt and is passed as an int
					// extra named "id".
					intent.putExtra("id",
							Integer.parseInt(list.get(position).getId()));
					mContext.startActivity(intent);
					return;
				}
			});
			
			// Sets the timeline shape. The first row hides the upper line and uses the new icon,
			// and later rows show both lines with the old icon. The last row hides the lower line,
			// so a one-item list shows neither line.
			if (position == 0) {
				holder.line1.setVisibility(View.INVISIBLE);
				holder.line2.setVisibility(View.VISIBLE);
				holder.image.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.me_me_ico_new));
			}
			if (position > 0) {
				holder.line1.setVisibility(View.VISIBLE);
				holder.line2.setVisibility(View.VISIBLE);
				holder.image.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.me_me_ico_old));
			}
			if (position + 1 == list.size()) {
				holder.line2.setVisibility(View.INVISIBLE);
			}
			// 数据绑定到View
			holder.log.setText(list.get(position).getLog());
			// Visibility is set in both branches because rows are recycled. The card background
			// then follows it: the selector when the detail area is visible, the plain card
			// otherwise.
			if (list.get(position).getLog().equals(str1)
					|| list.get(position).getLog().equals(str2)) {
				holder.detailLayout.setVisibility(View.VISIBLE);
			}else{
				holder.detailLayout.setVisibility(View.INVISIBLE);
			}
			if (holder.detailLayout.getVisibility() == View.INVISIBLE) {

				holder.container.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.me_me_card_normal));
			} else {

				holder.container.setBackgroundDrawable(mContext.getResources()
						.getDrawable(R.drawable.card_selector));
			}

			holder.time.setText(list.get(position).getTime());
			return convertView;
		}

		public void setListData(List<TrackStateVo> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		/**
		 * Caches the row's child views on the convertView tag, so recycled rows skip findViewById.
		 */
		class ViewHolder {
			public TextView log;
			public TextView time;
			public ImageView image;
			public View line1;
			public View line2;
			public RelativeLayout detailLayout;
			public LinearLayout container;
		}

	}
}
