/*
 * Declares the methods an activity with a SlidingMenu offers: setting the behind view from a
 * layout id or a view, getting the menu, toggling, showing content or either menu, and enabling
 * sliding of the action bar.
 */
package com.pridenix.waitingMe.activity;

import android.view.View;
import android.view.ViewGroup;

public interface SlidingActivityBase {

	public abstract void setBehindContentView(int paramInt);

	public abstract void setBehindContentView(View paramView);

	public abstract void setBehindContentView(View paramView,
			ViewGroup.LayoutParams paramLayoutParams);

	public abstract SlidingMenu getSlidingMenu();

	public abstract void toggle();

	public abstract void showContent();

	public abstract void showMenu();

	public abstract void showSecondaryMenu();

	public abstract void setSlidingActionBarEnabled(boolean paramBoolean);
}
