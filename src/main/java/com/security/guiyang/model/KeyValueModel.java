package com.security.guiyang.model;

/**
 * One row of KeyValueAdapter: a label and its value (which may be null).
 */
public class KeyValueModel {
    public String key;
    public String value;

    public KeyValueModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
