/*
 * A single fixed integer id, exposed as a public constant.
 */
package com.Obreno.DPMods.dialog;

public final class DrawableIds {
	public static final int iconId = 0x7f020000;
}
