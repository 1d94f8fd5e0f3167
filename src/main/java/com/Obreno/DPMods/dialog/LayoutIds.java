/*
 * A single fixed integer id, held as a public compile-time constant.
 */
package com.Obreno.DPMods.dialog;

public final class LayoutIds {
	public static final int layoutId = 0x7f030000;
}
