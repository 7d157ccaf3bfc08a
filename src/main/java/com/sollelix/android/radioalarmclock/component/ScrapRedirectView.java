/*
 * Shows a row of share buttons and runs the login, compose and post steps for Facebook, Twitter
 * and Weibo. init must be called first: it stores the activity, tags each button and wires it to a
 * shared click listener, hides Weibo or Amazon where conditions require, and creates one
 * SnsService per platform with this view as login and post listener. On login success the view
 * refreshes the button state and opens a styled share dialog whose OK and Cancel listeners receive
 * this view. Post results show toasts and log Flurry events. setShareText must precede the dialog
 * for its text to appear.
 */
package com.sollelix.android.radioalarmclock.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.twitter.TwitterAPI;
import com.sollelix.android.module.sns.LoginListener;
import com.sollelix.android.module.sns.PostListener;
import com.sollelix.android.module.sns.SnsContext;
import com.sollelix.android.module.sns.SnsFactory;
import com.sollelix.android.module.sns.SnsPlatform;
import com.sollelix.android.module.sns.SnsService;
import com.sollelix.android.module.sns.facebook.FacebookService;
import com.sollelix.android.module.sns.facebook.FacebookSession;
import com.sollelix.android.module.sns.twitter.TwitterProvider;
import com.sollelix.android.module.sns.weibo.WeiboProvider;
import com.sollelix.android.radioalarmclock.R;
import com.flurry.android.FlurryAgent;
import com.weibo.sdk.android.AccessTokenKeeper;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Show scrap redirect view.
 * Scrap to facebook, twitter, etc ...
 *
 */
public class ScrapRedirectView extends LinearLayout implements LoginListener, PostListener {
    public View.OnClickListener clickListener;
	private Activity activity;
    private boolean weiboAvailable = false;
    /**
     * Package-private and set only by setShareLink; showShareDialog uses its own local link
     * instead.
     */
    String shareLink;
    private String shareText;
    /**
     * onLoginSuccess opens a dialog only while this is false and sets it true first; nothing in
     * this class sets it back.
     */
    boolean dialogShowing = false;
    /**
     * Set by init; when false, initButton wires no button.
     */
    private boolean active = false;

