/*
 * Stand-in for the AMap search SDK com.amap.api.services.core.AMapException (not served by any
 * registry): an error of the search services, with its message.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
