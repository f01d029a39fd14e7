// Stands for AndroidX Navigation's NavGraphBuilder.
package routing

import androidx.navigation.NavGraphBuilder

typealias RouteGraphBuilder = NavGraphBuilder
