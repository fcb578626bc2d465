// Stand-in for akumalib's AkumaI18n: only what awakenawakennomi calls.
package com.garrezo.akumalib.init;

public class AkumaI18n {
}
