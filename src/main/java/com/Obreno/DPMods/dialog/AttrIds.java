/*
 * Three fixed integer ids with consecutive values, kept as public constants.
 */
package com.Obreno.DPMods.dialog;

public final class AttrIds {
	public static final int firstId = 0x7f040000;
	public static final int secondId = 0x7f040001;
	public static final int thirdId = 0x7f040002;
}
