/*
 * Resolves a dependency of type T from Koin. It uses the component's own scope when it is a
 * KoinScopeComponent and otherwise the global root scope, and the qualifier chooses between
 * definitions of the same type.
 */
package com.dorvelin.dorvelin.util

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

object KoinInjector : KoinComponent {
    inline fun <reified T : Any> resolve(qualifier: Qualifier? = null): T {
        return if (this is KoinScopeComponent) {
            scope.get(qualifier = qualifier)
        } else {
            getKoin().scopeRegistry.rootScope.get(qualifier = qualifier)
        }
    }
}
