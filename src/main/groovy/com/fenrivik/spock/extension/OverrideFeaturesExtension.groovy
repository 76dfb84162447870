/*
 * Runs the OverrideFeatures annotation: walking up from the annotated spec, it excludes every
 * inherited feature whose name a lower level already declares.
 */
package com.fenrivik.spock.extension

import org.spockframework.runtime.extension.AbstractAnnotationDrivenExtension
import org.spockframework.runtime.model.SpecInfo

class OverrideFeaturesExtension extends AbstractAnnotationDrivenExtension<OverrideFeatures> {
    @Override
    void visitSpecAnnotation(OverrideFeatures annotation, SpecInfo spec) {
        Set<String> declared = spec.features*.name as Set
        for (SpecInfo parent = spec.superSpec; parent != null; parent = parent.superSpec) {
            parent.features.findAll { it.name in declared }*.excluded = true
            declared.addAll(parent.features*.name)
        }
    }
}
