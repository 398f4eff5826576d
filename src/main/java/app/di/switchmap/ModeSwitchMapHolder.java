package app.di.switchmap;

import com.evsanex.home.widget.SelectedBottomDialogFragment;

// Maps each selection mode to its case index for switch statements.
public final class ModeSwitchMapHolder {
    /**
     * Sized from values(), so any constant's ordinal is a valid index. Three constants would give
     * three slots.
     */
    public static final int[] $SwitchMap$com$evsanex$home$widget$SelectedBottomDialogFragment$SelectionMode = new int[SelectedBottomDialogFragment.SelectType.values().length];

    static {
        // Only SINGLE and MULTI get case numbers, 1 and 2. Any other constant keeps the array
        // default of 0.
        $SwitchMap$com$evsanex$home$widget$SelectedBottomDialogFragment$SelectionMode[SelectedBottomDialogFragment.SelectType.SINGLE.ordinal()] = 1;
        $SwitchMap$com$evsanex$home$widget$SelectedBottomDialogFragment$SelectionMode[SelectedBottomDialogFragment.SelectType.MULTI.ordinal()] = 2;
    }
}
