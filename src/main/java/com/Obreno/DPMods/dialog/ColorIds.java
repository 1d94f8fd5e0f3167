/*
 * One fixed integer id, kept as a public compile-time constant.
 */
package com.Obreno.DPMods.dialog;

public final class ColorIds {
	public static final int colorId = 0x7f050000;
}
