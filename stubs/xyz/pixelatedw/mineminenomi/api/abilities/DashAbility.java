// Stand-in for Mine Mine no Mi's DashAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.abilities;

public class DashAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
