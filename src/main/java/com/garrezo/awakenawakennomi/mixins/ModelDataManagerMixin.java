/*
 * Empty deprecated class with no mixin annotation and no members.
 */
package com.garrezo.awakenawakennomi.mixins;

@Deprecated
public class ModelDataManagerMixin {
}
