/*
 * Holds one wizard field's settings and its links to other fields: a next field, a back field, an
 * advance field and one child slot per option. The label, hint, initial text and options setters
 * mark the field dirty only when the value actually changes, and InputWizard rewrites a field's
 * input extras only while it is dirty. The live text is read from the attached EditText, while the
 * initial text is the saved copy the wizard restores on show.
 */
package com.amazon.tv.view.input;

import android.text.TextWatcher;
import android.widget.EditText;

import com.amazon.tv.util.Provider;

import java.util.Date;
import java.util.Locale;

/**
 * Encapsulates the information required to customize the IME for a specific field.
 */
public class InputField {

    /**
     * The next and advance links are read by the wizard to walk forward; backField is set by the
     * wizard while the user moves, so going back follows the path actually taken.
     */
    private InputField nextField, backField, advanceField;
    /**
     * One slot per option, indexed like options; reallocated empty whenever setOptions sees a
     * change.
     */
    private InputField[] children;

    private EditText editText;
    private int inputType;
    /**
     * Hands out the current value of locale on each call; passed to PhoneNumberWatcher so the
     * formatter follows this field's locale.
     */
    private final Provider<Locale> localeSource;

    private int labelIconType = 0;
    /**
     * Both limits start at -1 and are sent unchanged to the IME as minimumCharCount and
     * maximumCharCount.
     */
    private int minCharCount = -1;
    private int maxCharCount = -1;
    private int imageId = 0;
    private Date[] initialDates = null, dateRanges = null;
    private boolean[] enablePicker = null;
    private boolean is24HourView = false;
    private boolean dirty = false;
    /**
     * Traversal mark used by the wizard's tree walks to stop on cycles; each walk expects it
     * cleared beforehand.
     */
    private boolean visited = false;
    private boolean hideFieldNumber = false;
    private String[] pickerTitles = null;
    private String[] options = null;

    private String label = "";
    private byte[] imageBytes = null;
    private String datePattern = "";
    private String description = "";
    private String hint = "";
    private String initialText = "";
    private String imagePackageName = "";

    private TextWatcher textWatcher = null;
    private Locale locale;

    /**
     * Constructs an input field.
     *
     * @param type The editor type for the field.
     * @param initialVal An initial value for the field, if any.
     */
    public InputField(int type, String initialVal) {
        // Passes null options, so the field starts with no options and no child slots.
        this(type, null, initialVal);
    }

    /**
     * Constructs an input field.
     *
     * @param type The editor type for the field.
     * @param options An array containing the optional values for the field.
     * @param initialVal An initial value for the field, if any.
     */
    public InputField(int type, String[] options, String initialVal) {
        this.locale = Locale.getDefault();
        this.localeSource = new Provider<Locale>() {
            @Override
            public Locale get() {
                return InputField.this.getLocale();
            }
        };
        this.labelIconType = 0;
        this.minCharCount = -1;
        this.maxCharCount = -1;
        this.imageId = 0;
        this.initialDates = null;
        this.dateRanges = null;
        this.enablePicker = null;
        this.is24HourView = false;
        this.dirty = false;
        this.visited = false;
        this.hideFieldNumber = false;
        this.pickerTitles = null;
        this.options = null;
        this.label = "";
        this.imageBytes = null;
        this.datePattern = "";
        this.description = "";
        this.hint = "";
        this.initialText = "";
        this.imagePackageName = "";
        this.textWatcher = null;
        this.inputType = type;
        this.initialText = initialVal;
        // Runs last: with null or empty options the new count equals the current zero, so children
        // stays null and the field is not marked dirty; with options the array is cloned, child
        // slots are allocated and the field is marked dirty.
        setOptions(options);
    }

    private void markDirty() {
        this.dirty = true;
    }

    public String[] getPickerTitles() {
        return this.pickerTitles;
    }

    /**
     * Created once on first call and cached; only types 6 and 7 get a watcher, every other type
     * returns null and gets no text listener.
     */
    public TextWatcher getTextWatcher() {
        if (this.textWatcher == null) {
            switch (getType()) {
                case 6:
                    this.textWatcher = new PhoneNumberWatcher(this.localeSource);
                    break;
                case 7:
                    this.textWatcher = new SecretNumberWatcher();
                    break;
            }
        }
        return this.textWatcher;
    }

    public int getType() {
        return this.inputType;
    }

