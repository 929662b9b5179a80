/*
 * Attribute registered under MAX_CG_DRAIN that carries one integer timer, 4 until setCroosin_timer
 * replaces it.
 */
package com.ibm.storage.rm.base.policy;

public class MaxCGDrainTimeAttribute extends Attribute {

	public static final String MAX_CG_DRAIN = "MaxCGDrainTime";
	
	int croosin_timer = 4;

	public MaxCGDrainTimeAttribute()
	{
		super(MAX_CG_DRAIN);
	}

	public int getCroosin_timer() {
		return croosin_timer;
	}

	public void setCroosin_timer(int croosin_timer) {
		this.croosin_timer = croosin_timer;
	}

	
}
