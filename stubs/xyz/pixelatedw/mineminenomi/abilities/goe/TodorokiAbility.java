// Stand-in for Mine Mine no Mi's TodorokiAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.goe;

public class TodorokiAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
