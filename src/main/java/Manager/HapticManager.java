package Manager;

import android.util.Log;

import com.immersion.uhl.Device;
import com.immersion.uhl.Launcher;

public class HapticManager {
	
	private static HapticManager INSTANCE;
	private Device mDevice;
	private Launcher mLauncher;
	private boolean mEnabled = true;

	/**
	 * If the Immersion setup throws, the exception is logged and mLauncher stays null, so
	 * construction still succeeds and PlayEffect does nothing.
	 */
	public HapticManager() {
    	try {
        	// Initialize the Device and Launcher classes using the given context instance.
        	mDevice = Device.newDevice(ResourcesManager.getInstance().activity);

        	// Stop any previously playing effects.
        	mDevice.stopAllPlayingEffects();

        	// Instantiate a launcher instance that will be used to launch all effects.
        	mLauncher = new Launcher(ResourcesManager.getInstance().activity);
        	Log.e("Subwoofer Service", "Immersion API successfully initialised!");
    	}
    	catch (RuntimeException re) {
    		Log.e("Immersion API", "shit = " + re);
    	} 
	}
	
	public void PlayEffect(int pEffectID) {
		// Skipped when haptics are disabled or the launcher failed to initialise.
		if (mEnabled && mLauncher != null) mLauncher.play(pEffectID);
	}

	public void setEnabled(boolean pEnabled) {
		mEnabled = pEnabled;
	}
	
	public static HapticManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new HapticManager();
		}
		return INSTANCE;
	}

}
