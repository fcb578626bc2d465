// Stand-in for Mine Mine no Mi's StatsRestoreHandler: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.handlers.entity;

public class StatsRestoreHandler {
}
