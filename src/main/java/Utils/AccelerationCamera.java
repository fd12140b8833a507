package Utils;

import org.andengine.engine.camera.ZoomCamera;

/*********************************************************************
 * Custom Camera
 * allows for acceleration/momentum in camera panning
 *********************************************************************/

public class AccelerationCamera extends ZoomCamera
{
	// ===========================================================
	// Fields
	// ===========================================================

	// movement related
	private float mTargetCenterX; // position we're trying to reach via acceleration
	private float mTargetCenterY;
	private float mVelocityX;
	private float mVelocityY;
	private float mConstantX; // constants used in calculating spring force, adjust x/y separately if you want!
	private float mConstantY;
	private float mFriction; // friction: 1.0f - no friction, 0.0f instant friction

	// zooming related
	private float mTargetZoomFactor;
	private float mZoomVelocity;
	private float mConstantZoom;

	// misc
	private boolean mManualUpdate = false;

	private float tmpZoom;
	private float tmpCenterX;
	private float tmpCenterY;

	/**
	 * With a mass of 1, dividing by it leaves the spring force unchanged.
	 */
	final float mCameraMass = 1.0f;

	// rotation
	
	private float mRotationShakeSecs;

	// ===========================================================
	// Constructors
	// ===========================================================

	// constructor
	public AccelerationCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pAccelerationX, final float pAccelerationY, final float pZoomAcceleration, final float pFriction)
	{
		super(pX, pY, pWidth, pHeight);
				
		this.mVelocityX = 0f;
		this.mVelocityY = 0f;
		this.mZoomVelocity = 0f;
		this.mConstantX = pAccelerationX;
		this.mConstantY = pAccelerationY;
		this.mConstantZoom = pZoomAcceleration;
		this.mFriction = pFriction;

		// The target starts at the current center, so the first update sees zero distance and does
		// not move.
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
		this.mTargetZoomFactor = 1f;
	}

	// ===========================================================
	// Getters / Setters
	// ===========================================================

	public float getTargetCenterX()
	{
		return this.mTargetCenterX;
	}

	public float getTargetCenterY()
	{
		return this.mTargetCenterY;
	}

	public float getTargetZoomFactor()
	{
		return this.mTargetZoomFactor;
	}

	/**
	 * Set Center, this method accelerates the change
	 */
	@Override
	public void setCenter(final float pCenterX, final float pCenterY)
	{
		// Only the target changes here; the real center moves toward it over later calls to
		// onManualUpdate.
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	/** Set center directly with no acceleration. */
	public void setCenterDirect(final float pCenterX, final float pCenterY)
	{
		// Velocity is cleared so leftover momentum does not carry the camera away from the
		// jumped-to center.
		super.setCenter(pCenterX, pCenterY);
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
		this.mVelocityX = 0f;
		this.mVelocityY = 0f;
	}

	/** Accelerated setCenter toward the given point shifted by the offset. */
	public void setCenterWithOffset(final float pCenterX, final float pCenterY, final float pOffsetX, final float pOffsetY)
	{
		this.setCenter(pCenterX + pOffsetX, pCenterY + pOffsetY);
	}

	/**
	 * Set /Continue zoom factor change
	 */
	@Override
	public void setZoomFactor(final float pZoomFactor)
	{
		// Only the target is stored; mZoomFactor moves toward it in onManualUpdate.
		if (this.mTargetZoomFactor != pZoomFactor)
		{
			if (this.mTargetZoomFactor == this.mZoomFactor) // in this case, a smooth zoom just started
				this.mTargetZoomFactor = pZoomFactor;
			else
				this.mTargetZoomFactor = pZoomFactor;
		}
	}

	/** Set zoom factor directly (with no acceleration). */
	public void setZoomFactorDirect(final float pZoomFactor)
	{
		if (this.mTargetZoomFactor != this.mZoomFactor)
		{
			this.mTargetZoomFactor = pZoomFactor;
			super.setZoomFactor(pZoomFactor);
		}
		else
		{
			this.mTargetZoomFactor = pZoomFactor;
			super.setZoomFactor(pZoomFactor);
		}
		// With target equal to current zoom and no velocity, the next update leaves the zoom where
		// it was set.
		this.mZoomVelocity = 0f;
	}

	public float getAccelerationX()
	{
		return this.mConstantX;
	}

	public void setAccelerationX(final float pAccelerationX)
	{
		this.mConstantX = pAccelerationX;
	}

	public float getAccelerationY()
	{
		return this.mConstantY;
	}

	public void setAccelerationY(final float pAccelerationY)
	{
		this.mConstantY = pAccelerationY;
	}

	public void setAcceleration(final float pAccelerationX, final float pAccelerationY)
	{
		this.mConstantX = pAccelerationX;
		this.mConstantY = pAccelerationY;
	}

	public float getZoomAcceleration()
	{
		return this.mConstantZoom;
	}

	public void setZoomAcceleration(final float pZoomAcceleration)
	{
		this.mConstantZoom = pZoomAcceleration;
	}
	
	// ===========================================================
	// Smooth zoom hooks
	// ===========================================================

	/** hook for the start of a smooth zoom - unused */
	protected void onSmoothZoomStarted()
	{
	}

	/** same as onSmoothZoomStarted but completed - unused */
	protected void onSmoothZoomFinished()
	{
	}

	// ===========================================================
	// Methods - set and reset camera translation outside of setCenter. Absolutely ugly.
	// ===========================================================

	public void setCameraCenterTmp(float pX, float pY)
	{
		// Saved so resetCameraCenterFromTmp can restore them; a second call before the reset
		// overwrites the saved values.
		tmpCenterX = this.getCenterX();
		tmpCenterY = this.getCenterY();
		tmpZoom = this.getZoomFactor();
		
		// The base setters are used because the overrides would only change the targets.
		super.setZoomFactor(1);
		super.setCenter(pX, pY);
		
		// Calls the base update with zero elapsed time, so the spring step never runs and targets
		// and velocities stay untouched.
		super.onUpdate(0f);
	}

	public void resetCameraCenterFromTmp()
	{
		super.setCenter(tmpCenterX, tmpCenterY);
		super.setZoomFactor(tmpZoom);
		
		super.onUpdate(0f);
	}
	
	public void setManualUpdate(boolean pManualUpdate)
	{
		// When true, onUpdate does nothing and the owner must call onManualUpdate each frame, or
		// the camera stops following its targets.
		this.mManualUpdate = pManualUpdate;
	}
	
	public void shakeRotation(float pRotationShakeSecs)
	{
		mRotationShakeSecs = pRotationShakeSecs;
	}

	
	// ===========================================================
	// Methods made for this camera
	// ===========================================================

	@Override
	public void onUpdate(final float pSecondsElapsed)
	{
		if (!mManualUpdate)
		{
			this.onManualUpdate(pSecondsElapsed);
		}		
	}

	public void onManualUpdate(float pSecondsElapsed)
	{				
		super.onUpdate(pSecondsElapsed);
		
		/* update center */
		final float currentCenterX = this.getCenterX(); // x / y / z coordinates of the camera's center
		final float currentCenterY = this.getCenterY();

		final float targetCenterX = this.mTargetCenterX;
		final float targetCenterY = this.mTargetCenterY;

		final float dX = targetCenterX - currentCenterX; // calculate the direction and distance to go
		final float dY = targetCenterY - currentCenterY;

		// With constant 25, dX 100 and 1/60 s, about 41.7 is added to the velocity.
		final float accelerationX = this.mConstantX * dX * pSecondsElapsed / this.mCameraMass; // calculate the force and acceleration
		final float accelerationY = this.mConstantY * dY * pSecondsElapsed / this.mCameraMass;

		// Scaling the exponent by 60 * elapsed keeps damping per second independent of frame rate:
		// 0.92 at 1/60 s, 0.92^2 ≈ 0.846 at 1/30 s.
		final float frictionInElapsedTime = (float) Math.pow(this.mFriction, 60f * pSecondsElapsed); // calculate friction
		this.mVelocityX = (this.mVelocityX + accelerationX) * frictionInElapsedTime; // adjust velocity
		this.mVelocityY = (this.mVelocityY + accelerationY) * frictionInElapsedTime;

		
		/* update zoom if necessary (uses same formulas as above) */
		final float currentZoom = getZoomFactor();
		final float dZoom = this.mTargetZoomFactor - currentZoom;
		// Unlike the center, this acceleration is not scaled by elapsed time: constant 0.5 and
		// dZoom 1 add 0.5 to the zoom velocity.
		final float accelerationZoom = this.mConstantZoom * dZoom / this.mCameraMass;

		this.mZoomVelocity = (this.mZoomVelocity + accelerationZoom) * this.mFriction;
		if (this.mZoomVelocity != 0) // smooth zooming (as opposed to instant i.e. with dirty flag)
		{
			// The field is written directly because the overridden setZoomFactor would only change
			// the target.
			this.mZoomFactor = currentZoom + this.mZoomVelocity * pSecondsElapsed;
		}

		/* set final center */
		super.setCenter(currentCenterX + this.mVelocityX * pSecondsElapsed, currentCenterY + this.mVelocityY * pSecondsElapsed);
	}
}
