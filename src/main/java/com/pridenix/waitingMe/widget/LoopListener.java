/*
 * Receives the index of the item the wheel has selected.
 */
package com.pridenix.waitingMe.widget;

public interface LoopListener {
	void onItemSelect(int item);
}
