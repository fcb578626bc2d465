/*
 * Declares one boolean query that implementers answer about the player's hand.
 */
package com.garrezo.awakenawakennomi.api.animations;

public interface IHandAnimation {
    boolean DisableHandOfPlayer();
}
