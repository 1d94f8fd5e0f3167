package com.Obreno.DPMods.dialog;

import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * The Listener for the Switch button in the {@link abror}.<br>
 *
 * @see abror<br>
 *
 */
class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final abror dialog;
    private final Switch switchView;

    /**
     * @return The {@link abror}.
     */
    static abror getDialog(SwitchCheckListener scl) {
        return scl.dialog;
    }

    /**
     * @param dialog
     *            Instance of the {@link abror}.
     * @param switchView
     *            The Switch that the listener will handle.
     */
    SwitchCheckListener(abror dialog, Switch switchView) {
        this.dialog = dialog;
        this.switchView = switchView;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean checked) {
        // The flag is set before styling, so it holds the new state even if styling throws.
        // Styling uses the stored switch, not v; the two match only when registered together.
        dialog.dontShowAgainChecked = checked;
        // Update style when switch toggles
        dialog.styleSwitch(switchView, checked);
    }
}
