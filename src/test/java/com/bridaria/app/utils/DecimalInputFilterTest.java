package com.bridaria.app.utils;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The amount input's digit rule: nine digits before the point, two after, one character at a time. */
@RunWith(RobolectricTestRunner.class)
public class DecimalInputFilterTest {
    private EditText edit;

    @Before
    public void setUp() {
        edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new DecimalInputFilter()});
    }

    private void type(String text) {
        for (char c : text.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    @Test
    public void limitsTheDigitsBeforeThePointAndAcceptsThePointWhenFull() {
        type("1234567890");
        assertEquals("123456789", edit.getText().toString());
        type(".5");
        assertEquals("123456789.5", edit.getText().toString());
        edit.getText().insert(0, "7");
        assertEquals("123456789.5", edit.getText().toString());
    }

    @Test
    public void limitsTheDigitsAfterThePointAndTakesNoPastedText() {
        type("12.345");
        assertEquals("12.34", edit.getText().toString());
        edit.getText().insert(0, "9");
        assertEquals("912.34", edit.getText().toString());
        edit.getText().delete(5, 6);
        edit.append("78");
        assertEquals("912.3", edit.getText().toString());
        edit.setText("");
        edit.append("56");
        assertEquals("56", edit.getText().toString());
    }
}
