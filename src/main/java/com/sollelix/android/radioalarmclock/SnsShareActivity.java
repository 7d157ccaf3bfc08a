/*
 * Shows one checkbox for each social network (Facebook, Twitter, Weibo) and keeps each box
 * matching whether that account is signed in. onCreate sets the first state of each box from the
 * session that platform has stored. onClick builds a fresh session and SnsService for the tapped
 * box and registers this activity as its login, action and post listener. A checked box starts a
 * login, and an unchecked box asks for logout confirmation first. The login and logout callbacks
 * then set the box to the real outcome, so a box the user toggled is set back when the request
 * fails.
 */
package com.sollelix.android.radioalarmclock;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.android.twitter.TwitterAPI;
import com.sollelix.android.module.sns.ActionListener;
import com.sollelix.android.module.sns.BaseSnsSession;
import com.sollelix.android.module.sns.LoginListener;
import com.sollelix.android.module.sns.PostListener;
import com.sollelix.android.module.sns.SnsFactory;
import com.sollelix.android.module.sns.SnsPlatform;
import com.sollelix.android.module.sns.SnsService;
import com.sollelix.android.module.sns.facebook.FacebookService;
import com.sollelix.android.module.sns.facebook.FacebookSession;
import com.sollelix.android.module.sns.twitter.TwitterProvider;
import com.sollelix.android.module.sns.weibo.WeiboProvider;
import com.sollelix.android.radioalarmclock.logging.DebugLog;
import com.weibo.sdk.android.AccessTokenKeeper;
import com.weibo.sdk.android.Oauth2AccessToken;
import app.tracking.FingerprintTracker;

/**
 * Acts as its own click listener and as the listener for all three SNS callback interfaces, so
 * every platform reports back through the same switch-by-platform methods.
 */
public class SnsShareActivity extends BaseActivity implements View.OnClickListener, LoginListener, ActionListener, PostListener
{
   /**
    * Each setter looks its checkbox up by id on every call, so it needs setContentView in onCreate
    * to have run first.
    */
   private void setFacebookChecked(boolean on)
   {
       CheckBox cbFacebook = (CheckBox) findViewById(R.id.sns_share_facebook);
       cbFacebook.setChecked(on);
   }

   private void setTwitterChecked(boolean on)
   {
       CheckBox cbTwitter = (CheckBox) findViewById(R.id.sns_share_twitter);
       cbTwitter.setChecked(on);
   }

   private void setWeiboChecked(boolean on)
   {
       CheckBox cbWeibo = (CheckBox) findViewById(R.id.sns_share_weibo);
       cbWeibo.setChecked(on);
   }
   /**
    * Login start only logs, because the user's tap has already toggled the box and nothing changes
    * until the outcome is known.
    */
   @Override
   public final void onLoginStart(SnsPlatform type, String message) {

       DebugLog.debug("NR", "[onLoginRequest] Type: " + type.toString() + ", Message: " + message);

       switch (type)
       {
       case FACEBOOK:
           break;

       case TWITTER:
           break;

       case WEIBO:
           break;
       }
   }

   /**
    * A successful login confirms the checked state for the platform that reported it.
    */
   @Override
   public final void onLoginSuccess(SnsPlatform type, String message) {
       DebugLog.info("NR", "[onLoginSuccess] Type: " + type.toString() + ", Message: " + message);

       switch (type)
       {
       case FACEBOOK:
           setFacebookChecked(true);
           break;

       case TWITTER:
           setTwitterChecked(true);
           break;

       case WEIBO:
           setWeiboChecked(true);
           break;
       }

   }

