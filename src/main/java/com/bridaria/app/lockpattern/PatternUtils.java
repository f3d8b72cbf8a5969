package com.bridaria.app.lockpattern;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

/**
 * Utility class containing helper methods
 */

public class PatternUtils {

    /**
     * Parses a dimension given in dip, in px or as "@" followed by a resource id.
     */
    @Deprecated
    public static int parseDimension(Context context, String dimension){
        // "12dip" goes through dpToPx, and "30.7px" gives 30 with the fraction truncated. "@" must
        // be followed by a decimal resource id. Anything else throws.
        if(dimension.contains("dip")){
            return dpToPx(context,Float.valueOf(dimension.substring(0,dimension.indexOf("dip"))));
        } else if(dimension.contains("px")){
            return (int)Float.valueOf(dimension.substring(0,dimension.indexOf("px"))).floatValue();
        } else if(dimension.contains("@")){
            return (int)context.getResources().getDimension(Integer.valueOf(dimension.replace("@","")));
        } else{
            throw new IllegalArgumentException("can not use wrap_content or match_parent or fill_parent or others' illegal parameter");
        }
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, which
        // becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    public static boolean isPointInCircle(float touchX, float touchY, float innerRadius, float centerX, float centerY, float size) {
        // Both offsets add size, so the center actually tested is (centerX - size, centerY -
        // size). A point exactly on the radius counts as outside.
        float dx = touchX - centerX + size ;
        float dy = touchY - centerY + size ;
        // Calculate the distance from the point (touchX,touchY) to the circle
        // center (centerX, centerY)
        double distanceToCenter = Math.sqrt(dx * dx + dy * dy);
        return distanceToCenter < innerRadius;
    }

    /**
     * cos(θ) = (endX - startX) / hypotenuse
     * @param startX start point x
     * @param startY start point y
     * @param endX   end point x
     * @param endY   end point y
     * @param hypotenuse : hypotenuse in triangle
     */
    public static float computeAngleX(float startX, float startY, float endX, float endY, float hypotenuse) {
        // Result lies between 0 and 180 degrees. From (0,0) to (3,4) with hypotenuse 5, the cosine
        // is 0.6, giving about 53.13. A zero hypotenuse yields NaN.
        float cosX = (endX - startX) / hypotenuse;
        return (float) Math.toDegrees(Math.acos(cosX));
    }

    /**
     * cos(θ) = (endY - startY) / hypotenuse
     * @param startX start point x
     * @param startY start point y
     * @param endX   end point x
     * @param endY   end point y
     * @param hypotenuse : hypotenuse in triangle
     */
    public static float computeAngleY(float startX, float startY, float endX, float endY, float hypotenuse) {
        // With the same points, the cosine is 0.8, giving about 36.87 degrees.
        float cosY = (endY - startY) / hypotenuse;
        return (float) Math.toDegrees(Math.acos(cosY));
    }

    public static float distance(float startX, float startY, float endX, float endY) {
        float dx = endX - startX;
        float dy = endY - startY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static boolean isPatternHashEqual(List<LockPatternView.Cell> currentCells, byte[] hashcodes) {
        if (currentCells == null || hashcodes == null) {
            return false;
        }
        // A null on either side is never equal.
        return Arrays.equals(hashcodes, hashPattern(currentCells));
    }

    public static byte[] hashPattern(List<LockPatternView.Cell> patternArray) {
        if (patternArray == null) {
            return null;
        }

        final int patternSize = patternArray.size();
        // One byte per cell in drawing order, so the same cells in another order hash differently.
        // Numbers above 127 wrap when cast to byte.
        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            res[i] = (byte) patternArray.get(i).getNumber();
        }
        try {
            // A SHA-1 digest is always 20 bytes whatever the pattern length. Without SHA-1, the
            // raw cell bytes are returned instead.
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            return md.digest(res);
        } catch (NoSuchAlgorithmException nsa) {
            nsa.printStackTrace();
            return res;
        }
    }
}
