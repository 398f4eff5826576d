/*
 * Stand-in for Android-PickerView's wheel adapter (com.contrarywind:wheelview 4.1.x, not served).
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
