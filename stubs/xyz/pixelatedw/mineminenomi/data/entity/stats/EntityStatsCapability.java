// Stand-in for Mine Mine no Mi's EntityStatsCapability: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.data.entity.stats;

public class EntityStatsCapability {
}
