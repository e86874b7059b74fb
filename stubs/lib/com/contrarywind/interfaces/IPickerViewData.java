package com.contrarywind.interfaces;

/** Stand-in for Android-PickerView's IPickerViewData (not served by Maven Central): the text a picker item shows. */
public interface IPickerViewData { String getPickerViewText(); }
