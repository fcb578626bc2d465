// Stand-in for Mine Mine no Mi's PropelledFlightAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities;

public class PropelledFlightAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
