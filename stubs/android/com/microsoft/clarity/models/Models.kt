// Stand-in for Microsoft Clarity's model types (com.microsoft.clarity.models), which Maven Central
// does not serve: only the entries the app uses.
package com.microsoft.clarity.models

enum class LogLevel { Verbose, None }

enum class ApplicationFramework { Native }
