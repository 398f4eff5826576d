/*
 * Stand-in for Android-PickerView's selection listener (com.bigkoo.pickerview 4.1.x, not served).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
