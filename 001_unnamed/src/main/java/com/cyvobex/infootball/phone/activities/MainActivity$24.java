/*
 * A Runnable that, when run, clears the cache of the shared static image fetcher.
 */
package com.cyvobex.infootball.phone.activities;

class MainActivity$24 implements Runnable {
    final MainActivity mainActivity;

    @Override
    public void run() {
	MainActivity.mImageFetcher.clearCache();
    }

    MainActivity$24(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
