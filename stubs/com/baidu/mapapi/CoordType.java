/* Stand-in for the Baidu map SDK: the coordinate systems a map can take. */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
