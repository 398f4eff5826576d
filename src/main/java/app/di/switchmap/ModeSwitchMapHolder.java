package app.di.switchmap;

import com.evsanex.home.widget.SelectedBottomDialogFragment;

// Maps each selection mode to its case index for switch statements.
public final class ModeSwitchMapHolder {
    /**
     * Sized from values(), so any constant's ordinal is a valid index. Three constants would give
     * three slots.
     */
    public static final int[] SELECT_TYPE_SWITCH_MAP = new int[SelectedBottomDialogFragment.SelectType.values().length];

    static {
        // Only SINGLE and MULTI get case numbers, 1 and 2. Any other constant keeps the array
        // default of 0.
        SELECT_TYPE_SWITCH_MAP[SelectedBottomDialogFragment.SelectType.SINGLE.ordinal()] = 1;
        SELECT_TYPE_SWITCH_MAP[SelectedBottomDialogFragment.SelectType.MULTI.ordinal()] = 2;
    }
}
