/*
 * A fragment with no interface: createView returns null, so the base class hands null to findView,
 * which does nothing with it.
 */
package com.pridenix.waitingMe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class IssueFragment extends SinoBaseFragment {

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void findView(View contentView) {
		
	}

}
