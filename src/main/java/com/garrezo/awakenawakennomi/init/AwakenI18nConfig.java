/*
 * Holds the help text for two Doriki unlock options, the on/off switch and the required level,
 * where -1 means the maximum Doriki limit. init has an empty body.
 */
package com.garrezo.awakenawakennomi.init;

public class AwakenI18nConfig {

    public static final String UNLOCK_WITH_DORIKI = "Allows players to unlock awakened abilities based on their Doriki level.\n" +
            "Default: true";

    public static final String UNLOCK_DORIKI_THRESHOLD = "The Doriki level required to unlock awakened abilities.\n" +
            "-1 for Max Doriki limit.\n" +
            "Default: -1";


    public static void init() {
    }
}
