/*
 * Base for the app's fragments. onCreateView asks the subclass for its view through createView,
 * caches the host activity and fragment manager, then passes that view to findView, giving
 * subclasses a fixed create-then-bind order. The goIntent overloads start activities by class, by
 * class with extras, or by action.
 */
package com.pridenix.waitingMe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SinoBaseFragment extends Fragment {

    /**
     * Both are set in onCreateView only after createView returns, so they are still null inside
     * createView; the subclasses here call getActivity() there instead.
     */
    protected FragmentManager mFragmentManager;
    protected FragmentActivity  mActivity;

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View contentView = createView(inflater, container, savedInstanceState);
    	mActivity = getActivity();
        mFragmentManager = getFragmentManager();
        findView(contentView);
        return contentView;
    }
     
    /**
     *  作用：创建并返回界面
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    public abstract View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);
    /**
     *  作用：初始化当前view
     * @param contentView
     */
    public abstract void findView(View contentView);
    

    /**
     * 作用：获取fragment的tag.<br>
     * 功能：
     * @return
     */
    public String getFragmentTag(Fragment fragment) {
        // Returns the simple class name of the fragment passed in, not of this one.
        return fragment.getClass().getSimpleName();
    }
    
    public void goIntent(Class<?> toClsActivity) {//第一种跳转
    	goIntent(toClsActivity, null);
    }
    public void goIntent(Class<?> toClsActivity,Bundle bundle){ //第二种跳转
    	Intent intent = new Intent(getActivity(),toClsActivity);
    	// A null bundle starts the activity with no extras.
    	if(bundle!=null){
    		intent.putExtras(bundle);
    	}
    	startActivity(intent);
    }
    public void goIntent(String action) { //第三种跳转
		// This is an implicit intent, so if no activity handles the action, startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent(action);
		startActivity(intent);
	}
}
