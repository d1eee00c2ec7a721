/*
 * Drives a multi-field input flow by creating one EditText per field in a zero-sized container and
 * passing each field's settings to the IME through that EditText's input extras bundle.
 * setRootField builds views for the whole reachable field tree and numbers it; showFirstField or
 * showField restores saved texts, makes the container visible and opens the keyboard.
 * onEditorAction then moves focus forward, along an advance link or back, checking fields and the
 * whole form through the optional FieldValidator. The tree walks share InputField's visited flags,
 * and each walk relies on them starting cleared, which is why resetVisited runs between walks.
 */
package com.amazon.tv.view.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.sound.SystemSoundPlayer;
import app.ui.resources.LayoutResources;
import app.ui.resources.StringResources;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Used to set the screen with multiple fields. It allows setting hierarchical field choices.</p>
 * <p>It must be used like this:</p>
 * <ol>
 * <li>Create a tree of fields, where each field may have a next field, an advance field and children for its options.</li>
 * <li>Identify the root field to show from this tree and set it: inputWizard.setRootField(signupField); </li>
 * <li>Call inputWizard.showFirstField(); </li>
 * </ol>
 */
public class InputWizard implements TextView.OnEditorActionListener {

    /**
     * Zero-sized and gone until a field is shown; holds every EditText created for the current
     * tree.
     */
    private final ViewGroup container;
    /**
     * Lets onEditorAction map the view that fired an action back to its field; cleared together
     * with the container.
     */
    private final HashMap<TextView, InputField> viewToField;
    private final String backLabel;
    private final Context context;

    private InputField firstField;
    private InputField currentField;
    /**
     * Exists only between a show and a hide; replaced on each show.
     */
    private SystemSoundPlayer loadingDialog;
    private FieldValidator validator;
    /**
     * Null until setNextLabel is called; while null, populateInputExtras still writes the
     * nextLabel key with a null value.
     */
    private String nextLabel = null;

    public InputWizard(ViewGroup parent, Context context) {
        this.context = context;

        // Added at index 0 with zero width and height, so the EditTexts take no visible space
        // while they feed the IME.
        container = (ViewGroup) LayoutInflater.from(context).inflate(LayoutResources.wizard_container, (ViewGroup) parent, false);
        ((ViewGroup) parent).addView(container, 0, 0);
        container.setVisibility(View.GONE);
        backLabel = this.context.getResources().getString(StringResources.key_label_first_back);
        viewToField = new HashMap<>();
    }

    /**
     * Used when numbering reaches a field that is already numbered: from the count stored in its
     * extras it derives the total for the current path. Example: from field 2, a field holding
     * number 3 of 5 gives 2 + (5 - 3) + 1 = 5. A field whose extras are not written yet reads 0
     * and leaves total unchanged.
     */
    private int resolveFieldCount(InputField field, int current, int total) {
        // A total already above current was set by an earlier branch and is kept.
        if (current < total || field == null || field.getEditText() == null) {
            return total;
        }

        final Bundle bundle = field.getEditText().getInputExtras(true);
        if (bundle == null) {
            return total;
        }

        final int fieldNumber = bundle.getInt("fieldNumber", 0);
        final int fieldCount = bundle.getInt("fieldCount", 0);

        if (fieldNumber <= 0 || fieldCount <= 0) {
            return total;
        }
        return current + (fieldCount - fieldNumber) + 1;
    }

    /*
        Cleans the fields
     */
    private void clearFields() {
        // Clean fields.
        for (final InputField field : viewToField.values()) {
            field.setVisited(false);
            // Detaching the EditText makes createFieldView build a new one the next time this
            // field is shown.
            field.setEditText((EditText) null);

        }

        // Clear views.
        container.removeAllViews();
        viewToField.clear();
    }

    private void resetVisited() {
        for (final InputField field : viewToField.values()) {
            field.setVisited(false);
        }
    }

