/*
 * Stand-in for the picker library's wheel item interface (from its wheelview part): an item that
 * gives the text its wheel shows.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
