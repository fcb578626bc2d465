// Stand-in for Mine Mine no Mi's AbilityUseConditions: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.helpers;

public class AbilityUseConditions {
}