    /*
        Recursive method to show a field and all the children
     */
    private void showFieldTree(InputField field) {
        // The view must exist before populateInputExtras, which skips fields without an EditText.
        createFieldView(field);
        populateInputExtras(field);
        // Marking before recursing stops cycles, such as a child whose next link leads back here.
        field.setVisited(true);

        // iterate to next
        if ((field.getNextField() != null) && !field.getNextField().isVisited()) {
            showFieldTree(field.getNextField());
        }

        // iterate to the advanceField
        if (field.getAdvanceField() != null && !field.getAdvanceField().isVisited()) {
            showFieldTree(field.getAdvanceField());
        }

        // iterate to all the options
        int count = field.getOptionCount();
        InputField child;
        for (int i = 0; i < count; i++) {
            child = field.getChild(i);
            if (child != null && !child.isVisited()) {
                showFieldTree(child);
            }
        }
    }

    /**
     * Follows next links, and at a field without one the first existing child, down to the end of
     * that path; only the field ending it gets the nextLabel key. Does nothing while nextLabel is
     * null.
     */
    private void applyNextLabel(InputField field) {
        if (nextLabel == null) {
            return;
        }

        if (field.getNextField() != null) {
            applyNextLabel(field.getNextField());
        } else {
            boolean childResult = false;
            int count = field.getOptionCount();
            for (int i = 0; i < count && !childResult; i++) {
                InputField child = field.getChild(i);
                if (child != null) {
                    applyNextLabel(child);
                    childResult = true;
                }
            }

            if (!childResult) {
                final Bundle bundle = field.getEditText().getInputExtras(true);
                if (bundle != null) {
                    bundle.putString("nextLabel", nextLabel);
                }
            }
        }
    }

    /**
     * Walks forward from field along the path the user will take, marking each field visited, then
     * numbers from the last field backward through back links.
     */
    private void advanceFocus(InputField field) {
        field.setVisited(true);
        InputField selectedSelector = null;
        // List selector: follow the selected option's child, or the first existing child.
        if (field.getType() == 9) {
            // An unmatched selection gives index -1, and getChild(-1) returns null, so the loop
            // below picks the first existing child.
            selectedSelector = field.getChild(field.getSelectedIndex());

            if (selectedSelector == null) {
                int count = field.getOptionCount();
                for (int i = 0; i < count && selectedSelector == null; i++) {
                    selectedSelector = field.getChild(i);
                }
            }
        }

        if (selectedSelector == null) {
            selectedSelector = field.getNextField();
        }

        // A field that leads back to one already on the path ends it instead of recursing forever.
        if (selectedSelector == null || field == selectedSelector || selectedSelector.isVisited()) {
            // No more fields
            resetVisited();
            // Forward marks are cleared first so they don't stop the backward walk in
            // assignFieldNumbers.
            assignFieldNumbers(field, 1);
        } else {
            advanceFocus(selectedSelector);
        }
        resetVisited();
    }

