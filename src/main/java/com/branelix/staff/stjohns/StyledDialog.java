/*
 * Wraps a Dialog without a title around the styled_dialog layout and exposes setters that restyle
 * or fill its views. The constructor resolves every view once into final fields, and all later
 * setters write to those views directly. The two groups of setters share the same heading,
 * background, first field and positive button, so a call from one group overwrites what the other
 * group set.
 */
package com.branelix.staff.stjohns;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A coloured dialog with a heading, one or two labelled input fields and one or two buttons
 * (layout styled_dialog). The single-input form uses the heading, the first field and the
 * positive button; the second field, the labels and the negative button appear once they are set.
 */
public class StyledDialog extends Dialog {
    private final View root;
    private final TextView heading, firstLabel, secondLabel;
    private final EditText firstField, secondField;
    private final Button negativeButton, positiveButton;

    /**
     * requestWindowFeature must run before setContentView, and the views can only be found after
     * the content view is set, so this order is required.
     */
    public StyledDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.styled_dialog);
        root = findViewById(R.id.styled_dialog_root);
        heading = (TextView) findViewById(R.id.styled_dialog_heading);
        firstLabel = (TextView) findViewById(R.id.styled_dialog_first_label);
        firstField = (EditText) findViewById(R.id.styled_dialog_first_field);
        secondLabel = (TextView) findViewById(R.id.styled_dialog_second_label);
        secondField = (EditText) findViewById(R.id.styled_dialog_second_field);
        negativeButton = (Button) findViewById(R.id.styled_dialog_negative);
        positiveButton = (Button) findViewById(R.id.styled_dialog_positive);
    }

    // Single-input form.
    public void setHeading(String text) { heading.setText(text); }
    public void setHeadingColor(int color) { heading.setTextColor(color); }
    public void setBackgroundColor(int color) { root.setBackgroundColor(color); }
    public void setHint(String hint) { firstField.setHint(hint); }
    public void setHintColor(int color) { firstField.setHintTextColor(color); }
    public void setInputTextColor(int color) { firstField.setTextColor(color); }
    /**
     * Replaces the first field's background with a plain 2-pixel stroke in the given colour, so
     * the field loses whatever background the layout gave it.
     */
    public void setBorderColor(int color) {
        GradientDrawable border = new GradientDrawable();
        border.setStroke(2, color);
        firstField.setBackground(border);
    }
    /**
     * Gives the positive button a flat background colour; setPositiveButtonColor does the same.
     */
    public void setButtonColor(int color) { positiveButton.setBackgroundColor(color); }
    public void setButtonTextColor(int color) { positiveButton.setTextColor(color); }
    public void setButtonText(String text) { positiveButton.setText(text); }
    public void setButtonClickListener(View.OnClickListener listener) { positiveButton.setOnClickListener(listener); }
    /**
     * Reads the first field's current text, such as a link typed into the single-input form. An
     * untouched field gives an empty string.
     */
    public String getInputText() { return firstField.getText().toString(); }

    // Two-field form.
    public void setTitleText(String text) { heading.setText(text); }
    public void setTitleColor(int color) { heading.setTextColor(color); }
    public void setDialogColor(int color) { root.setBackgroundColor(color); }
    /**
     * Only the label's visibility changes here; the first field is left as it is.
     */
    public void setFirstFieldLabel(String text) {
        firstLabel.setText(text);
        firstLabel.setVisibility(View.VISIBLE);
    }
    public void setFirstFieldText(String text) { firstField.setText(text); }
    public void setFirstFieldLabelColor(int color) { firstLabel.setTextColor(color); }
    public void setFirstFieldTextColor(int color) { firstField.setTextColor(color); }
    public void setFirstFieldHintColor(int color) { firstField.setHintTextColor(color); }
    /**
     * Reveals both the label and the second field in one call. setSecondFieldText alone does not
     * make the field visible.
     */
    public void setSecondFieldLabel(String text) {
        secondLabel.setText(text);
        secondLabel.setVisibility(View.VISIBLE);
        secondField.setVisibility(View.VISIBLE);
    }
    public void setSecondFieldText(String text) { secondField.setText(text); }
    public void setSecondFieldLabelColor(int color) { secondLabel.setTextColor(color); }
    public void setSecondFieldTextColor(int color) { secondField.setTextColor(color); }
    public void setSecondFieldHintColor(int color) { secondField.setHintTextColor(color); }
    public void setPositiveButtonColor(int color) { positiveButton.setBackgroundColor(color); }
    public void setPositiveButtonTextColor(int color) { positiveButton.setTextColor(color); }
    public void setPositiveButtonText(String text) { positiveButton.setText(text); }
    public void setPositiveButtonListener(View.OnClickListener listener) { positiveButton.setOnClickListener(listener); }
    /**
     * Setting the text also makes the negative button visible; setNegativeButtonListener changes
     * no visibility.
     */
    public void setNegativeButtonText(String text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
    }
    public void setNegativeButtonListener(View.OnClickListener listener) { negativeButton.setOnClickListener(listener); }
    /**
     * getFirstFieldText and getInputText return the text of the same field.
     */
    public String getFirstFieldText() { return firstField.getText().toString(); }
    public String getSecondFieldText() { return secondField.getText().toString(); }
}
