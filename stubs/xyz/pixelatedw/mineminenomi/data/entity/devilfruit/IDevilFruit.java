// Stand-in for Mine Mine no Mi's IDevilFruit: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

public interface IDevilFruit {
}
