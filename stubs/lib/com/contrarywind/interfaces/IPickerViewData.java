/** Stand-in for Android-PickerView's IPickerViewData (not served by Maven Central): an item that gives its own picker text. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
