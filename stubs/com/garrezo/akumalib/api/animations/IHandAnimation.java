// Stand-in for akumalib's IHandAnimation: an ability that asks the client to hide the player's first-person hand.
package com.garrezo.akumalib.api.animations;

public interface IHandAnimation {
    boolean DisableHandOfPlayer();
}
