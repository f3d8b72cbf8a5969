package com.bridaria.app.model;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Key/value pair whose displayed value, via getPickerViewText, is the value, not the key.
 */
public class KeyValueItem implements IPickerViewData {

    String key;
    String value;

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getPickerViewText() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return value;
    }
}
