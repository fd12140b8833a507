/*
 * Drives the app's advertising from one lazily created shared instance. Interstitials come from
 * two ad networks, picked on a coin flip, and a single banner view has its position, scale and
 * visibility changed by Runnables posted to the activity's UI thread. prepareManager must run
 * first, because it stores the activity and builds the ad request, the interstitial and the
 * StartApp ad that the other methods use. The banner setters write scale and lpRule, which
 * resizeBannerRunnable then reads on the UI thread.
 */
package Manager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.math.MathUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

public class AdsManager {

	private static AdsManager INSTANCE;
	private Activity mActivity;
	private StartAppAd startAppAd;
	private AdView adView;
	/**
	 * Counts stimulateAd calls; starting at 1 puts the first interstitial on the fifth call, when
	 * the counter reaches 6.
	 */
	private int adCounter = 1;
	private RelativeLayout.LayoutParams adViewLP;
	private float scale;
	private int lpRule;

	private InterstitialAd interstitial;
	private AdRequest adRequest;

    public static AdsManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AdsManager();
        }
        return INSTANCE;
    }
    
    /**
     * Re-anchors the banner to the parent's bottom edge. addRule with 0 clears a rule, so top
     * alignment and whichever horizontal rule lpRule did not pick are removed before the params
     * are reapplied.
     */
    private final Runnable resizeBannerRunnable = new Runnable() {
    	@Override
    	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void run() {
    		adViewLP.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
    		adViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
    		adViewLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, lpRule == RelativeLayout.ALIGN_PARENT_LEFT ? 1 : 0);
    		adViewLP.addRule(RelativeLayout.CENTER_HORIZONTAL, lpRule == RelativeLayout.CENTER_HORIZONTAL ? 1 : 0);
        	adView.setLayoutParams(adViewLP);
        	
        	// setScaleX and setScaleY exist only from API 11, so older devices keep the unscaled
        	// banner.
        	if (Build.VERSION.SDK_INT >= 11) {
	        	adView.setScaleX(scale);
	        	adView.setScaleY(scale);
	        	adView.invalidate();
        	}
        }
    };
    
    private final Runnable hideBannerRunnable = new Runnable() {
    	@Override
        public void run() {
        	adView.setVisibility(View.INVISIBLE);
        }
    };
    
	final Runnable showBannerRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			adView.setVisibility(View.VISIBLE);
		}
    };  
    
    public void showInterstitialAd() {
    	mActivity.runOnUiThread(new Runnable() {
 			@Override
 			public void run() {
 				// Half the time, and only if an interstitial has finished loading, that
 				// interstitial is shown; otherwise the StartApp ad is shown and another is
 				// requested so the next fallback has one ready.
 				if (MathUtils.randomBoolean() && interstitial.isLoaded()) {
 					interstitial.show();
 				} else {
 					startAppAd.showAd();
 					startAppAd.loadAd();
 				}
 			}
 		});
    }
    
    public void stimulateAd() {
		adCounter++;
		// Counter values 6, 12, 18 and so on trigger an ad, so after the first one at the fifth
		// call an interstitial is shown every sixth call.
		if (adCounter % 6 == 0) {
			getInstance().showInterstitialAd();
		}
    }
    
    public void onResume() {
    	startAppAd.onResume();
    }
    
    public void prepareManager(Activity pActivity) {
		this.mActivity = pActivity;
		
		StartAppAd.init(mActivity, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID");
		startAppAd = new StartAppAd(mActivity);
		
		adRequest = new AdRequest.Builder()
			.addTestDevice("YOUR_TEST_DEVICE_ID")
			.build();
		
        interstitial = new InterstitialAd(mActivity);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitial.loadAd(adRequest);
        
      //request new ad after ad is dismissed
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitial.loadAd(adRequest);
            }
            
            @Override
            public void onAdLeftApplication() {
                interstitial.loadAd(adRequest);
            }
        });
        interstitial.loadAd(adRequest);
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public AdView createBanner(Activity pActivity) {
     	// The banner is built on the activity stored by prepareManager and requested with its
     	// shared adRequest, so prepareManager must have run.
     	adView = new AdView(mActivity);
    	adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
    	adView.setAdSize(AdSize.SMART_BANNER);
    	adView.setVisibility(View.VISIBLE);
    	adView.loadAd(adRequest);
    	adView.setFocusable(false);

    	adViewLP = new RelativeLayout.LayoutParams(
        	RelativeLayout.LayoutParams.WRAP_CONTENT, 
        	RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Initial placement is bottom-left whatever lpRule holds; the setters apply their rule
        // only when called after this.
        adViewLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        adViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adView.setLayoutParams(adViewLP);
         
        if (Build.VERSION.SDK_INT > 10) {
        	adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        
    	return adView;
    }
    
    public void setSmallBanner() {
        scale = 1.0f;
        lpRule = RelativeLayout.ALIGN_PARENT_LEFT;
        if (adView != null) {
        	mActivity.runOnUiThread(resizeBannerRunnable);
        }
    }

    public void setGameBanner() {
        scale = 1.0f;
        lpRule = RelativeLayout.CENTER_HORIZONTAL;
        if (adView != null) {
        	mActivity.runOnUiThread(resizeBannerRunnable);
        }
    }

    public void setLoadingBanner() {
        scale = 1.0f;
        lpRule  = RelativeLayout.CENTER_HORIZONTAL;
        if (adView != null) {
        	mActivity.runOnUiThread(resizeBannerRunnable);
        }
    }
    
    public void hideBanner(){
        if (adView != null) mActivity.runOnUiThread(hideBannerRunnable);
    }
    
    public void revealBanner(){
        if (adView != null) mActivity.runOnUiThread(showBannerRunnable);
    }
}
