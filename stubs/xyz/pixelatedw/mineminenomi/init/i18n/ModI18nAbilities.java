// Stand-in for Mine Mine no Mi's ModI18nAbilities: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.init.i18n;

public class ModI18nAbilities {
}
