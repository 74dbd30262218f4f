/*
 * Declares a package-specific C2D_MESSAGE permission name as a constant inside a nested permission
 * class.
 */
package com.valvalix.unitysdk;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.flerogames.cl.flyinglarva.permission.C2D_MESSAGE";
	}
}
