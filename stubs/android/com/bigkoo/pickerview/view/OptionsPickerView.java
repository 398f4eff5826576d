/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview 4.1.x, not served):
 * one or two linked wheels in the caller's layout (a LinearLayout optionspicker holding WheelViews
 * options1..options3); returnData() hands the wheels' positions to the select listener.
 */
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        View view = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer);
        if (options.customListener != null) options.customListener.customLayout(view);
        View picker = contentContainer.findViewById(R.id.optionspicker);
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < 3; i++) {
            wheels[i] = picker.findViewById(ids[i]);
            wheels[i].setTextSize(options.textSizeContent);
            wheels[i].setDividerColor(options.dividerColor);
            wheels[i].setTextColorCenter(options.textColorCenter);
            wheels[i].setTextColorOut(options.textColorOut);
        }
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheels[0].setCurrentItem(0);
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(View.GONE);
        if (options2Items != null && !options2Items.isEmpty()) showOptions2(0);
        wheels[0].setOnItemSelectedListener(index -> {
            if (this.options2Items != null) showOptions2(index);
        });
    }

    /** The second wheel shows the children of the first wheel's item, keeping its position if it can. */
    private void showOptions2(int index) {
        List<T> items = options2Items.get(index);
        int keep = Math.min(wheels[1].getCurrentItem(), items.size() - 1);
        wheels[1].setAdapter(new ArrayWheelAdapter<>(items));
        wheels[1].setCurrentItem(Math.max(keep, 0));
    }

    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            // The view argument is always null here, whereas the library passes the view whose
            // click confirmed the choice.
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(),
                    wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), null);
        }
    }
}
