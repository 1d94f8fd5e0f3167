/*
 * Supplies fixed dialog text through stateless static getters, each returning the same literal on
 * every call: icon file name, title, subtitle, message, switch label, two button labels and a
 * link.
 */
package com.Obreno.DPMods.dialog.customize;

public class Strings {
	public static String getIconName() {
		return "avatar.png";
	}
	public static String getTitle() {
		return "DEMO CREW";
	}
	public static String getSubtitle() {
		return "Premium Apps Free";
	}
	public static String getMessage() {
		return "➡️Join Our Channel For More New Mods And Mod Updates\uD83D\uDCE5 .➡️Únase a nuestro canal para obtener más modificaciones nuevas y actualizaciones de modificaciones\uD83D\uDCE5";
	}
	public static String getSwitch() {
		return "Don't Show Again";
	}
	public static String getNegativeButton() {
		return "Cancel";
	}
	public static String getPositiveButton() {
		return "Telegram";
	}
	public static String getPositiveButtonLink() {
		return "https://channel.example/r/xxxxxxxxx";
	}
}
