// Stand-in for Mine Mine no Mi's MilFleurAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.hana;

public class MilFleurAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
