/*
 * Generic envelope that pairs an int result code with a payload of type T and an error message.
 * Its accessors only store and return values, and nothing ties the code to either field.
 */
package com.valtavik.xywl.bean;

public class ResponseNewBean<T> {

	private int resultCode;
	private T reslut;
	private String errorMsg;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public T getReslut() {
		return reslut;
	}

	public void setReslut(T reslut) {
		this.reslut = reslut;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
