/*
 * Empty final class declaring no members beyond the implicit public constructor.
 */
package com.Obreno.DPMods.dialog;

public final class ReservedStub {
}
