/*
 * Stand-in for Android-PickerView's wheel listener (com.contrarywind:wheelview 4.1.x, not served).
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
