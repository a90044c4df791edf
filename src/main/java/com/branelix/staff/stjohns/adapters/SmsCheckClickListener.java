/*
 * Toggles a row's checked state and check-mark drawable in the view. It then flips the enabled
 * flag of the FlaggedPair at the position held in the view's tag.
 */
package com.branelix.staff.stjohns.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import com.branelix.staff.stjohns.models.FlaggedPair;

class SmsCheckClickListener implements View.OnClickListener {

    final SmsViewHolder holder;

    SmsCheckClickListener(SmsAdapter adapter, SmsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        CheckedTextView ch = holder.checkText;
        ch.setChecked(!ch.isChecked());

        ch = holder.checkText;
        ch.setCheckMarkDrawable(ch.isChecked() ? android.R.drawable.checkbox_on_background :
                android.R.drawable.checkbox_off_background);

        ch = holder.checkText;
        ch.getText().toString();

        Integer tag = (Integer) holder.checkText.getTag();
        FlaggedPair menuItem = (FlaggedPair) SmsAdapter.items.get(tag);
        // The model is flipped from its own flag rather than from the view's new state. The two
        // agree because each bind sets the view from that flag, so true becomes false.
        if (menuItem.isEnabled()) {
            FlaggedPair flaggedItem = (FlaggedPair) SmsAdapter.items.get(tag);
            flaggedItem.setEnabled(false);
        } else {
            FlaggedPair other = (FlaggedPair) SmsAdapter.items.get(tag);
            other.setEnabled(true);
        }

    }

}