    public String getInitialText() {
        return this.initialText;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    boolean isVisited() {
        return this.visited;
    }

    void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setLabel(String label) {
        if (!this.label.equals(label)) {
            this.label = label;
            markDirty();
        }
    }

    /**
     * Compares the EditText's current text to each option exactly and returns the first match; -1
     * when there are no options, no EditText, or no match, and getChild(-1) then yields null.
     */
    public int getSelectedIndex() {
        if (this.options != null) {
            String selectedText = getText();
            for (int index = 0; index < this.options.length; index++) {
                if (selectedText != null && selectedText.equals(this.options[index])) {
                    return index;
                }
            }
        }
        return -1;
    }

    public String getText() {
        if (getEditText() != null) {
            return getEditText().getText().toString();
        }
        return null;
    }

    public String getDatePattern() {
        return this.datePattern;
    }

    public Date[] getDateRanges() {
        return this.dateRanges;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean[] getEnablePicker() {
        return this.enablePicker;
    }

    public boolean isHideFieldNumber() {
        return this.hideFieldNumber;
    }

    public String getHint() {
        return this.hint;
    }

    public int getLabelIconType() {
        return this.labelIconType;
    }

    public byte[] getImageBytes() {
        return this.imageBytes;
    }

    public int getImageId() {
        return this.imageId;
    }

    public String getImagePackageName() {
        return this.imagePackageName;
    }

    public Date[] getInitialDates() {
        return this.initialDates;
    }

    /**
     * The explicit icon type wins; only when it maps to nothing does the field type decide.
     * Example: icon type 0 on a type 2 field gives "email", while icon type 1 gives "wifi"
     * whatever the type.
     */
    String getLabelIcon() {
        String labelIcon;
        switch (getLabelIconType()) {
            case 1:
                labelIcon = "wifi";
                break;
            case 2:
                labelIcon = "wifiLocked";
                break;
            case 3:
                labelIcon = "email";
                break;
            case 7:
                labelIcon = "card";
                break;
            default:
                labelIcon = "";
                break;
        }
        // Fall back to an icon derived from the field type.
        if (labelIcon.isEmpty()) {
            switch (getType()) {
                case 2:
                    return "email";
                case 7:
                    return "card";
                default:
            }
        }
        return labelIcon;
    }

    public EditText getEditText() {
        return this.editText;
    }

    /**
     * Maps the field type to the value passed to EditText.setInputType. Example: types 3, 4 and 7
     * all give 2, and types 10 and 11 give 131073.
     */
    public int getInputType() {
        int type;
        switch (getType()) {
            case 1:
                return 129;
            case 2:
                return 33;
            case 3:
            case 4:
            case 7:
                return 2;
            case 5:
                return 18;
            case 6:
                return 3;
            case 10:
            case 11:
                type = 131073;
                break;
            default:
                type = 1;
                break;
        }
        return type;
    }

    public boolean is24HourView() {
        return this.is24HourView;
    }

    public String getLabel() {
        return this.label;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public int getMaxCharCount() {
        return this.maxCharCount;
    }

    public int getMinCharCount() {
        return this.minCharCount;
    }

    public InputField getNextField() {
        return this.nextField;
    }

    public String[] getOptions() {
        return this.options;
    }

    public int getOptionCount() {
        if (this.options != null) {
            return this.options.length;
        }
        return 0;
    }

    void setVisited(boolean val) {
        this.visited = val;
    }

    public void setHint(String hint) {
        if (!this.hint.equals(hint)) {
            this.hint = hint;
            markDirty();
        }
    }

    public InputField getBackField() {
        return this.backField;
    }

    /**
     * Called by the wizard's saveTexts with the EditText's text; marks dirty only when the text
     * changed.
     */
    public void setInitialText(String initialText) {
        if (!initialText.equals(this.initialText)) {
            this.initialText = initialText;
            markDirty();
        }
    }

    /**
     * Dirty when the option count differs or any option differs by position; an equal array leaves
     * the existing child slots in place.
     */
    public void setOptions(String[] strArr) {
        boolean isDirty = false;
        int newCount = strArr == null ? 0 : strArr.length;
        if (newCount != (this.options == null ? 0 : this.options.length)) {
            isDirty = true;
        }
        if (!isDirty) {
            for (int i = 0; i < newCount; i++) {
                if (!strArr[i].equals(this.options[i])) {
                    isDirty = true;
                }
            }
        }
        if (isDirty) {
            // An empty array is stored as null; the clone keeps later changes to the caller's
            // array out of this field.
            this.options = newCount == 0 ? null : (String[]) strArr.clone();
            this.children = new InputField[newCount];
            markDirty();
        }
    }

    /**
     * Returns null for any index outside the slots, including -1 and any index when no options
     * were ever set.
     */
    public InputField getChild(int index) {
        if (this.children == null || index < 0 || index >= this.children.length) {
            return null;
        }
        return this.children[index];
    }

    public void setBackField(InputField field) {
        this.backField = field;
    }

    public InputField getAdvanceField() {
        return this.advanceField;
    }

    /**
     * Starts with an empty initial text and no options.
     */
    public InputField(int type) {
        this(type, "");
    }
}
