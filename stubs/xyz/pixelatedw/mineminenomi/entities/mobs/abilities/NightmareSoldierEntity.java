// Stand-in for Mine Mine no Mi's NightmareSoldierEntity: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.entities.mobs.abilities;

public class NightmareSoldierEntity extends xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity {
}
