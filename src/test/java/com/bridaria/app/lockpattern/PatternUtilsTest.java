/*
 * Checks that PatternUtils hashes a drawn pattern as the SHA-1 of one byte per cell, taken from
 * each Cell's last constructor argument in list order. The comparison must match the same cells in
 * the same order and reject a reversed order and a null list.
 */
package com.bridaria.app.lockpattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pattern hash: SHA-1 of the cell numbers in drawing order. */
@RunWith(RobolectricTestRunner.class)
public class PatternUtilsTest {

    @Test
    public void hashFollowsTheCellsInDrawingOrder() throws Exception {
        // The view is needed only because Cell is an inner class, built here with view.new.
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
        List<LockPatternView.Cell> drawn = Arrays.asList(view.new Cell(0, 0, 0, 0, 1), view.new Cell(0, 0, 1, 1, 5),
                view.new Cell(0, 0, 2, 2, 9));
        byte[] hash = PatternUtils.hashPattern(drawn);
        assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(new byte[]{1, 5, 9}), hash);
        assertTrue(PatternUtils.isPatternHashEqual(drawn, hash));
        List<LockPatternView.Cell> reversed = Arrays.asList(drawn.get(2), drawn.get(1), drawn.get(0));
        // The same cells reversed give the bytes 9, 5, 1 and so a different digest.
        assertFalse(PatternUtils.isPatternHashEqual(reversed, hash));
        assertFalse(PatternUtils.isPatternHashEqual(null, hash));
    }
}
