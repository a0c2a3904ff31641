/*
 * A generic BaseAdapter over an in-memory list that splits row creation from binding through three
 * abstract hooks. getView inflates a row with setAdapterLayout only when no recycled view is
 * given. It then calls findViews once to store that row's children in the ViewHolder's widgets map
 * and keeps the holder as the view's tag. setValues runs on every call with that same map, so
 * subclasses read views back by the keys they stored.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SinoBaseSimpleAdapter<T> extends BaseAdapter
{
    /**
     * setListData replaces this reference with the caller's list, and getListData hands out this
     * same object.
     */
    protected List<T> mDatas= new ArrayList<T>();
	
	protected Context mContext;
	private LayoutInflater mInflater;
	
	public SinoBaseSimpleAdapter(Context mContext)
	{
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}
	public void setListData(List<T> data){
		mDatas = data;
		notifyDataSetChanged();
	}
	
	public void clearData(){
		mDatas.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * @return true if have datas
	 * */
	public boolean hasData()
	{
		return mDatas != null && mDatas.size() > 0;
	}
	
	/**
	 * Removal is by element, so the first entry equal to the one at position goes; a null entry
	 * stays and no notify happens.
	 */
	public void removePosition(int position){
		T t = mDatas.get(position);
		if(t != null){
			mDatas.remove(t);
			notifyDataSetChanged();
		}
	}
	
	public List<T> getListData()
	{
		return mDatas;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, and getItem then returns null.
		return mDatas != null && mDatas.size() > 0 ? mDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDatas !=null&& mDatas.size() > 0 ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView);
	}
	
	protected View getView(int position, View convertView)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			
			convertView = setAdapterLayout(mInflater, position);
			
			// Runs only for newly inflated views, so findViews must capture every view that
			// setValues will look up.
			viewHolder.findView(position,convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.position = position;
		viewHolder.setValue( convertView, viewHolder, position);
		return convertView;
	}
	protected class ViewHolder 
	{
		public Map<String, View> widgets = new HashMap<String, View>();
		public int position;
		
		private void findView(int position,View convertView)
		{
			SinoBaseSimpleAdapter.this.findViews(widgets, position,convertView); 
		}
		
		private void setValue(View convertView,ViewHolder holder,int position)
		{
			SinoBaseSimpleAdapter.this.setValues( convertView, holder,
					widgets, position);
		}
	}

	public abstract void setValues(View convertView,ViewHolder holder,Map<String, View> widgets, int position);
	
	public abstract void findViews(Map<String, View> widgets, int position,View convertView);
	public abstract View setAdapterLayout(LayoutInflater inflater, int position);
	
	
	public void setMoreData(List<T> moreData) {
		if (null != moreData) {
			mDatas.addAll(moreData);
			notifyDataSetChanged();
		}
		
	}

}
