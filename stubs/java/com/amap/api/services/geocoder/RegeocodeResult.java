/*
 * Stand-in for the AMap search SDK com.amap.api.services.geocoder.RegeocodeResult (not served by
 * any registry): the result type of a reverse geocoding, which GeocodeSearch's listener declares;
 * no reverse geocoding is asked for here, so none is made.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeResult() {
    }
}
