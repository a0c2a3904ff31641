/*
 * Shows a read-only past ranking list, where each row gets the entry's rank, a name cut to eight
 * characters, and the ticket count. Rows ranked 1 to 3 get a special background. Tapping anywhere
 * on a row opens that invention's detail screen.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.H_MonthStarRankListVo;
import com.pridenix.waitingMe.invention.InventionDetailActivity;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.TextUtil;

import java.util.ArrayList;

public class H_MyMonthStarRankListOldTimeyAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater inflater = null;
	private ArrayList<H_MonthStarRankListVo> dataList;
	public H_MyMonthStarRankListOldTimeyAdapter(ArrayList<H_MonthStarRankListVo> mList, Context context) {
		this.dataList = mList;
		this.mContext = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View view = inflater.inflate(R.layout.h_ranklist_old_timey_item, null);
		TextView num = (TextView) view.findViewById(R.id.ranklist_old_timey_item_num);
		TextView title = (TextView) view.findViewById(R.id.ranklist_old_timey_item_title);
		TextView count = (TextView) view.findViewById(R.id.ranklist_old_timey_item_count);
		
		H_MonthStarRankListVo temp=(H_MonthStarRankListVo) getItem(position);
		num.setText(temp.getRanking());
		String inventionName;
		// Longer names are cut, so an 11-character name shows its first 8 characters followed by
		// "...".
		if(TextUtil.getTextLengthes(temp.getInventionName())>8){
			inventionName = temp.getInventionName().substring(0, 8)+"...";
		}else{
			inventionName = temp.getInventionName();
		}
		title.setText(inventionName);
		count.setText(temp.getTicketNum());
		// The rank must be a numeric string, because parseInt throws otherwise; ranks below 4 get
		// the top-three background.
		if(Integer.parseInt(temp.getRanking())<4){
			
			num.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.top_three_num));
		}
		
		// The whole row, not only the image, opens the detail screen with detailtype "1" and the
		// invention id.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, InventionDetailActivity.class);
				intent.putExtra("detailtype", "1");
				intent.putExtra("inventionId", ((H_MonthStarRankListVo) getItem(position)).getInventionId());
				FlyUtil.intentForwardNetWork(mContext, intent);
			}
		});
		
		
		return view;
	}
}
