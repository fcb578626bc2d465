// Stand-in for Mine Mine no Mi's MentionHelper: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

public class MentionHelper {
}