    public ScrapRedirectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field initializers at the bottom of the class, including buttonClickListener, run
        // before this assignment.
        this.context = context;
    }

    public ScrapRedirectView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Initialize button
     *
     * @param tag
     */
    private void initButton(int tag, int resId) {
        // The view is looked up even when inactive; when active, the layout must contain resId or
        // the calls below fail.
        ImageView view = (ImageView) findViewById(resId);
        
        if (active) {
	        // The tag tells the shared listener which button fired: 100 YouTube, 101 Facebook, 102
	        // Twitter, 103 Weibo, 104 Amazon, 105 close.
	        view.setTag(tag);
	        view.setOnClickListener(buttonClickListener);
	        updateButtonState(tag, view);
        }
    }
    
    private void showShareDialog(int clientInt, int layoutResId, int iconResId, 
    		String clientName, int btnOkResId) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	
    	LayoutInflater inflater = LayoutInflater.from(context);
    	// Inflated with no parent because the dialog builder becomes its host through setView.
    	LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.sns_post_layout, null);
    	Resources res = context.getResources();
    	layout.setBackgroundDrawable(res.getDrawable(layoutResId));
    	ImageView iconView = (ImageView) layout.findViewById(R.id.img_title_icon);
    	iconView.setImageDrawable(res.getDrawable(iconResId));
    	
    	TextView titleText = (TextView) layout.findViewById(R.id.txt_title);
    	titleText.setText(clientName);
    	
    	// This local hides the shareLink field, so the OK listener receives the string resource
    	// sns_sollelix_share_link.
    	String shareLink = getResources().getString(R.string.sns_sollelix_share_link);
    	EditText messageEdit = (EditText) layout.findViewById(R.id.edit_content);
    	messageEdit.setText(shareText);
    	
    	TextView okButton = (TextView) layout.findViewById(R.id.btn_ok);
    	okButton.setBackgroundDrawable(res.getDrawable(btnOkResId));
    	okButton.setText(res.getString(R.string.com_ok));
    	// The EditText itself is passed, so the message is read when OK is pressed, not when the
    	// dialog opens; clientInt 0, 1 and 2 mean Facebook, Twitter and Weibo.
    	okButton.setOnClickListener(new ShareClickListener(this, messageEdit, clientInt, shareLink));
    	
    	TextView cancelButton = (TextView) layout.findViewById(R.id.btn_cancel);
    	cancelButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_cancel));
    	cancelButton.setText(context.getResources().getString(R.string.com_cancel));
    	cancelButton.setOnClickListener(new CancelClickListener(this));
    	builder.setView(layout);
    	
    	// Each call replaces the previous reference held in dialog.
    	dialog = builder.create();
    	dialog.show();
    }
    
    /**
     * Update button state regard to the sns client session status
     * 
     * @param tag
     * @param view
     */
    private void updateButtonState(int tag, ImageView view) {
    	// The button is marked selected when no session exists; tags other than 101 and 102 are
    	// left unchanged.
    	switch(tag) {
	    	case 101:
	    		boolean notLoggedIn = !FacebookService.isLoggedIn(context);
	    		view.setSelected(notLoggedIn);
	        	break;
	    	case 102:
	    		view.setSelected(!TwitterAPI.isSessionValid(context));
	    		break;
	        default:
	            break;
    	}
    }
    

    /**
     * Show image toast
     *
     * @param context
     * @param resId
     */
    public static void showImageToast(Context context, int resId) {
        // The toast is created with empty text and its view is then replaced by an image centered
        // on screen.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        ImageView imageView = new ImageView(context);
        Resources res = context.getResources();
        imageView.setImageDrawable(res.getDrawable(resId));
        toast.setView(imageView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    private static void showToast(Context context, String text) {
    	Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    	toast.show();
    }

    /**
     * Initialize all social network clients
     *
     * @param active
     */
    public final void init(Activity activity, boolean active) {
        this.activity = activity;
        this.active = active;
        // Compares only the country code of the default locale with Locale.CHINA's, so zh_TW, for
        // example, gives false.
        boolean chinese = Locale.getDefault().getCountry().equals(Locale.CHINA.getCountry());
        
        // The || short-circuits, so the saved Weibo token is read only outside China.
        this.weiboAvailable = chinese || AccessTokenKeeper.readAccessToken(context).isSessionValid();
        
        initButton(100, R.id.btn_youtube);
        initButton(101, R.id.btn_facebook);
        initButton(102, R.id.btn_twitter);
        if (weiboAvailable)
        	initButton(103, R.id.btn_weibo);
        else {
        	// Hides the button's parent with GONE, so its container takes no space in the row.
        	ImageView view = (ImageView) findViewById(R.id.btn_weibo);
        	((View) view.getParent()).setVisibility(View.GONE);
        }
        initButton(104, R.id.btn_amazon);
        initButton(105, R.id.btn_close);
        ArrayList<SnsContext> snsContexts = new ArrayList<SnsContext>();
        SnsContext facebookSession = new FacebookSession(activity, context.getString(R.string.facebook_appId));
        SnsContext twitterSession = new TwitterProvider(activity, 
        		context.getString(R.string.twitter_appId), 
        		context.getString(R.string.twitter_appSecret));
        
        snsContexts.add(facebookSession);
        snsContexts.add(twitterSession);
        
        if (weiboAvailable) {
        	SnsContext weiboSession = new WeiboProvider(activity, 
        				context.getString(R.string.weibo_appId), 
            			context.getString(R.string.weibo_redirect_url));
        	snsContexts.add(weiboSession);
        }
        
        // Clients are added in Facebook, Twitter, Weibo order, and each call to init appends
        // another set to snsClients.
        for (SnsContext sc : snsContexts) {
        	SnsService client = SnsFactory.create(sc);
        	client.setLoginListener(this);
        	client.setPostListener(this);
        	snsClients.add(client);
        }
        
        // The Amazon button is hidden in T store builds.
        Resources res = context.getResources();
        int marketType = res.getInteger(R.integer.market_type);
        // Compares two integer resources to decide whether the Amazon button's container is
        // hidden.
        if (marketType == res.getInteger(R.integer.tstore)) {
        	((View) findViewById(R.id.btn_amazon).getParent()).setVisibility(View.GONE);
        }
    }
    
    public final void setShareLink(String shareLink) {
    	this.shareLink = shareLink;
    }
    
	public final void setShareText(String shareText) {
		this.shareText = shareText;
	}

	@Override
	public final void onLoginStart(SnsPlatform platform, String message) {
	}

	@Override
	public final void onLoginSuccess(SnsPlatform platform, String message) {
		// This guard lets a login success open at most one share dialog.
		if (!dialogShowing) {
			dialogShowing = true;
			switch(platform) {
			case FACEBOOK :
				// Refreshes the button first so that it is no longer shown as logged out behind
				// the dialog.
				updateButtonState(101, (ImageView) findViewById(R.id.btn_facebook));
				showShareDialog(0, 
								R.drawable.bg_facebook, R.drawable.icon_facebook_on, 
								"Facebook", R.drawable.btn_facebook_done);
				break;
			case TWITTER : 
				updateButtonState(102, (ImageView) findViewById(R.id.btn_twitter));
				showShareDialog(1, 
								R.drawable.bg_twitter, R.drawable.icon_twitter_on, 
								"Twitter", R.drawable.btn_twitter_done);
				break;
			case WEIBO :
				// No button refresh happens here because updateButtonState has no case for tag
				// 103.
				showShareDialog(2, 
								R.drawable.bg_weibo, R.drawable.icon_weibo_on, 
								"Weibo", R.drawable.btn_weibo_done);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void onLoginFailure(SnsPlatform platform, String message) {
		// This local shadows the context field, and the toast below uses the field.
		Context context = getContext();
		Resources res = context.getResources();
		String errorMessage = res.getString(R.string.sns_login_fail);
		showToast(this.context, errorMessage);
	}

	@Override
	public final void onPostSuccess(SnsPlatform platform, String message) {
		switch(platform) {
		case FACEBOOK :
			showImageToast(context, R.drawable.img_facebook);
			// Each successful post logs a per-platform Flurry event name after the image toast.
			FlurryAgent.logEvent("Facebook Share");
			break;
		case TWITTER : 
			showImageToast(context, R.drawable.img_twitter);
			FlurryAgent.logEvent("Twitter Share");
			break;
		case WEIBO : 
			showImageToast(context, R.drawable.img_weibo);
			FlurryAgent.logEvent("Weibo Share");
			break;
		default:
			break;
		}
	}

	@Override
	public final void onPostFailure(SnsPlatform platform, String message) {
		// The message is a fixed English string and does not use the platform or message
		// arguments.
		showToast(this.context, "failed to post a message");
		
	}

	@Override
	public final void onPostStart(SnsPlatform platform, String message) {
	}

	// SnsClient
    ArrayList<SnsService> snsClients = new ArrayList<SnsService>();

    /**
     * Button click listener
     */
    View.OnClickListener buttonClickListener = new ScrapRedirectClickListener(this);

	/**
	 * Assigned by both constructors and used throughout instead of getContext, except in
	 * onLoginFailure.
	 */
	Context context;
	AlertDialog dialog;
}