   /**
    * On failure the box the user just checked is unchecked again, and a short toast reports the
    * failed login.
    */
   @Override
   public final void onLoginFailure(SnsPlatform type, String message) {
       DebugLog.error("NR", "[onLoginFail] Type: " + type.toString() + ", Message: " + message);

       switch (type)
       {
       case FACEBOOK:
           setFacebookChecked(false);
           break;

       case TWITTER:
           setTwitterChecked(false);
           break;

       case WEIBO:
           setWeiboChecked(false);
           break;
       }

       Toast.makeText(SnsShareActivity.this, R.string.sns_login_fail, Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onLogoutStart(SnsPlatform type, String message) {
       DebugLog.debug("NR", "[onLogoutRequest] Type: " + type.toString() + ", Message: " + message);

       switch (type)
       {
       case FACEBOOK:
           break;

       case TWITTER:
           break;

       case WEIBO:
           break;
       }
   }

   /**
    * A finished logout leaves the box unchecked and tells the user with a toast.
    */
   @Override
   public final void onLogoutSuccess(SnsPlatform type, String message) {
       DebugLog.info("NR", "[onLogoutSuccess] Type: " + type.toString() + ", Message: " + message);

       switch (type)
       {
       case FACEBOOK:
           setFacebookChecked(false);
           break;

       case TWITTER:
           setTwitterChecked(false);
           break;

       case WEIBO:
           setWeiboChecked(false);
           break;
       }

       Toast.makeText(SnsShareActivity.this, R.string.sns_logout_completed, Toast.LENGTH_SHORT).show();
   }

   /**
    * If logout fails the account is still signed in, so the box is checked again, with no toast.
    */
   @Override
   public final void onLogoutFailure(SnsPlatform type, String message) {
       DebugLog.error("NR", "[onLogoutFail] Type: " + type.toString() + ", Message: " + message);

       switch (type)
       {
       case FACEBOOK:
           setFacebookChecked(true);
           break;

       case TWITTER:
           setTwitterChecked(true);
           break;

       case WEIBO:
           setWeiboChecked(true);
           break;
       }
   }

   /**
    * The post callbacks only log, so sharing results never change a checkbox.
    */
   @Override
   public final void onPostStart(SnsPlatform type, String msg) {
       DebugLog.debug("NR", "[onPostRequest] Type: " + type.toString() + ", Msg: " + msg);
   }

   @Override
   public final void onPostSuccess(SnsPlatform type, String msg) {
       DebugLog.debug("NR", "[onPostSuccess] Type: " + type.toString() + ", Msg: " + msg);
   }

   @Override
   public final void onPostFailure(SnsPlatform type, String msg) {
       DebugLog.debug("NR", "[onPostFail] Type: " + type.toString() + ", Msg: " + msg);
   }




   /**
    * Every result, whatever its request code, goes to the base class first and then to
    * FacebookService.handleActivityResult.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);

       FacebookService.handleActivityResult(this, requestCode, resultCode, data);
   }


   /**
    * By the time onClick runs the CheckBox has already toggled, so isChecked gives the state the
    * user asked for. Any id other than the three boxes leaves pSession null, and the click is
    * ignored.
    */
   @Override
   public void onClick(View v) {
       SnsService pService = null;
       BaseSnsSession pSession = null;

       switch (v.getId())
       {
       case R.id.sns_share_facebook:
           pSession = new FacebookSession(SnsShareActivity.this, getString(R.string.facebook_appId));
           break;

       // Credentials come from string resources: Twitter also needs its app secret, and Weibo
       // needs its redirect URL.
       case R.id.sns_share_twitter:
           pSession = new TwitterProvider(SnsShareActivity.this, getString(R.string.twitter_appId), getString(R.string.twitter_appSecret));
           break;

       case R.id.sns_share_weibo:
           pSession = new WeiboProvider(SnsShareActivity.this, getString(R.string.weibo_appId), getString(R.string.weibo_redirect_url));
           break;
       }

       if(pSession != null)
       {
           // The cast holds because each id handled above belongs to a view that onCreate also
           // treats as a CheckBox.
           final CheckBox cbTempButton = (CheckBox) v;

           // The factory wraps the chosen session, and all three listeners are set before login or
           // logout can report back.
           pService = SnsFactory.create(pSession);
           pService.setLoginListener((LoginListener)SnsShareActivity.this);
           pService.setActionListener((ActionListener)SnsShareActivity.this);
           pService.setPostListener((PostListener)SnsShareActivity.this);

           if(cbTempButton.isChecked())
           {
               DebugLog.debug("NR", "Toggle checked...");

               pService.login();
           }
           else
           {
               DebugLog.debug("NR", "Toggle unchecked...");

               // SNS 로그아웃
               final SnsService pTempService = pService;
               // Logout does not run at once. A non-cancelable dialog forces an OK or Cancel
               // choice, and both listeners receive this activity and the same service.
               android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

               builder.setMessage(R.string.sns_account_logout)
               .setCancelable(false)
               .setPositiveButton(R.string.com_ok, new SnsLogoutConfirmListener(this, pTempService))
               .setNegativeButton(R.string.com_cancel, new SnsLogoutCancelListener(this, pTempService));
               android.app.AlertDialog dialog = builder.create();
               dialog.show();
           }
       }
   }


   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       // The layout must be set before the checkbox lookups below.
       setContentView(R.layout.sns_share_layout);


       // Facebook Button
       CheckBox cbFacebook = (CheckBox)findViewById(R.id.sns_share_facebook);
       // Each box is wired to onClick and then set from the platform's stored session, so the
       // screen opens showing the real sign-in state.
       cbFacebook.setOnClickListener((View.OnClickListener)SnsShareActivity.this);

       // 로그인 중이면.
       if(FacebookService.isLoggedIn(this))
       {
           setFacebookChecked(true);
       }
       else
       {
           setFacebookChecked(false);
       }

       // Twitter Button
       CheckBox cbTwitter = (CheckBox)findViewById(R.id.sns_share_twitter);
       cbTwitter.setOnClickListener((View.OnClickListener)SnsShareActivity.this);


       // 로그인 중이면.
       if(TwitterAPI.isSessionValid(this) == true)
       {
           setTwitterChecked(true);
       }
       else
       {
           setTwitterChecked(false);
       }

       // Weibo Button
       CheckBox cbWeibo = (CheckBox)findViewById(R.id.sns_share_weibo);
       cbWeibo.setOnClickListener((View.OnClickListener)SnsShareActivity.this);


       // 로그인 중이면.
       Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(this);
       // Weibo state comes from the OAuth2 token saved by AccessTokenKeeper, and that token's
       // isSessionValid decides the box.
       if(accessToken.isSessionValid() )
       {
           setWeiboChecked(true);
       }
       else
       {
           setWeiboChecked(false);
       }

       // ActionBar title
       setTitle(R.string.setting_share_sns);
       setupActionBar();
   }

   /**
    * Home plays the click sound and behaves like Back. Other items go to the base class, and its
    * result is returned.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
       boolean isHandled = true;

       switch (item.getItemId()) {
       case android.R.id.home:
           playClickSound();
           onBackPressed();
           break;

       default:
           isHandled = super.onOptionsItemSelected(item);
       }

       return isHandled;
   }

   /**
    * Records a page view each time the screen comes to the front.
    */
   @Override
   protected void onResume() {
       super.onResume();
       FingerprintTracker.trackPageView(this);
   }
}
