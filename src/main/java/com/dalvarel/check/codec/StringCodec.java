package com.dalvarel.check.codec;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/** 저장값 인코딩 (마지막 확인 날짜) */
public final class StringCodec {
	
	public static String encode(String value) throws UnsupportedEncodingException {
		// NO_WRAP keeps the Base64 text on one line; decode reads it back with the same flag.
		return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
	}
	
	public static String decode(String value) throws UnsupportedEncodingException {
		return new String(Base64.decode(value, Base64.NO_WRAP), "UTF-8");
	}
}
