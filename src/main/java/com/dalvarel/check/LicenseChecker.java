/*
 * Decides at launch whether this app may run, using device identity and a licence server, and
 * reports the verdict through LicenseListener. checkLicense gathers the phone number, model, MAC,
 * device id and OS version. With a ready SIM and a live connection it calls verifyLicense, then
 * requestServer, and on most granted paths ensureRegistered, and maps the server's licence fields
 * to a single outcome. When offline, a success saved in preferences within the last three days
 * still counts as a pass. Error, notice and expiry messages are posted to the UI thread through
 * LicenseMessenger, while dialogType and url are left for showDialogType to act on after the
 * check.
 */
package com.dalvarel.check;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class LicenseChecker {
	/**
	 * Class name used as the log tag; the dialog listeners also read it.
	 */
	final String tag = getClass().getName();
	/** 사용자 아이디 */
	private String memberId = "";
	/**
	 * Set from result_value by verifyLicense and passed as the first argument of requestServer and
	 * registerUser.
	 */
	private String resultValue = "";
	/** 라이센스 유무 */
	private String licenseYn = "";
	/** 라이센스 유형 */
	private String licenseType = "";
	/**
	 * Join state from join_st. "2" blocks every licence type except LIC002, "0" triggers
	 * registration for LIC002, and a non-empty joinOverride replaces it.
	 */
	private String joinState = "";
	private String url = "";
	private String signDate = "";
	private String ownYn = "";
	private String downDate = "";
	private String transDc = "";
	private String transDate = "";
	/**
	 * Market fields copied from result_object. marketNumberId and marketProductId are
	 * package-private so the dialog listeners can read them.
	 */
	private String marketContentKind = "";
	String marketNumberId = "";
	private String marketPayType = "";
	private String marketAdultYn = "";
	String marketProductId = "";
	/**
	 * When non-empty, replaces the join state the server sent.
	 */
	private String joinOverride = "";
	/**
	 * When it equals one of LIC001 to LIC007, it overrides the server's licence type. When it is
	 * non-empty, ensureRegistered skips the register call.
	 */
	private String licenseCode = "";
	/**
	 * When non-empty, these replace the device's own model and phone number in checkLicense.
	 */
	private String deviceModel = "";
	private String phoneNumber = "";
	/**
	 * Substitutes used for transDc, transDate and licenseYn under certain licenseCode values.
	 */
	private String defaultTransDc = "";
	private String defaultTransDate = "";
	private String defaultLicenseYn = "";
	
	/**
	 * Shows toasts and dialogs. Its dialogType and url carry any outcome that still needs a dialog
	 * after the check.
	 */
	LicenseMessenger messenger = new LicenseMessenger();
	
	/**
	 * Hosts the dialogs and supplies the system services; the exit listeners finish it.
	 */
	Activity activity;
	
	/**
	 * Private "pref" file holding the encoded time of the last granted check.
	 */
	private SharedPreferences prefs;
	
	/**
	 * Must be set before the check. If it is null, checkLicense reports a setup error instead of
	 * checking.
	 */
	private LicenseListener listener;
	
	public final void setMemberId(String userId) {
		memberId = userId;
	}
	
	/**
	 * Opens the preferences here, so prefs is set before any check runs.
	 */
	public LicenseChecker(Activity context) {
		activity = context;
		prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE);
	}
	
	public final void setListener(LicenseListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Fetches licence details for the id obtained by verifyLicense. A non-success result shows an
	 * error dialog, but the JSON is still returned and then judged by isResultOk.
	 */
	private JSONObject requestServer(String deviceId, String userId, String license) {
		com.dalvarel.check.api.LicenseApi api = new com.dalvarel.check.api.LicenseApi();
		// 라이센스 체크 api 사용
		JSONObject json = api.requestLicenseInfo(deviceId, userId, networkType(), license);
		
		// A missing key throws JSONException, which is only logged.
		try {
			String result = (String) json.get("result");
			
			if (!result.equals(com.dalvarel.check.api.LicenseApi.RESULT_SUCCESS)) {
				messenger.showError((String) json.get("result"), (String) json.get("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	// 상품 아이디가 있으면 스토어 서비스로 상품 소개를, 없으면 스토어 홈을 연다
	void openMarket(String productId) {
		// A null or empty id opens the store home instead of a product page.
		if (productId != null && productId.length() > 0) {
			Intent intent = new Intent();
			intent.setDataAndType(Uri.parse(productId), "vnd.olleh.app.store/vnd.contents.introduce");
			// The product id is sent as the intent's data to a service, not an activity.
			activity.startService(intent);
		} else {
			// A failure to start the home activity, such as no matching handler, is logged and
			// ignored.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setType("vnd.kt.olleh.storefront/home.kt.olleh.storefront");
				intent.putExtra("PACKAGE_NAME", activity.getPackageName());
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shows an error dialog and, if a listener is set, reports a failed check.
	 */
	private void reportFailure(String errorCode, String message) {
		messenger.showError(errorCode, message);
		if (listener != null) {
			listener.onResult(false); // 실패
		}
	}
	
	/**
	 * Authenticates the device. It returns true only when the result equals RESULT_SUCCESS, and in
	 * that case stores result_value for the following calls. Every other result shows an error
	 * dialog and returns false.
	 */
	private boolean verifyLicense(String phoneNumber, String wifiMac, String deviceId, String deviceModel, String systemVersion) {
		com.dalvarel.check.api.LicenseApi api = new com.dalvarel.check.api.LicenseApi();
		
		// api 통신
		JSONObject json = api.authenticate(phoneNumber, wifiMac, deviceId, deviceModel, systemVersion);
		
		try {
			// 결과 받은값이 성공값인지 실패값인지
			String result = (String) json.get("result");
			
			if (result.equals(com.dalvarel.check.api.LicenseApi.RESULT_SUCCESS)) {
				// 성공
				resultValue = (String) json.get("result_value");
				
				return true;
			} else if (result.equals("__ETC_ERROR_OCCUR__")) {
				// 에러
				messenger.showError("__ETC_ERROR_OCCUR__", "앱실행에 문제가 발생했습니다.\n앱을 다시 실행해주십시오.\n이용에 불편을 드려서 죄송합니다.");
				
			} else {
				// Connection errors get a fixed message; any other failure shows the server's own
				// result and message.
				if (result.equals(com.dalvarel.check.api.LicenseApi.RESULT_CONNECTION_ERROR)) {
					messenger.showError(com.dalvarel.check.api.LicenseApi.RESULT_CONNECTION_ERROR, "라이센스 서버 통신이 원할하지 않습니다. 다시 실행하여 주십시오.");
				} else {
					messenger.showError((String) json.get("result"), (String) json.get("message"));
				}				
			}
		} catch (JSONException e) {
			// A JSON error also falls through to false.
			e.printStackTrace();
		}
		
		// 라이센스 정보 받아오기전에 여기서 멈춤
		return false;
	}
	
	/**
	 * Passes any result other than __FAILED__, including other error codes. A null object or a
	 * missing result key gives false.
	 */
	private static boolean isResultOk(JSONObject result) {
		if (result != null) {
			boolean flag = false;
			try {
				if (!result.get("result").equals("__FAILED__")) {
					flag = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return flag;
		}
		return false;
	}
	
	/**
	 * Builds year 년 month 월 day 일 from characters 0–3, 4–5 and 6–7. A string shorter than eight
	 * characters throws, and checkLicense's catch handles it.
	 */
	private static String formatKoreanDate(String date) {
		String formatted = "";
		formatted += date.substring(0, 4) + "년 ";
		formatted += date.substring(4, 6) + "월 ";
		formatted += date.substring(6, 8) + "일";		
		return formatted;
	}
	
	/**
	 * Registers the user unless licenseCode is set. It returns false only for a non-success
	 * result, after showing that error; JSON errors still return true.
	 */
	private boolean ensureRegistered(String resultValue, String memberId, String phoneNumber) {
		if (!licenseCode.equals("")) {
			return true;
		} else {
			com.dalvarel.check.api.LicenseApi api = new com.dalvarel.check.api.LicenseApi();
			JSONObject jsonObject = api.registerUser(resultValue, memberId, networkType(), phoneNumber);
			
			try {
				String resultType = (String) jsonObject.get("result");
				if (!resultType.equals(com.dalvarel.check.api.LicenseApi.RESULT_SUCCESS)) {
					messenger.showError((String) jsonObject.get("result"), (String) jsonObject.get("message"));
					return false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return true;
		}
	}
	
	/**
	 * Formats the current time in the device's default locale and time zone.
	 */
	private static String formatCurrentDate(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date());
	}
	
	/**
	 * True when the saved last success is at most three whole days old. Integer division floors
	 * the difference: 3 days 23 hours gives 3 and passes, while 4 days 1 hour gives 4 and fails. A
	 * clock set backwards gives a negative difference, which passes. An unparsable saved date
	 * makes parse throw, and the catch leaves false.
	 */
	private boolean isRecentlyChecked() {
		boolean result = false;
		try {
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String lastDate = loadLastDate();
			
			String currentDate = formatCurrentDate("yyyyMMddHHmmss");
			
			Date inputDate = dateFormatter.parse(lastDate);
			
			Date today1 = dateFormatter.parse(currentDate);
			
			// 두시간의 차이를 계산
			long duration = today1.getTime() - inputDate.getTime();
			long diffDays = duration / (24 * 60 * 60 * 1000); // 날짜의 차이(일자)
			
			if (diffDays <= 3) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reads and decodes the stored time; any failure yields an empty string.
	 */
	private String loadLastDate() {
		String lastDate = "";
		try {
			String value = prefs.getString("lastdate", com.dalvarel.check.codec.StringCodec.encode(""));
			lastDate = com.dalvarel.check.codec.StringCodec.decode(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lastDate;
	}
	
	/**
	 * Stores the encoded time with commit, which writes synchronously; failures are only logged.
	 */
	private void saveLastDate(String date) {
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("lastdate", com.dalvarel.check.codec.StringCodec.encode(date));
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the connection code sent to the server: "3" if mobile is connected, else "4" if
	 * wemaxInfo is connected, else "W" for Wi-Fi, else "E".
	 */
	private String networkType() {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo wemaxInfo = connectivityManager.getNetworkInfo(6);
		boolean flagWemax = false;
		
		// getNetworkInfo returns null for a type the device lacks, hence this check.
		if (wemaxInfo != null)
			flagWemax = wemaxInfo.isConnected();
		if (mobileInfo.isConnected()) {
			return "3";
		} else {
			if (flagWemax) {
				return "4";
			}
		}
		if (wifiInfo.isConnected()) {
			return "W";
		} else {
			return "E";
		}
	}
	
	/**
	 * Makes blocking server calls and posts its dialogs through runOnUiThread, so it can run off
	 * the UI thread.
	 */
	final void checkLicense() {
		try {
			String phoneNumber = null;
			
			// An injected phoneNumber takes precedence over the SIM's line number.
			if (!this.phoneNumber.equals(""))
				phoneNumber = this.phoneNumber;
			else {
				TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
				phoneNumber = telephonyManager.getLine1Number();
				
				if (phoneNumber == null || phoneNumber.equals("")) {
					phoneNumber = "";
				} else {
					// Normalises to domestic form: dashes are removed, a leading +82 or 82 is
					// dropped, and a 0 is added if missing, so +82-10-... becomes 010....
					phoneNumber = phoneNumber.replace("-", "");
					
					if (phoneNumber.startsWith("+82"))
						phoneNumber = phoneNumber.substring(3);
					if (phoneNumber.startsWith("82"))
						phoneNumber = phoneNumber.substring(2);
					
					if(phoneNumber.charAt(0) != '0'){
						phoneNumber = "0" + phoneNumber;
					}
				}
			}
			
			String deviceModel = null;
			
			// An injected model takes precedence over Build.MODEL.
			if (!this.deviceModel.equals(""))
				deviceModel = this.deviceModel;
			else
				deviceModel = android.os.Build.MODEL;
			
			String wifiMac = null;
			String deviceId = null;
			String systemVersion = null;
			
			WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
			
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			wifiMac = wifiInfo.getMacAddress();
			
			TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = telephonyManager.getDeviceId();
			
			
			systemVersion = android.os.Build.VERSION.RELEASE;
			String product = android.os.Build.PRODUCT;
			Log.i(tag, "SDK Version:DOC:1.2.2/BIN:1.3.2");
			
			// Without a listener no check is made; reportFailure shows the setup error but has no
			// one to notify.
			if (listener == null) {
				reportFailure("연동에러", "리스너를 등록하지 않았습니다. 가이드를 참조하여 리스너를 등록하세요.");
			} else {
				TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
				
				// A SIM that is not ready ends the check with a USIM error dialog.
				if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
					ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
					
					boolean isInternetPresent = false;
					
					// A null active network leaves isInternetPresent false, which takes the
					// offline path.
					if (networkInfo != null) {
						if (networkInfo.isAvailable() && networkInfo.isConnected()) {
							isInternetPresent = true;
						} else {
							Log.d(tag, "Internet Connection Not Present");
							isInternetPresent = false;
						}
					}
					
					JSONObject licenseObject;
					if(isInternetPresent == true) {
						// Online path: authenticate, fetch the licence info, then map it.
						if (verifyLicense(phoneNumber, wifiMac, deviceId, deviceModel, systemVersion)) {
							licenseObject = requestServer(resultValue, memberId, phoneNumber);
							
							if (isResultOk(licenseObject)) {
								// A missing result_object throws here and ends up in onError.
								com.dalvarel.check.data.JsonResult licenseResult = new com.dalvarel.check.data.JsonResult(licenseObject.getJSONObject("result_object"));
								
								licenseYn = licenseResult.getValue("license_yn");
								licenseType = licenseResult.getValue("license_type");
								joinState = licenseResult.getValue("join_st");
								url = licenseResult.getValue("url");
								signDate = licenseResult.getValue("sign_dd");
								ownYn = licenseResult.getValue("own_yn");
								downDate = licenseResult.getValue("down_dd");
								transDc = licenseResult.getValue("trans_dc");
								transDate = licenseResult.getValue("trans_date");
								marketContentKind = licenseResult.getValue("market_content_kd");
								marketNumberId = licenseResult.getValue("market_n_id");
								marketPayType = licenseResult.getValue("market_p_type");
								marketAdultYn = licenseResult.getValue("market_adult_yn");
								marketProductId = licenseResult.getValue("market_p_id");
								
								// Local overrides are applied after the server values, so they
								// take precedence.
								if(!joinOverride.equals("")) {
									joinState = joinOverride;
								}
								
								// For LIC003, LIC004 and LIC006, transDc comes from
								// defaultTransDc. For LIC005 and LIC007, transDate comes from
								// defaultTransDate. LIC006 and LIC007 also take defaultLicenseYn.
								if (licenseCode.equals("LIC001")) {
									licenseType = "LIC001";
								} else if (licenseCode.equals("LIC002")) {
									licenseType = "LIC002";
								} else if (licenseCode.equals("LIC003")) {
									licenseType = "LIC003";
									transDc = defaultTransDc;
								} else if (licenseCode.equals("LIC004")) {
									licenseType = "LIC004";
									transDc = defaultTransDc;
								} else if (licenseCode.equals("LIC005")) {
									licenseType = "LIC005";
									transDate = defaultTransDate;
								} else if (licenseCode.equals("LIC006")) {
									licenseType = "LIC006";
									transDc = defaultTransDc;
									licenseYn = defaultLicenseYn;
								} else if (licenseCode.equals("LIC007")) {
									licenseType = "LIC007";
									transDate = defaultTransDate;
									licenseYn = defaultLicenseYn;
								}
								
								// Join state 2 blocks every type except LIC002; the dialog itself
								// is shown later from dialogType.
								if (joinState.equals("2") && !licenseType.equals("LIC002")) {
									messenger.dialogType = "unregistuser";
									messenger.url = url;
									listener.onResult(false);
								} else if (licenseType.equals("")) {
									reportFailure("다운로드 내역 없음", "해당 앱은 다운로드 받은 내역이 없어 실행 되지 않습니다.\n앱 삭제 후 올레 앱프리를 통해 다운로드 받아주세요.");
								} else {
									// Owned LIC003 to LIC005 apps are treated as LIC002. For
									// example, own_yn Y with LIC004 gives the LIC002 notice.
									if (licenseType.equals("LIC003") || licenseType.equals("LIC004") || licenseType.equals("LIC005")) {
										ownYn = licenseResult.getValue("own_yn");
										
										if (ownYn.equals("Y")) {
											licenseType = "LIC002";
										}
									}
									
									// Each granted branch shows a notice, registers where
									// required, saves the current time as the last success for
									// offline runs, then reports true.
									if (licenseType.equals("LIC001")) {
										messenger.showNotice("본 앱은 올레 앱프리 가입기간 동안 이용 가능합니다.");
										ensureRegistered(resultValue, memberId, phoneNumber);
										saveLastDate(formatCurrentDate("yyyyMMddHHmmss"));
										listener.onResult(true);
									} else if (licenseType.equals("LIC002")) {
										messenger.showNotice("본 앱은 올레 앱프리 가입 여부와 상관 없이 이용 가능합니다.");
										// LIC002 registers only when the join state is 0.
										if (joinState.equals("0")) {
											ensureRegistered(resultValue, memberId, phoneNumber);
										}
										saveLastDate(formatCurrentDate("yyyyMMddHHmmss"));
										listener.onResult(true);
									} else if (licenseType.equals("LIC003")) {
										messenger.showNotice("본 앱은 올레 앱프리 " + transDc + "일 이상 이용시 영구적으로 이용 가능합니다.");
										ensureRegistered(resultValue, memberId, phoneNumber);
										saveLastDate(formatCurrentDate("yyyyMMddHHmmss"));
										listener.onResult(true);
									} else if (licenseType.equals("LIC004")) {
										messenger.showNotice("본 앱은 다운로드후 " + transDc + "일 이상 사용 시 영구적으로 이용 가능합니다.");
										ensureRegistered(resultValue, memberId, phoneNumber);
										saveLastDate(formatCurrentDate("yyyyMMddHHmmss"));
										listener.onResult(true);
									} else if (licenseType.equals("LIC005")) {
										// transDate must start with yyyyMMdd here, or
										// formatKoreanDate throws into the catch below.
										String korean_date = formatKoreanDate(transDate);
										messenger.showNotice(korean_date + " 이후에는 영구적으로 이용 가능합니다.");
										ensureRegistered(resultValue, memberId, phoneNumber);
										saveLastDate(formatCurrentDate("yyyyMMddHHmmss"));
										listener.onResult(true);
									} else if (licenseType.equals("LIC006")) {
										// For time-limited types, licenseYn Y grants access; any
										// other value shows the expiry dialog and reports false.
										if (licenseYn.equals("Y")) {
											messenger.showNotice("본 앱은 다운로드 이후 " + transDc + "일 동안만 이용 가능합니다.");
											ensureRegistered(resultValue, memberId, phoneNumber);
											saveLastDate(formatCurrentDate("yyyyMMddHHmmss"));
											listener.onResult(true);
										} else {
											messenger.showExpiredDialog(marketProductId, marketNumberId);
											listener.onResult(false);
										}
									} else if (licenseType.equals("LIC007")) {
										String korean_date = formatKoreanDate(transDate);
										if (licenseYn.equals("Y")) {
											messenger.showNotice("본 앱은 " + korean_date + " 까지만 이용 가능합니다.");
											ensureRegistered(resultValue, memberId, phoneNumber);
											saveLastDate(formatCurrentDate("yyyyMMddHHmmss"));
											listener.onResult(true);
										} else {
											messenger.showExpiredDialog(marketProductId, marketNumberId);
											listener.onResult(false);
										}
									}
								}
							} else {
								listener.onResult(false);
							}
						} else {
							listener.onResult(false);
						}
					} else {
						// Offline: a success saved within three days passes; otherwise the
						// network-error type is left for showDialogType.
						if (this.isRecentlyChecked() == false) {
							listener.onResult(false);
							messenger.dialogType = "networkerror";
						} else {
							listener.onResult(true);
						}
					}
				} else {
					reportFailure("USIM 에러", "미등록 단말입니다. 단말 등록 후 이용해주세요.");
				}
			}
		} catch (Exception e) {
			// Any exception, including JSON errors from result_object, is reported through
			// onError.
			e.printStackTrace();
			listener.onError(e); // 예외발생 (ex.네트워크 에러 등)
		}
	}

	/**
	 * Each call builds a new task, so the retry button can start another check.
	 */
	public final void startAsyncCheck() {
		LicenseCheckTask task = new LicenseCheckTask(this);
		task.execute();
	}

	/** 라이센스 체크 결과 안내 (에러, 공지, 만료, 미가입, 네트워크 에러 팝업) */
	final class LicenseMessenger {
		/**
		 * Set to unregistuser or networkerror by checkLicense; for any other value, showDialogType
		 * shows nothing.
		 */
		String dialogType;
		/**
		 * Sign-up url from the server, set together with the unregistuser type.
		 */
		String url;
		
		/**
		 * Both the confirm button and the back-key cancel of this dialog exit the app.
		 */
		void showError(final String errorCode, final String message) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle(errorCode);
					builder.setMessage(message);
					builder.setPositiveButton("확인", new ExitAppClickListener(LicenseChecker.this));
					builder.setOnCancelListener(new ExitAppCancelListener(LicenseChecker.this));
					builder.show();
				}
			});
		}
		
		/**
		 * Shows a long toast, posted to the UI thread.
		 */
		void showNotice(final String message) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
				}
			});
		}
		
		/**
		 * Not cancelable, so the back key cannot dismiss it and the user must choose one of the
		 * three buttons.
		 */
		void showExpiredDialog(String productId, String numberId) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("이용 기간 만료");
					builder.setMessage("이용 기간이 만료되었습니다.\n스토어에서 구매 후 이용해주세요.");
					builder.setPositiveButton("구매하기", new ExpiredStoreClickListener(LicenseChecker.this));
					builder.setNeutralButton("올레 앱프리", new ExpiredLaunchClickListener(LicenseChecker.this));
					builder.setNegativeButton("종료", new ExpiredClickListener(LicenseChecker.this));
					builder.setCancelable(false);
					builder.show();
				}
			});
		}
		
		// 체크가 끝난 뒤 dialogType 에 따라 팝업
		void showDialogType() {
			// Builds the dialog directly, without runOnUiThread, so this must be called on the UI
			// thread.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			if ("unregistuser".equals(dialogType)) {
				builder.setTitle("미가입 사용자");
				builder.setMessage("올레 앱프리 가입 후 이용 가능한 앱입니다.");
				builder.setPositiveButton("올레 앱프리", new UnregisterStoreClickListener(LicenseChecker.this));
				builder.setNeutralButton("구매하기", new UnregisterMarketClickListener(LicenseChecker.this));
				builder.setNegativeButton("종료", new UnregisterExitClickListener(LicenseChecker.this));
				builder.setOnCancelListener(new UnregisterCancelListener(LicenseChecker.this));
				builder.show();
			} else if ("networkerror".equals(dialogType)) {
				builder.setTitle("네트워크 에러");
				builder.setMessage("네트워크에 연결되어 있지 않습니다.\n연결 후 다시 시도해주세요.");
				// Clears dialogType before a fresh check, which sets it again if the device is
				// still offline and no recent success exists.
				builder.setPositiveButton("다시 시도", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialogType = null;
						startAsyncCheck();
					}
				});
				builder.setNegativeButton("종료", new NetworkErrorClickListener(LicenseChecker.this));
				builder.setOnCancelListener(new NetworkErrorCancelListener(LicenseChecker.this));
				builder.show();
			}
		}
	}

}
