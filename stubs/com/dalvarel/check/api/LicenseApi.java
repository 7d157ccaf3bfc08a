/* Stand-in for the KT olleh AppFree licence server client (not available from a package
   registry; its server is unknown): it always refuses. Every call answers with result
   "__FAILED__" (neither RESULT_SUCCESS nor RESULT_CONNECTION_ERROR) and a message saying the
   licence could not be verified. No network. */
package com.dalvarel.check.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class LicenseApi
{
  public static final String RESULT_SUCCESS = "__SUCCESS__";
  public static final String RESULT_CONNECTION_ERROR = "__CONNECTION_ERROR__";

  private static final String RESULT_REFUSED = "__FAILED__";
  private static final String REFUSAL_MESSAGE =
      "The licence could not be verified: the licence server is not available to this build.";

  public LicenseApi() {}

  public JSONObject authenticate(String phoneNumber, String wifiMac, String deviceId,
      String deviceModel, String systemVersion)
  {
    return refusal();
  }

  public JSONObject requestLicenseInfo(String deviceId, String userId, String networkType,
      String license)
  {
    return refusal();
  }

  public JSONObject registerUser(String resultValue, String memberId, String networkType,
      String phoneNumber)
  {
    return refusal();
  }

  private static JSONObject refusal()
  {
    JSONObject reply = new JSONObject();
    try {
      reply.put("result", RESULT_REFUSED);
      reply.put("message", REFUSAL_MESSAGE);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return reply;
  }
}