    /**
     * Copies the field's settings into its EditText's extras, which the IME reads; fields that are
     * not dirty are left untouched.
     */
    private void populateInputExtras(InputField field) {
        if (field.isDirty()) {
            EditText editText = field.getEditText();
            if (editText != null) {
                // Read-only fields always show their initial text.
                if (field.getType() == 10) {
                    editText.setText(field.getInitialText());
                }

                Bundle bundle = editText.getInputExtras(true);
                if (bundle != null) {
                    bundle.putString("labelIcon", field.getLabelIcon());
                    bundle.putInt("minimumCharCount", field.getMinCharCount());
                    bundle.putInt("maximumCharCount", field.getMaxCharCount());
                    bundle.putString("label", field.getLabel());
                    bundle.putByteArray("imageBytes", field.getImageBytes());
                    bundle.putString("description", field.getDescription());
                    bundle.putString("hint", field.getHint());
                    bundle.putBoolean("hideFieldNumber", field.isHideFieldNumber());
                    bundle.putString("imagePackageName", field.getImagePackageName());
                    bundle.putInt("imageId", field.getImageId());
                    switch (field.getType()) {
                        case 6:
                            // The IME receives the keyboard's value from toString(), e.g.
                            // "numeric".
                            bundle.putString("keyboardType", KeyboardType.NUMERIC.toString());
                            break;
                        case 7:
                            bundle.putString("keyboardType", KeyboardType.SECRET_NUMBER.toString());
                            break;
                        case 8:
                            bundle.putString("keyboardType", KeyboardType.IP.toString());
                            break;
                        case 12:
                            bundle.putString("datePattern", field.getDatePattern());
                            bundle.putBooleanArray("enablePicker", field.getEnablePicker());
                            bundle.putStringArray("pickerTitle", field.getPickerTitles());
                            bundle.putBoolean("is24HourView", field.is24HourView());
                            // Dates are sent as millisecond times; null initial dates send a null
                            // array.
                            long[] dateArray = null;
                            Date[] initialDates = field.getInitialDates();
                            if (initialDates != null) {
                                dateArray = new long[initialDates.length];
                                for (int i = 0; i < initialDates.length; i++) {
                                    dateArray[i] = initialDates[i].getTime();
                                }
                            }
                            bundle.putLongArray("initialDates", dateArray);

                            Date[] dateRanges = field.getDateRanges();
                            // Unlike initialDates, the dateRanges key is written only when there
                            // is at least one range.
                            if (dateRanges != null && dateRanges.length > 0) {
                                long[] rangeArray = new long[dateRanges.length];
                                for (int i = 0; i < dateRanges.length; i++) {
                                    rangeArray[i] = dateRanges[i].getTime();
                                }
                                bundle.putLongArray("dateRanges", rangeArray);
                            }
                            bundle.putString("keyboardType", KeyboardType.DATE_TIME_PICKER.toString());
                            // falls through
                        case 9:
                            if (field.getOptions() != null) {
                                bundle.putStringArray("options", field.getOptions());
                            }
                            break;
                        case 10:
                            bundle.putString("keyboardType", KeyboardType.READ_ONLY.toString());
                            break;
                        case 11:
                            bundle.putString("keyboardType", KeyboardType.INFORMATION.toString());
                            break;
                    }

                    // The first field, or any field with no back link, shows the back label; other
                    // fields drop it.
                    if (field.getBackField() != null && field != this.firstField) {
                        bundle.remove("backLabel");
                    } else {
                        bundle.putString("backLabel", this.backLabel);
                    }

                    // A list selector ends the path only when it has no child field and no next
                    // field; only then does it carry the next label.
                    if (field.getType() == 9 && field.getOptions() != null) {
                        int count = field.getOptionCount();
                        boolean childResult = false;
                        for (int i = 0; i < count; i++) {
                            if (field.getChild(i) != null) {
                                childResult = true;
                                break;
                            }
                        }

                        if (!childResult && field.getNextField() == null) {
                            bundle.putString("nextLabel", this.nextLabel);
                        } else {
                            bundle.remove("nextLabel");
                        }
                    } else {
                        if (field.getNextField() != null) {
                            bundle.remove("nextLabel");
                        } else {
                            bundle.putString("nextLabel", this.nextLabel);
                        }
                    }
                    // Tells the IME whether to offer the advance action.
                    if (field.getAdvanceField() != null) {
                        bundle.putBoolean("advanceVisible", true);
                    } else {
                        bundle.putBoolean("advanceVisible", false);
                    }
                }
            }
        }
    }

