package app.ui.switchmap;

import com.evsanex.home.widget.SelectedBottomDialogFragment;

// Maps each selection mode to its case index for switch statements.
public final class ModeSwitchMap {
    /**
     * Sized from values(), so every constant's ordinal indexes within bounds. Four constants would
     * give four slots.
     */
    public static final int[] $SwitchMap$com$evsanex$home$widget$SelectedBottomDialogFragment$SelectionMode = new int[SelectedBottomDialogFragment.SelectType.values().length];

    static {
        // Case numbers start at 1. Constants other than SINGLE and MULTI stay 0 in this table.
        $SwitchMap$com$evsanex$home$widget$SelectedBottomDialogFragment$SelectionMode[SelectedBottomDialogFragment.SelectType.SINGLE.ordinal()] = 1;
        $SwitchMap$com$evsanex$home$widget$SelectedBottomDialogFragment$SelectionMode[SelectedBottomDialogFragment.SelectType.MULTI.ordinal()] = 2;
    }
}
