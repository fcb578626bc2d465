// Stand-in for Mine Mine no Mi's DragonsRoarAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.goe;

public class DragonsRoarAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
