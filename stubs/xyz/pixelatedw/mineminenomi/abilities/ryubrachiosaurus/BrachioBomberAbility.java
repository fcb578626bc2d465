// Stand-in for Mine Mine no Mi's BrachioBomberAbility: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus;

public class BrachioBomberAbility extends xyz.pixelatedw.mineminenomi.api.abilities.Ability {
}
