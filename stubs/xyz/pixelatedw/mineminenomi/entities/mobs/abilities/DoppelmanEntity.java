// Stand-in for Mine Mine no Mi's DoppelmanEntity: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.entities.mobs.abilities;

public class DoppelmanEntity extends xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity {
}
