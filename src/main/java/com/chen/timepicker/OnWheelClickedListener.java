package com.chen.timepicker;

/**
 * Fired for a tap on an item, separately from the change callback.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     * 
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
	void onItemClicked(WheelView wheel, int itemIndex);
}
