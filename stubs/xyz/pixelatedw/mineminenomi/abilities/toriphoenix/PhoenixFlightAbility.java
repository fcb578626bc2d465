// Stand-in for Mine Mine no Mi's PhoenixFlightAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.toriphoenix;

public class PhoenixFlightAbility extends xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility {
}
