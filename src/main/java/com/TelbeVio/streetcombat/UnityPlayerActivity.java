/*
 * Hosts a Unity player as the whole screen and wraps it with ad display driven by scene numbers
 * from the game. onCreate builds the player, preloads an AdMob interstitial and a StartApp ad,
 * then creates the XTAD client, whose bottom image strip is added over the Unity view. The game
 * calls UnitySendToAndroidWithItemInfo with a scene id, which toggles that strip's visibility and
 * may queue a dialog, an interstitial or the XTAD exit image. Work that touches views is posted
 * through runOnUiThread or the main-thread Handler. Lifecycle, key, touch and focus callbacks are
 * forwarded to the Unity player.
 */
package com.TelbeVio.streetcombat;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lipufyroom.coreads.gmiles.XTAD;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
	//=======================================AdsInfo
	 XTAD xtad;
	private static final String TAG ="mortal";
	String jfnew="http://jiaping.ads.example/api/a.php?cid=009002";
	String jfall="http://jiaping.ads.example/api/a.php?cid=009002";
	String jfexit="http://jiaping.ads.example/api/a.php?cid=009001";
	String jfads="http://ad.ads.example/new/kv.php?type=jiaping&k=TankBattle";
	/**
	 * Set to true by the XTAD load callback once its images are downloaded.
	 */
	private boolean sjpadsready=false;
	/**
	 * Filled from xtad.getads() when the XTAD ads callback fires; stays 0 until then.
	 */
	private int adsproperty=0;
	private boolean isfailedshow=false;
	private StartAppAd startAppAd = new StartAppAd(this);
	private boolean xtadshowed=false;
	private final Object mLock = new Object();
	 
	protected UnityPlayer mUnityPlayer;
	/**
	 * Holds this activity so the Toast runnables have a Context.
	 */
	private UnityPlayerActivity _instance;
	private InterstitialAd interstitial;
    private InterstitialAd init_interstitial;
    private AdView adView;
     private Button mShowVideoButton;
        private Button mRetryButton;
         private long mTimeRemaining;
         private boolean mIsRewardedVideoLoading;
         // for xtad
         public ImageView first_image;
         public ImageView second_image;
         public ImageView third_image;
         public ImageView forth_image;
         public ImageView present_img;
         //parentview
         private RelativeLayout parentLayput;
         public  RelativeLayout parentLayput_xtad;
         /**
          * These scene ids use the same numbers as the cases in UnitySendToAndroidWithItemInfo,
          * though the switch there compares against literal numbers, not these fields.
          */
         public int MenuScene=0;
         public int OptionScene=1;
         public int CharacterVSScene=2;
         public int CharacterSelectScene=3;
         public int PlaceSelectScene=4;
         public int LoadingScene=5;
         public int GameScene=6;
         public int PauseScene=7;
         public int GameOverScene=8;
         public int CongratulationScene=9;
         public int ContinueScene=10;
 		//BUTTONS
 		public int StoryModeBtn=11;
 		public int TeamModeBtn=12;
 		public int TrainingModeBtn = 13;
 		public int OptionBtn=14;
 		public int BackBtn=15;
 		public int EditBtn=16;
 		public int PauseBtn=17;
 		public int ResumeBtn=18;
 		public int SpecialMoveBtn=19;
 		public int BackToPauseScreen=20;
 		public int EscapeBtn=21;
 	   
	    @Override protected void onCreate (Bundle savedInstanceState)
	    {
	        _instance = this;
	        // requestWindowFeature must run before any content view is set, or Android throws, so
	        // it comes before setContentView.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);
	        
	        getWindow().setFormat(PixelFormat.RGBX_8888);
	        mUnityPlayer = new UnityPlayer(this);
	        // The setting defaults to true, so the window goes full screen unless the Unity
	        // settings hold false for this key.
	        if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
	            getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(mUnityPlayer);
	        mUnityPlayer.requestFocus();
	       // Starts loading the interstitial that displayInterstitial shows later; its failure
	       // path calls startAppAd, which already exists because that field is set during
	       // construction.
	       initialads();
	        
	        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID",true);
	        startAppAd.loadAd();
	        // intialize it for xtad
			xtad=new XTAD(this,jfnew,jfall,jfexit,jfads);
			// The overlay needs xtad because it passes its image views to xtad.getRootView, so
			// this call has to follow the XTAD constructor.
			showxtadapp();
			xtad.addJFQ();
			xtad.start();
			xtad.setCacheMemory(true);
			// prepare all the image  before the game starts
			xtad.setDownAllAtStart(true);
			 //Determine whether the load success
			 xtad.setResultForDown(new XTAD.resultForDown(){
	             @Override
				public void loadFinsh() {
	            	 // The callback may fire off the main thread, so it sends message 0 to
	            	 // mHandler, which shows the XTAD dialog on the thread that owns the Handler.
	            	 mHandler.obtainMessage(0).sendToTarget();
	            	 if(sjpadsready==false){
	            		 sjpadsready=true;
	            	 }
	             }
	             });
			 xtad.setResultForDownads(new XTAD.resultForDownads(){
	             @Override
				public void loadFinshads() {
	            	 adsproperty=xtad.getads();
	             }
	             });
			xtad.start();
	        
	    }
	    /**
	     * Called from the game with a scene id. Ids 0 and 1 show the bottom strip, ids 2 and 3
	     * hide it (see showbannerapp), ids 7 to 9 also load an AdMob interstitial, and 21 shows
	     * the XTAD exit image. For example, 6 passes 3 and hides the strip during play, while 8
	     * loads an interstitial and shows the strip. Unlisted ids do nothing.
	     */
	    public void UnitySendToAndroidWithItemInfo(int sceneID){
	    		switch (sceneID) {
	    		case 0:
	    			// random value from 1 to 10; show the dialog for 9 and 10
                     int g=(int)(Math.random()*10)+1;
                     // The dialog appears on about one call in five; the banner is set on every call.
                     if(g>8){
                    	 // Message 0 is the only code mHandler acts on; it opens the XTAD dialog.
                    	 Message message=mHandler.obtainMessage();
   						message.what=0;
   						message.sendToTarget();
                     }
                     showbannerapp(1);
	    			break;
	    		case 1:
	    			showbannerapp(0);
	    			break;
	    		case 2:
	    			showbannerapp(2);
	    			break;
	    		case 3:
	    			showbannerapp(2);
	    			break;
	    		case 4:
	    			showbannerapp(0);
	    			break;
	    		case 5:
	    			showbannerapp(2);
	    			break;
	    		case 6:
	    			showbannerapp(3);
	    			break;
	    		case 7:
	    			showbannerapp(0);
	    			showadmobadsUI();
	    			break;
	    		case 8:
	    			showadmobadsUI();
	    			showbannerapp(0);
	    			break;
	    		case 9:
	    			showadmobadsUI();
	    		  showbannerapp(1);
	    			break;
	    		case 18:
	    			showbannerapp(3);
	    			break;
	    		case 21:
	    			showxtadadsUI();
	    			break;
	    		default:
	    			break;
	    		}
	    	}
	    	 
	    	 /**
	    	  * Posts a short Toast with the given text on the UI thread.
	    	  */
	    	 private void ShowMSG(final String msg){  
	    		    try{
	    		    runOnUiThread(new Runnable() {       
	    		        @Override  
	    		        public void run() { 
	    		    
	    		     Toast.makeText(_instance, msg, Toast.LENGTH_SHORT).show();    
	    		        }  
	    		        });  
	    	} catch (Exception e) {  
	    		    Log.e("error", "error", e);  
	    		    }    
	    		  }

	        // Quit Unity
	        @Override protected void onDestroy ()
	        {
	            // Unity is shut down before the activity's own teardown.
	            mUnityPlayer.quit();
	            super.onDestroy();
	        }
	     // Pause Unity
	        @Override protected void onPause()
	        {
	            super.onPause();
	            mUnityPlayer.pause();
	            //Umeng:Session level settings
	            MobclickAgent.onPause(this);
	            startAppAd.onPause();
	        }
	        // Resume Unity
	        @Override protected void onResume()
	        {
	            super.onResume();
	            mUnityPlayer.resume();
	          //Umeng:Session level settings
	            MobclickAgent.onResume(this);
	            startAppAd.onResume();
	        }
	        
	        @Override public void onStart()
	        {
	        	
	            super.onStart();
	           
	        }

	        @Override public void onStop()
	        {
	            super.onStop();
	           
	        }

	    
	        @Override public void onConfigurationChanged(Configuration newConfig)
	        {
	            super.onConfigurationChanged(newConfig);
	            mUnityPlayer.configurationChanged(newConfig);
	        }

	        @Override public void onWindowFocusChanged(boolean hasFocus)
	        {
	            super.onWindowFocusChanged(hasFocus);
	            mUnityPlayer.windowFocusChanged(hasFocus);
	        }

	        @Override public boolean dispatchKeyEvent(KeyEvent event)
	        {
	            // Only ACTION_MULTIPLE events go straight to Unity here; single down and up events
	            // pass through super, which calls onKeyDown and onKeyUp below, and those inject
	            // them as well.
	            if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
	                return mUnityPlayer.injectEvent(event);
	            return super.dispatchKeyEvent(event);
	        }

	       
	        // Notify Unity of the KeyUP event 
	        @Override public boolean onKeyUp(int keyCode, KeyEvent event)
	        {
	            return mUnityPlayer.injectEvent(event);
	        }
	        
	        
	        // Notify Unity of the KeyDown event 
	        @Override public boolean onKeyDown(int keyCode, KeyEvent event)
	        {
	            return mUnityPlayer.injectEvent(event);
	        }

	        // Pass any events not handled by (unfocused) views straight to UnityPlayer
	        @Override public boolean onTouchEvent(MotionEvent event)     { return mUnityPlayer.injectEvent(event); }
	        
	        @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
        //for AdMob
	        private void showstatetoastUI(int c){
	        	try{
	     		    runOnUiThread(new Runnable() {       
	     		        @Override  
	     		        public void run() { 
	     		    
	     		     Toast.makeText(_instance, "Your Coins is not enough!", Toast.LENGTH_SHORT).show();    
	     		        }  
	     		        });  
	     	} catch (Exception e) {  
	     		    Log.e("djjd", "error", e);  
	     		    }  
	        }
	    	/**
	    	 * showads builds and loads a new interstitial, so the call is posted to the UI thread.
	    	 */
	    	private void showadmobadsUI(){
	        
        	try{
     		   runOnUiThread(new Runnable() {       
     		       @Override  
     		      public void run() { 
     		        showads();
     		      
     		     
     		        }  
     		  
     		        });  
     	} catch (Exception e) {  
     		    Log.e("djjd", "error", e);  
     		    }  
	        }
	    	
	  private void showxtadadsUI(){
	    	 
    		   try{
         		    runOnUiThread(new Runnable() {       
         		        @Override  
         		        public void run() { 
         		    
         		     // Called with true through runOnUiThread for scene id 21.
         		     xtad.showBigImageExit(true);   
         		      
         		        }  
         		        });  
         	} catch (Exception e) {  
         		    Log.e("djjd", "error", e);  
         		    }  
	 
    }
	    	/**
	    	 * The banner overlay is pinned to the top of a full-screen layout added over the Unity
	    	 * view.
	    	 */
	    	private   void addbanner(){
	        	  // The ad view is created and placed in the layout before its request is sent, so
	        	  // it has space at the top even while the load is still running.
	        	  adView = new AdView(this);
	        	  adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
	        	  adView.setAdSize(AdSize.BANNER);
	        	  
					parentLayput = new RelativeLayout(this);
					RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				      
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					parentLayput.addView(adView, layoutParams);
					 addContentView(parentLayput, parentLayputParams);
					
					AdRequest adRequest = new AdRequest.Builder().build();
				
				     adView.loadAd(adRequest);
				  parentLayput.setVisibility(View.VISIBLE);
				
	        }
	    	/**
	    	 * Builds a new interstitial on every call and shows it as soon as it has loaded. If
	    	 * the load fails, a StartApp ad is shown and another StartApp ad is loaded right away,
	    	 * so the next fallback is ready.
	    	 */
	    	public   void showads(){
	    		 // Create the interstitial.
	    		 interstitial = new InterstitialAd(this);
	    		 interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	    		  
	    		  // Create the ad listener.
	    		  interstitial.setAdListener(new AdListener() {
	    		         @Override
	    		         public void onAdLoaded() {
	    		             // onAdLoaded normally means the ad is ready; the check guards the
	    		             // show call anyway and logs if the ad is not ready.
	    		             if (interstitial.isLoaded()) {
	    		                 interstitial.show();
	    		             } else {
	    		                 Log.d("aa", "Interstitial ad was not ready to be shown.");
	    		             }
	    		         }
	    		         public void onAdFailedToLoad(int errorCode) {
	    		        	 startAppAd.showAd();
	    		 			 startAppAd.loadAd();
	    				    }
	    		     });
	    		      
	    		  AdRequest adRequest = new AdRequest.Builder().build();
	    		  interstitial.loadAd(adRequest);
	    		  
	    	}
	    	/**
	    	 * Sets up the reusable interstitial that displayInterstitial shows. On close it
	    	 * requests a new ad so the next call has one, and a failed load falls back to StartApp
	    	 * the same way showads does.
	    	 */
	    	public  void initialads(){
	    		// Create the interstitial.
	   		 init_interstitial = new InterstitialAd(this);
	   		 init_interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	   		 
	   		// Create ad request.
	   		 AdRequest adRequest = new AdRequest.Builder().build();
	   		// Begin loading.
	   		 init_interstitial.loadAd(adRequest);
	   		init_interstitial.setAdListener(new AdListener() {
	   			@Override
	   		    public void onAdClosed() {
	   		    	 super.onAdClosed();
	   		    	AdRequest adRequest = new AdRequest.Builder().build();
	   		    	 init_interstitial.loadAd(adRequest);
	   		         //ad is dismissed, back to your App
	   		    }
	   			 public void onAdFailedToLoad(int errorCode) {
	   				 startAppAd.showAd();
	   				 startAppAd.loadAd();
	   			    }
	   		});
	    	}
	    	/**
	    	 * Shows the preloaded interstitial if it has finished loading; otherwise it shows the
	    	 * StartApp ad and starts loading the next one.
	    	 */
	    	public void displayInterstitial(){
	   		 if (init_interstitial.isLoaded()) {
	   			 init_interstitial.show();
	   		 }else{
	   		 startAppAd.showAd();
	   		 startAppAd.loadAd();
	   		 }
	    	}
	        private void showrateUI(){
	        	
	        	try{
	     		   runOnUiThread(new Runnable() {       
	     		       @Override  
	     		        public void run() { 
	     		        Rate();
	     		       
	     		     
	     		        }  
	     		  
	     		        });  
	     	} catch (Exception e) {  
	     		    Log.e("djjd", "error", e);  
	     		    }  
	        }
	        
	        
	        /**
	         * Opens this app's store page. The explicit class name limits the intent to that store
	         * app, so startActivity throws ActivityNotFoundException on a device without it.
	         * NEW_TASK starts it in its own task.
	         */
	        public void Rate(){
	        Uri uri = Uri.parse("market://details?id="+getPackageName());
	        Intent it = new Intent(Intent.ACTION_VIEW,uri);
	       //指定特定的包运行   
	        it.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
	        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(it);
	        }
	        //for XTAD
	        public void showxtadappUI(){
	            
	        	
	        	try{
	     		   runOnUiThread(new Runnable() {       
	     		       @Override  
	     		        public void run() { 
	     		        
	     		             showxtadapp();   
	     		        }  
	     		  
	     		        });  
	     	} catch (Exception e) {  
	     		    Log.e("djjd", "error", e);  
	     		    }  
	        }
	     /**
	      * On the first call it inflates the image strip, gives its views to XTAD and adds it as a
	      * full-screen overlay with the strip at the bottom. Later calls only make that overlay
	      * visible again, so it is never added twice.
	      */
	     public  void showxtadapp(){
	    	 if(parentLayput_xtad==null){
	    		 
	    			// Inflating with a null root drops the layout params of the XML root; the
	    			// bottom-aligned params below take their place.
	    			View mView = LayoutInflater.from(getBaseContext()).inflate(R.layout.gamelayout, null);
	    		      first_image = mView.findViewById(R.id.simage1);
	    		      second_image= mView.findViewById(R.id.simage2);        
	    		      third_image= mView.findViewById(R.id.simage3);
	    		      forth_image= mView.findViewById(R.id.simage4);   
	    		      present_img=mView.findViewById(R.id.present_image);
	    		    
	    		      // The fourth image view is looked up but not passed; the null slots fill the
	    		      // remaining parameters.
	    		      xtad.getRootView(this, first_image,present_img, second_image, third_image,null, null, null, null);
	    			parentLayput_xtad = new RelativeLayout(this);
	    			RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	    		      
	    			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    			
	    			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	    			parentLayput_xtad.addView(mView, layoutParams);
	    			 // addContentView stacks the overlay on top of the Unity view set in onCreate.
	    			 addContentView(parentLayput_xtad, parentLayputParams);
	    		
	    	 }
	    	 else {
	    		 parentLayput_xtad.setVisibility(View.VISIBLE);
	    	 }
	    	
	     }
	     /**
	      * Only 0 and 1 make the bottom strip visible; 2 and every other value hide it with
	      * View.INVISIBLE, which keeps its space in the layout.
	      */
	     public   void showbannerapp(final int x){
				try{
	       		   // parentLayput_xtad must already exist, which showxtadapp in onCreate ensures.
	       		   // When the caller is already on the UI thread, runOnUiThread runs the task at
	       		   // once, so an exception inside it reaches this catch; when posted from another
	       		   // thread, the task runs later and the catch no longer applies.
	       		   runOnUiThread(new Runnable() {       
	       		       @Override  
	       		        public void run() {    
	       		        
	       		     if(x==0){
	       		    	 parentLayput_xtad.setVisibility(View.VISIBLE);
	       		     }
	       		   
	       		   else if(x==1){
	       			   parentLayput_xtad.setVisibility(View.VISIBLE);
	       		   }
	       		     else if(x==2){
	       		    	parentLayput_xtad.setVisibility(View.INVISIBLE);
	       		     }
	       		     else{
	       		     	parentLayput_xtad.setVisibility(View.INVISIBLE);
	       		        }
	       		        }  
	       		  
	       		        });  
	       		} catch (Exception e) {  
	       		    Log.e("ll", "购买过程发送异常", e);  
	       		    }    
	       	
	        }
	     
	      /**
	       * The no-argument Handler binds to the Looper of the thread that builds the activity, so
	       * handleMessage runs there; messages come from the XTAD load callback and from scene 0.
	       */
	      public Handler mHandler = new Handler(){
	    	  public void handleMessage(Message msg) {
	    		  super.handleMessage(msg);
	    		  switch (msg.what) {
	    		 case 0:
	    			 xtad.showDialog();
				  break;
				default:
					break;
	    		   }
			   }
	      };

}
