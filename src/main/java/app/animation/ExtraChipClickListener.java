/*
 * A tap packs the chosen text into the action's RemoteInput results, sends the action's
 * PendingIntent with them, then restyles the reply chips of the group.
 */
package app.animation;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Sends a tapped reply choice through its action's RemoteInput; the chip sent shows filled,
 * without stroke, and the other reply chips of the group show as before.
 */
public final class ExtraChipClickListener implements View.OnClickListener {

    private final Chip chip;
    private final CharSequence text;
    private final float strokeWidth;
    private final ChipGroup chipGroup;
    private final ColorStateList background;
    private final AdapterHost host;
    private final ExtraChips extraChips;

    public ExtraChipClickListener(Chip chip, CharSequence text, float strokeWidth, ChipGroup chipGroup,
            ColorStateList background, AdapterHost host, ExtraChips extraChips) {
        this.chip = chip;
        this.text = text;
        this.strokeWidth = strokeWidth;
        this.chipGroup = chipGroup;
        this.background = background;
        this.host = host;
        this.extraChips = extraChips;
    }

    @Override
    public void onClick(View view) {
        Bundle results = new Bundle();
        // The choice is stored under the RemoteInput's result key, which is where the receiving
        // app reads it.
        results.putCharSequence(extraChips.remoteInput.getResultKey(), text);
        Intent reply = new Intent();
        RemoteInput.addResultsToIntent(new RemoteInput[]{extraChips.remoteInput}, reply, results);
        try {
            // The reply intent fills in the action's PendingIntent, with result code 0.
            extraChips.action.actionIntent.send(host.context, 0, reply);
        } catch (PendingIntent.CanceledException e) {
            AppUtils.logThrowable(e, null, 1);
            // A cancelled intent is logged and nothing is restyled, so no chip shows as sent.
            return;
        }
        // Every child is cast to Chip, so the group must hold only chips; those tagged with a
        // CharSequence are the reply chips and get the stroke and background back.
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            Chip other = (Chip) chipGroup.getChildAt(i);
            if (other.getTag() instanceof CharSequence) {
                other.setChipStrokeWidth(strokeWidth);
                other.setChipBackgroundColor(background);
            }
        }
        // This runs after the reset, which also covered this chip, so it ends as the only filled
        // one: its text colour at alpha 0x40.
        chip.setChipStrokeWidth(0f);
        chip.setChipBackgroundColor(ColorStateList.valueOf(chip.getCurrentTextColor()).withAlpha(0x40));
    }
}
