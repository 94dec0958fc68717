/*
 * Classifies image dimensions as landscape or portrait.
 */
package com.telbefen.xpressresume.utils;

public enum ImageOrientation
{
    PORTRAIT, LANDSCAPE;

    public static ImageOrientation getOrientation( int width, int height )
    {
        // Square images count as landscape.
        return width >= height ? LANDSCAPE : PORTRAIT;
    }
}