    /**
     * Extras are refreshed before restartInput so the restarted IME reads the current values; the
     * cursor is put at the end of the text.
     */
    private void focusField(InputField inputField) {
        EditText editText = inputField != null ? inputField.getEditText() : null;
        if (editText != null) {
            populateInputExtras(inputField);
            editText.setInputType(inputField.getInputType());
            editText.requestFocus();
            editText.setSelection(inputField.getText().length());
            InputMethodManager i = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Makes the IME reconnect to this EditText and read its extras again.
            i.restartInput(editText);
            currentField = inputField;
            broadcastPasswordFocus();
        }
    }

    /**
     * Lets the developer change the next label for the last fields
     */
    public void setNextLabel(String nextLabel) {
        this.nextLabel = nextLabel;
        if (this.firstField != null) applyNextLabel(this.firstField);
    }

    /**
     * Shows the first field
     */
    public void showFirstField() {
        showField(this.firstField);
    }

    @Override  // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Actions from views outside this wizard, or with no extras, are consumed with no effect;
        // the method always returns true.
        if (viewToField.containsKey(view)) {
            InputField field = viewToField.get(view);
            Bundle bundle = field.getEditText().getInputExtras(true);
            if (bundle == null) {
                return true;
            }

            switch (actionId) {
                // Action 0 follows the advance link once the field is valid, setting the back link
                // first so the user can return here.
                case 0:
                    if (validateField(field)) {
                        if (field.getAdvanceField() != null) {
                            field.getAdvanceField().setBackField(field);
                            advanceFocus(field.getAdvanceField());
                            focusField(field.getAdvanceField());
                        }
                    }
                    break;
                // Action 7 moves back along the recorded path; from the first field, or one with
                // no back link, it notifies the validator and hides the wizard.
                case 7:
                    if (field.getBackField() != null && field != this.firstField) {
                        // Back to parent field on callback.
                        bundle.putString("errorMessage", "");
                        focusField(field.getBackField());
                    } else {
                        if (getValidator() != null) {
                            // Notify complete.
                            getValidator().onComplete();
                        }
                        hide();
                    }
                    break;
                // Any other action moves forward: into the selected option's child for a list
                // selector, else to the next field, else the form is submitted.
                default:
                    if (validateField(field)) {
                        bundle.putString("errorMessage", "");
                        InputField nextField = null;
                        int selectedIndex = field.getSelectedIndex();
                        if (selectedIndex != -1) {
                            nextField = field.getChild(selectedIndex);
                        }
                        if (field.getType() == 9 && nextField != null) {
                            nextField.setBackField(field);
                            advanceFocus(nextField);
                            focusField(nextField);
                        } else if (field.getNextField() != null) {
                            field.getNextField().setBackField(field);
                            field.setVisited(false);
                            advanceFocus(field.getNextField());
                            focusField(field.getNextField());
                        } else {
                            // Every field's text is committed as its initial text before the form
                            // check, so an incomplete form keeps what was typed when the wizard is
                            // shown again.
                            saveTexts();
                            if (validateForm(field)) {
                                if (loadingDialog != null) {
                                    loadingDialog.playFocusSound();
                                }
                                hide();
                            }
                        }
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Without a validator the form always passes; otherwise an incomplete form plays the back
     * sound, puts the form error on a field and focuses it.
     */
    private boolean validateForm(InputField currentField) {
        boolean isValid = true;
        if (getValidator() != null) {
            isValid = getValidator().isComplete();
            if (!isValid) {
                loadingDialog.playBackSound();
                InputField firstInvalidField = getValidator().getFirstInvalidField();
                EditText editText;
                // Falls back to the current field when the validator names no field, a field
                // without a view, or a view not created by this wizard.
                if (firstInvalidField == null || firstInvalidField.getEditText() == null || !viewToField.containsKey(firstInvalidField.getEditText())) {
                    firstInvalidField = currentField;
                    editText = currentField.getEditText();
                } else {
                    editText = firstInvalidField.getEditText();
                }
                Bundle bundle = editText.getInputExtras(true);
                bundle.putString("errorMessage", getValidator().getFormError());
                focusField(firstInvalidField);
            }
        }
        return isValid;
    }

    /*
    Create (if not already created) the EditText for the InputField
     */
    private void createFieldView(InputField field) {
        // Creates a view only once per field; clearFields detaches views so a new root gets new
        // ones.
        if (field.getEditText() == null) {
            EditText editText = new EditText(this.context);
            editText.setOnEditorActionListener(this);
            editText.setInputType(field.getInputType());
            TextWatcher textWatcher = field.getTextWatcher();
            if (textWatcher != null) {
                editText.addTextChangedListener(textWatcher);
            }
            this.viewToField.put(editText, field);
            container.addView(editText);
            field.setEditText(editText);
        }
    }

    /**
     * Sets a helper to validate the fields. It must only be set if the developer wants the form to be enforced.
     */
    public void setValidator(FieldValidator validator) {
        this.validator = validator;
    }

    /**
     * Walks back links from the last field of a path, counting depth; the first field, or one with
     * no unvisited back link, ends the walk and fixes the total. Example: path F, G, H with H last
     * gives H 3 of 3, G 2 of 3, F 1 of 3.
     */
    private int assignFieldNumbers(InputField inputField, int fieldCount) {
        inputField.setVisited(true);
        int count = fieldCount;
        if (inputField.getBackField() != null && inputField != this.firstField && !inputField.getBackField().isVisited()) {
            count = assignFieldNumbers(inputField.getBackField(), fieldCount + 1);
        }
        Bundle bundle = inputField.getEditText().getInputExtras(true);
        if (bundle != null) {
            bundle.putInt("fieldCount", count);
            bundle.putInt("fieldNumber", (count - fieldCount) + 1);
        }
        return count;
    }

    public FieldValidator getValidator() {
        return this.validator;
    }

    /*
     * return true if the focus can move ahead. If the field is not valid the error message is passed through the input extras
     */
    private boolean validateField(InputField field) {
        boolean isValid = true;
        if (getValidator() != null) {
            EditText editText = field.getEditText();
            Bundle bundle = editText.getInputExtras(true);
            isValid = getValidator().isFieldValid(field);
            if (!isValid) {
                this.loadingDialog.playBackSound();
                bundle.putString("errorMessage", getValidator().getFieldError(field));
                InputMethodManager i = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                i.restartInput(editText);
            }
        }
        return isValid;
    }

    /**
     * Identifies the field where to start focusing. Creates the views for the whole field tree and numbers the fields.
     */
    public void setRootField(InputField inputField) {
        // Order matters: showFieldTree leaves every field marked, so the marks are cleared before
        // numbering, and cleared again after it.
        clearFields();
        this.firstField = inputField;
        this.currentField = inputField;
        showFieldTree(this.firstField);
        resetVisited();
        numberFields(this.firstField, 1);
        resetVisited();
    }

    /**
     * Commits each EditText's text as its field's initial text, marking changed fields dirty.
     */
    private void saveTexts() {
        for (Map.Entry<TextView, InputField> entry : viewToField.entrySet()) {
            TextView editText = entry.getKey();
            InputField field = entry.getValue();
            field.setInitialText(editText.getText().toString());
        }
    }

    private void broadcastPasswordFocus() {
        // Only password fields are announced.
        if (this.currentField.getType() != 1 && this.currentField.getType() != 5) {
            return;
        }
        // Limited to one package and sent with a permission that receivers must hold.
        Intent intent = new Intent("com.amazon.tv.ime.PASSWORD_FIELD_FOCUSED");
        intent.setPackage("com.amazon.ods.kindleconnect");
        this.context.sendBroadcast(intent, "com.amazon.tv.ime.permission.PASSWORD_FIELD_FOCUSED");
    }

    /**
     * Focuses the field passed as parameter. It must be part of the tree set in this class with inputFields
     */
    public void showField(InputField inputField) {
        focusAndShow(inputField, true);
    }

    /**
     * Resets every EditText to its field's saved text, so edits made since the last saveTexts are
     * discarded on each show.
     */
    private void restoreTexts() {
        for (Map.Entry<TextView, InputField> entry : viewToField.entrySet()) {
            TextView editText = entry.getKey();
            InputField field = entry.getValue();
            editText.setText(field.getInitialText());
        }
    }

    /**
     * Hides the wizard
     */
    public void hide() {
        container.setVisibility(View.GONE);

        if (this.currentField != null && this.currentField.getEditText() != null) {
            InputMethodManager i = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            i.hideSoftInputFromWindow(currentField.getEditText().getWindowToken(), 0);

            // The sound player is released only when there was a current field with a view.
            if (this.loadingDialog != null) {
                this.loadingDialog.release();
                this.loadingDialog = null;

            }
        }
    }

    /**
     * Numbers an unvisited field one deeper than fieldNumber; its result replaces total only while
     * total still equals fieldNumber, so the first branch that numbers anything decides the count.
     */
    private int assignNumbers(InputField field, int fieldNumber, int total) {
        if (field == null) {
            return total;
        }

        if (field.isVisited()) {
            return resolveFieldCount(field, fieldNumber, total);
        }

        int retVal = numberFields(field, fieldNumber + 1);
        if (fieldNumber == total) {
            total = retVal;
        }
        return total;
    }

    /**
     * Writes fieldNumber and the path's fieldCount into each field's extras and returns that
     * count. Example: chain A, B, C numbered from 1 gives C 3 of 3, B 2 of 3, A 1 of 3. For a
     * selector at 1 whose first child chain is two fields long, the total is 3 and later branches
     * keep it.
     */
    public int numberFields(InputField field, int fieldNumber) {
        field.setVisited(true);
        int total = fieldNumber;

        // Number child options
        if (field.getType() == 9) {
            int count = field.getOptionCount();
            for (int i = 0; i < count; i++) {
                total = assignNumbers(field.getChild(i), fieldNumber, total);
            }
        }

        // Number next field
        total = assignNumbers(field.getNextField(), fieldNumber, total);

        // Written after children and next so total already covers the longest path counted below.
        Bundle bundle = field.getEditText().getInputExtras(true);
        if (bundle != null) {
            bundle.putInt("fieldNumber", fieldNumber);
            bundle.putInt("fieldCount", total);
        }

        // Number advanceField field
        if (field.getAdvanceField() != null && !field.getAdvanceField().isVisited()) {
            numberFields(field.getAdvanceField(), fieldNumber + 1);
        }
        return total;
    }

    /*
     Shows the wizard with the given field focused; resetError clears the field's error message first
     */
    protected void focusAndShow(InputField inputField, boolean resetError) {
        if (resetError) {
            setErrorMessage(null, inputField);
        }
        // Runs before focusing, so the shown text is the last saved text.
        restoreTexts();
        container.setVisibility(View.VISIBLE);
        inputField.getEditText().requestFocus();
        inputField.getEditText().setSelection(inputField.getEditText().getText().length());
        InputMethodManager i = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        i.showSoftInput(inputField.getEditText(), 0);

        currentField = inputField;
        broadcastPasswordFocus();

        // A new sound player is made on every show and released by hide or the next show.
        if (loadingDialog != null) {
            loadingDialog.release();
        }
        loadingDialog = new SystemSoundPlayer(context);
    }

    /*
     * Sets the error message of a field; pass null to clear it
     */
    protected void setErrorMessage(String errorMsg, InputField inputField) {
        EditText editText = inputField.getEditText();
        if (editText != null) {
            // When clearing, no bundle is created if none exists yet, so there is nothing to
            // clear.
            Bundle bundle = editText.getInputExtras(errorMsg != null);
            if (bundle != null) {
                bundle.putString("errorMessage", errorMsg);
            }
        }
    }
}
