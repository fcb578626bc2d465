// Stand-in for Mine Mine no Mi's ShingenNoIchigekiAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.gura;

public class ShingenNoIchigekiAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
