/*
 * Runs a parent spec and a child spec marked OverrideFeatures, and checks which feature bodies ran.
 */
package com.fenrivik.spock.extension

import spock.lang.Specification
import spock.util.EmbeddedSpecRunner

class OverrideFeaturesTest extends Specification {

    /**
     * The child spec inherits "parent only" and redeclares "shared", so the run shows whether the
     * extension drops the parent's "shared" without dropping the parent's other feature.
     */
    def "a redeclared feature runs once, with the child's body, beside the parent's other features"() {
        given:
        EmbeddedSpecRunner runner = new EmbeddedSpecRunner()
        // ParentSpec is abstract, so it runs only through ChildSpec, and its static ran list,
        // shared by both levels, records which bodies ran and in what order.
        List<Class> classes = runner.compiler.compileWithImports('''
            import com.fenrivik.spock.extension.OverrideFeatures

            abstract class ParentSpec extends Specification {
                static List<String> ran = []
                def "shared"() { expect: ran << 'parent shared' }
                def "parent only"() { expect: ran << 'parent only' }
            }

            @OverrideFeatures
            class ChildSpec extends ParentSpec {
                def "shared"() { expect: ran << 'child shared' }
            }
        ''')

        when:
        def result = runner.runClasses(classes)

        then:
        result.runCount == 2
        result.failureCount == 0
        // Spock runs inherited features before the subclass's, so 'parent only' comes first, and
        // 'parent shared' is absent because that feature was excluded.
        classes.find { it.simpleName == 'ParentSpec' }.ran == ['parent only', 'child shared']
    }
}
