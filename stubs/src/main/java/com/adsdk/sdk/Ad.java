// Stand-in for the ad SDK's Ad (com.adsdk.sdk), which no registry serves: the ad that a listener
// is told about. The stand-in service never has one to give.
package com.adsdk.sdk;

public interface Ad {
}
