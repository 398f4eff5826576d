/*
 * Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview 4.1.x, not served): the
 * picker's panel, shown at the bottom of a dialog (isDialog) or of the activity's content.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

public class BasePickerView {
    protected final Context context;
    protected final PickerOptions mPickerOptions;
    protected final FrameLayout contentContainer;
    private Dialog dialog;
    private boolean showing;

    public BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        context = options.context;
        contentContainer = new FrameLayout(context);
        contentContainer.setBackgroundColor(0xFFFFFFFF);
    }

    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }

    /**
     * The panel appears and leaves at once, without the slide-in and slide-out animations the
     * library plays on show and dismiss.
     */
    public void show() {
        if (isDialog()) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(contentContainer);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            dialog.show();
        } else if (!showing) {
            ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
            root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            showing = true;
        }
    }

    public boolean isShowing() {
        return isDialog() ? dialog != null && dialog.isShowing() : showing;
    }

    public void dismiss() {
        if (isDialog()) {
            if (dialog != null) dialog.dismiss();
        } else if (showing) {
            ((ViewGroup) contentContainer.getParent()).removeView(contentContainer);
            showing = false;
        }
    }
}
