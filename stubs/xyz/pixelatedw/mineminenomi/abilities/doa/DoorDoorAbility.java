// Stand-in for Mine Mine no Mi's DoorDoorAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.doa;

public class DoorDoorAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
