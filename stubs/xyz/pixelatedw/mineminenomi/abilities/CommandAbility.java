// Stand-in for Mine Mine no Mi's CommandAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities;

public class CommandAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
