package com.Obreno.DPMods.dialog;

public final class R {
}
