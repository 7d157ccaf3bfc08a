package com.dalvarel.check;

/**
 * Must be set with setListener before checking. Without it, the check fails with an error dialog.
 */
public interface LicenseListener {
	/**
	 * 라이센스 처리에 대한 결과 리턴
	 * result가 true인 경우에만 이용가능
	 * 
	 * @param result 처리 결과
	 */
	public void onResult(boolean result); // 결과에 대한 처리 콜백
	/**
	 * 에러상황 리턴
	 * 
	 * @param error 발생예외 (ex.네트워크 연결 등)
	 */
	public void onError(Exception error); // 에러상황에 대한 처리 콜백
}
