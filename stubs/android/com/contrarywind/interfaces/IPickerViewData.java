/*
 * Stand-in for Android-PickerView's wheel item interface (com.contrarywind:wheelview 4.1.x, not
 * served): the text a wheel shows for an item.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
