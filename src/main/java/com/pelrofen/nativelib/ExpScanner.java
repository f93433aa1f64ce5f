/*
 * Wraps a native scanning library with JNI entry points that find barcodes and QR codes in NV21
 * frames, convert and rotate images, and process a gray image with progress reports. The Java
 * wrappers turn native return codes into booleans and keep the last found barcode in the static
 * field sBarCode, which getBarCode reads and clears. RecognizeImage puts a callback in the static
 * field sCallBack for the length of ProcessImage, and ProgressCallback, which native code calls,
 * forwards each step to it. Both fields are plain statics shared by every caller.
 */
package com.pelrofen.nativelib;

import android.content.Context;

import java.util.Arrays;

public class ExpScanner {
	
	static
	{
		// Loading in the static initializer binds the native methods before any of them can run;
		// if the library cannot be found, class initialization fails with UnsatisfiedLinkError.
		System.loadLibrary("ExpScanner");
	}

	public static native String DetectQRCode(byte[] nv21, int width, int height);
	private static native String DetectBarCode(byte[] nv21, int width, int height, boolean b180, int[] roi, boolean checkposition, boolean usecache);
	public static native String GetVersion();
	public static native int InitEngine(Context context, String license_file, String[] so_files, String model_path, byte[] model_verify_key);
	public static native void Destroy();
	public static native byte[] DecodeJpegToGray(byte[] jpeg);
	public static native int EncodeToJpeg(byte[] nv12, int width, int height, String jpg_path, int jpgQuality);
	public static native int RotateYUV180(byte[] nv21, int width, int height);
	public static native int RotateRGB180(byte[] rgb, int width, int height);
	public static native int GetBarPos(int nType, int nIndex, int[] pos);
	public static native int SetBarPos(int nType, int nIndex, int left, int top, int right, int bottom);
	private static native int DetectBarCodeAndNumber(byte[] nv21, int width, int height, byte[] pos);
	private static native int DetectBarCodeAndNumberROI(byte[] nv21, int width, int height, int left, int top, int right, int bottom, byte[] pos);
	private static native int ProcessImage(byte[] nv21, int width, int height, String gray_path, int nImageFormat, int nProcessMode);
	/**
	 * Holds the result of the most recent FindExpressBill call; it is null after a failed
	 * detection or after getBarCode has read it.
	 */
	static String sBarCode;
	/**
	 * Set only by RecognizeImage, and non-null only while its ProcessImage call runs.
	 */
	static CallBack sCallBack;

	/**
	 * Succeeds when the native DetectBarCode returns a non-null string. Every call overwrites
	 * sBarCode, so a failed call also erases any earlier unread result.
	 */
	public static boolean FindExpressBill(byte[] nv21, int width, int height, boolean b180, int[] roi, boolean checkposition, boolean usecache)
	{
		String result = DetectBarCode(nv21, width, height, b180,roi, checkposition, usecache);
		if(result!=null)
		{
			sBarCode = result;
			return true;
		}
		else
		{
			sBarCode = null;
			return false;
		}
	}
	
	public static boolean DetectExpressBillBarCodeAndNumber(byte[] nv21, int width, int height, byte[] result)
	{
		// A negative native return code means failure; zero or above counts as success. The
		// caller's result buffer is passed straight to the native call.
		int nRet = DetectBarCodeAndNumber(nv21, width, height, result);
		return (nRet>=0 ? true : false);
	}
	public static boolean DetectExpressBillBarCodeAndNumberROI(byte[] nv21, int width, int height, int left, int top, int right, int bottom, byte[] result)
	{
		// Same as the full-frame variant, but the four bounds limit detection to a region of the
		// frame.
		int nRet = DetectBarCodeAndNumberROI(nv21, width, height, left,top,right,bottom, result);
		return (nRet>=0 ? true : false);
	}
	
	// Returns the last barcode found by FindExpressBill and clears it.
	public static String getBarCode()
	{
		String barcode = sBarCode;
		sBarCode = null;
		return barcode;
	}
	
	public static final int STEP_CUT_BIG_IMAGE = 0;
	public static final int STEP_RECOGNIZE = 1;
	public static final int STEP_CUT_SMALL_IMAGE = 2;
	
	public static final int IMAGE_FORMAT_JPEG = 0;
	public static final int IMAGE_FORMAT_TIFF = 1;
	
	public static final int MODE_SIMPLE = 0;
	public static final int MODE_NORMAL = 1;
	public static final int MODE_FULL = 2;
	
	public static interface CallBack
	{
		void onProgress(int nStep, String[] machine_code, byte[] orig_preview);
	}
	
	// The callback is only registered for the duration of the native processing call.
	public static int RecognizeImage(byte[] grayImage, int width, int height, String dstPath, int nImageFormat, int nProcessMode, CallBack cb)
	{
		// The callback is set before the native call so that ProgressCallback calls made during
		// processing reach it.
		sCallBack = cb;
		int nRet = ProcessImage(grayImage,width,height,dstPath,nImageFormat,nProcessMode);
		// Clearing the field afterwards makes any later ProgressCallback call skip the forward and
		// only log.
		sCallBack = null;
		return nRet;
	}
	
	// Called back from native code while ProcessImage runs.
	public static int ProgressCallback(int nStep, String[] machine_code, byte[] orig_preview)
	{
		// Each step is written to standard output whether or not a callback is registered, and 0
		// is returned in every case.
		System.out.println("ProgressCallback " + nStep + " " + Arrays.toString(machine_code));
		if (sCallBack != null)
		{
			sCallBack.onProgress(nStep, machine_code, orig_preview);
		}
		return 0;
	}
	
}
