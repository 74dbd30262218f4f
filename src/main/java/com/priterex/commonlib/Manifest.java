/*
 * Holds one permission name as a compile-time string constant for lookup.
 */
package com.priterex.commonlib;

public final class Manifest {

	public static final class permission {

		public static final String C2D_MESSAGE = "com.flerogames.cl.flyinglarva.permission.C2D_MESSAGE"; 
	}
}
