/* Stand-in for the Baidu location SDK: receives each fix that a started LocationClient reports. */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
