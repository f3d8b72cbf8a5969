package com.bridaria.app.model;

import common.ui.data.ValueProvider;

/**
 * Key/value pair whose displayed value, via provideValue, is the value, not the key.
 */
public class KeyValueItem implements ValueProvider {

    String key;
    String value;

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String provideValue() {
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
