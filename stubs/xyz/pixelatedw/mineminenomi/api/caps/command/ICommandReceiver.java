// Stand-in for Mine Mine no Mi's ICommandReceiver: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.caps.command;

public interface ICommandReceiver {
}
