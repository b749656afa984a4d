/*
 * Declares two route identifiers, AppNavigation and BottomNavigation, as enum constants.
 */
package com.dorvelin.dorvelin.di

enum class Routs {
    AppNavigation, BottomNavigation
}
