package com.cyvobex.infootball.phone.activities;

/**
 * Has SizeCallback's methods but does not implement that interface.
 */
class SizeCallbackForAppScrolling
{
    public SizeCallbackForAppScrolling() {
    }
    
    public void getViewSize(final int index, final int width, final int height, final int[] size) {
        size[0] = width;
        // The height always passes through unchanged.
        size[1] = height;
        // Every view but index 1 takes two thirds of the width
        if (index == 1) {
            size[0] = width;
        }
        else {
            // Integer math truncates. For example, width 900 gives 600, and width 100 gives 66.
            size[0] = width * 2 / 3;
        }
    }
    
    public void onGlobalLayout() {
    }
}
