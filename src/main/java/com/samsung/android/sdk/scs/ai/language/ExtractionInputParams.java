package com.samsung.android.sdk.scs.ai.language;

import androidx.annotation.NonNull;

public class ExtractionInputParams {
    private final String inputText;
    private ExtractionCategory category;
    private byte[] data;

    /**
     * Input Params for getting entities from the text.
     *
     * @param inputText The input text.
     * @param category The category of entities.
     */
    public ExtractionInputParams(@NonNull String inputText, ExtractionCategory category) {
        // With this constructor, data stays null until setData is called.
        this.inputText = inputText;
        this.category = category;
    }
    /**
     * Input Params for getting entities from the text.
     *
     * @param inputText The input text.
     * @param data The extraData of entities.
     * @param category The category of entities.
     */
    public ExtractionInputParams(@NonNull String inputText, byte[] data, ExtractionCategory category) {
        this.inputText = inputText;
        // The caller's array is kept as given, so later changes to it show through getData.
        this.data = data;
        this.category = category;
    }

    /**
     * Get a category of entities extraction.
     *
     * @return The category of an item.
     */
    public ExtractionCategory getCategory() {
        return category;
    }

    /**
     * Get a byte array of data for entities extraction.
     *
     * @return The extraData of an item.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Get an text for entities extraction
     *
     * @return The inputText of an item
     */
    public String getInputText() {
        return inputText;
    }

    /**
     * Set extra data for entities extraction.
     *
     * @param data The data of an item.
     */
    public void setData(byte[] data) {
        // A null argument is ignored, so earlier data is kept rather than cleared.
        if (data != null) {
            // A copy is stored so that later writes to the caller's array do not reach this
            // object.
            this.data = new byte[data.length];

            System.arraycopy(data, 0, this.data, 0, data.length);
        }
    }
}
