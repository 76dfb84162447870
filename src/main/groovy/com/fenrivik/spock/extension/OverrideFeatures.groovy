/*
 * Marks a spec whose features replace the inherited features of the same name, so a redeclared
 * feature runs once, with the subclass's body, instead of once per level.
 */
package com.fenrivik.spock.extension

import org.spockframework.runtime.extension.ExtensionAnnotation

import java.lang.annotation.ElementType
import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy
import java.lang.annotation.Target

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@ExtensionAnnotation(OverrideFeaturesExtension)
@interface OverrideFeatures {
}
