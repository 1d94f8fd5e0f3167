/*
 * One fixed integer id, kept here as a public constant.
 */
package com.Obreno.DPMods.dialog;

public final class MiscResourceIds {
	public static final int miscId = 0x7f060000;
}
