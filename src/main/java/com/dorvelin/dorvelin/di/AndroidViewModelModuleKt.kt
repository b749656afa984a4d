/*
 * Declares a Koin module with no definitions, so loading it registers nothing.
 */
package com.dorvelin.dorvelin.di

import org.koin.dsl.module

val androidViewModelModule = module {
}
