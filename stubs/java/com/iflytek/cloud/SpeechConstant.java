/*
 * Stand-in for the iFlytek MSC SDK com.iflytek.cloud.SpeechConstant (not served by any registry):
 * the parameter names and values given to setParameter.
 */
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String VOICE_NAME = "voice_name";
    public static final String SPEED = "speed";
    public static final String VOLUME = "volume";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
}
