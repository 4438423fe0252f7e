package com.bigkoo.pickerview.model;

/**
 * Stand-in for Android-PickerView 4.1 (not served by any registry): an option's text.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
