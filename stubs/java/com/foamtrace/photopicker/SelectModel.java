/*
 * Stand-in for photopicker com.foamtrace.photopicker.SelectModel (not served by any registry):
 * how many pictures the picker returns; the app asks for one.
 */
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE
}
