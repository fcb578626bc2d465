// Stand-in for Mine Mine no Mi's PteranodonFlightAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.ryupteranodon;

public class PteranodonFlightAbility extends xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility {
}
