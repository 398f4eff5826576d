package app.ui.switchmap;

import com.evsanex.home.widget.SelectedBottomDialogFragment;

// Maps each selection mode to its case index for switch statements.
public final class ModeSwitchMap {
    /**
     * Sized from values(), so every constant's ordinal indexes within bounds. Four constants would
     * give four slots.
     */
    public static final int[] SELECT_TYPE_SWITCH_MAP = new int[SelectedBottomDialogFragment.SelectType.values().length];

    static {
        // Case numbers start at 1. Constants other than SINGLE and MULTI stay 0 in this table.
        SELECT_TYPE_SWITCH_MAP[SelectedBottomDialogFragment.SelectType.SINGLE.ordinal()] = 1;
        SELECT_TYPE_SWITCH_MAP[SelectedBottomDialogFragment.SelectType.MULTI.ordinal()] = 2;
    }
}
