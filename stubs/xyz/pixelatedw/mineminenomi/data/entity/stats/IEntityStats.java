// Stand-in for Mine Mine no Mi's IEntityStats: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.data.entity.stats;

public interface IEntityStats {
}
