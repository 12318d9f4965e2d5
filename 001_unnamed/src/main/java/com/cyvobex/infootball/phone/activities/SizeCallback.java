/*
 * Callbacks that report a view's size by index and observe layout.
 */
package com.cyvobex.infootball.phone.activities;

public interface SizeCallback
{
    void getViewSize(final int index, final int width, final int height, final int[] size);
    
    void onGlobalLayout();
}
