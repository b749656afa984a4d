/*
 * Lists the profile form fields that an action can point to when they fail validation.
 */
package com.dorvelin.dorvelin.presentation.feature.profile

enum class ProfileField { Name, LastName, Gender, Location, Birthday }
