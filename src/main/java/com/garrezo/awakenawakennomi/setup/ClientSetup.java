package com.garrezo.awakenawakennomi.setup;

import com.garrezo.awakenawakennomi.init.AwakenAnimations;

public class ClientSetup
{
	public static void init() {
		AwakenAnimations.init();
	}
}
