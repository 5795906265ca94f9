/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package de.tw.android.einfarbigerhintergrund;

public final class Manifest {
	public final static class permission {
		public static final String C2D_MESSAGE = "de.tw.android.einfarbigerhintergrund.permission.C2D_MESSAGE";
	}
}
