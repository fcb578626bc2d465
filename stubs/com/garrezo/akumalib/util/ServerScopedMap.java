// Stand-in for akumalib's ServerScopedMap: only what awakenawakennomi calls.
package com.garrezo.akumalib.util;

public class ServerScopedMap<T, T1> {
}
